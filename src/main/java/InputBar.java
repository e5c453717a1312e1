import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field painted on the canvas. The fire key edits it in a lcdui TextBox; the
 * entered text comes back through TextInputListener, then the listener (else the command) runs.
 */
public class InputBar extends Component {
	private String text = "";
	// 1 numeric, 2 password, others any text
	public int inputType;
	// maximum length
	public int maxLength = 64;
	// TextBox title
	public String label;
	public Callback listener;
	public UiCommand menuCommand;
	public TextRenderer font = Fonts.font;
	private TextBox textBox;

	public InputBar() {
		focusable = true;
	}

	public InputBar(int x, int y, int width, int height) {
		super(x, y, width, height);
		focusable = true;
	}

	public String getText() {
		return text;
	}

	public void setText(String s) {
		text = s == null ? "" : s;
		// Notifies only while the TextBox is shown, so text set from code runs neither the
		// listener nor the command.
		if (textBox != null && textBox.isShown()) {
			// Cleared before notifying, so a listener that calls setText does not notify again.
			textBox = null;
			if (listener != null)
				listener.invoke(new Object[] { command, this });
			else
				fire();
		}
	}

	/** Fits the height to the font. */
	public void initLayout() {
		height = Math.max(height, font.lineHeight() + 4);
	}

	/** Opens the TextBox that edits the text. */
	public void edit() {
		// The maximum is never below the current text length, since a TextBox rejects text longer
		// than its maximum.
		textBox = new TextBox(label == null ? "" : label, text, Math.max(maxLength, text.length()),
				inputType == 1 ? TextField.NUMERIC : inputType == 2 ? TextField.PASSWORD : TextField.ANY);
		textBox.addCommand(new Command(Messages.get(6), Command.OK, 1));
		textBox.addCommand(new Command(Messages.get(2), Command.BACK, 2));
		textBox.setCommandListener(new TextInputListener(this, textBox));
		// The TextBox replaces the canvas on the display until it is left.
		Display.getDisplay(AppCanvas.instance.midlet).setCurrent(textBox);
	}

	public boolean handleCommand(int type, int code) {
		if (type != 0 || code != AppCanvas.FIRE || !enabled)
			return false;
		edit();
		return true;
	}

	public boolean handlePointerRelease(int px, int py) {
		if (!contains(px, py))
			return false;
		edit();
		return true;
	}

	public void paintContent() {
		Graphics g = AppCanvas.graphics;
		int w = width - 1, h = height - 1;
		g.setColor(0xffffff);
		// Drawn from -padding to cover the padding skipped by paint's translate.
		g.fillRect(-padding, -padding, w, h);
		g.setColor(focused ? Metrics.selectionBorder : Metrics.borderColor);
		g.drawRect(-padding, -padding, w, h);
		String s = text;
		// Password text shows one '*' per character.
		if (inputType == 2) {
			StringBuffer b = new StringBuffer();
			for (int i = s.length(); --i >= 0;)
				b.append('*');
			s = b.toString();
		}
		int tw = font.textWidth(s);
		g.setColor(0);
		// Text starts 2 pixels in, but text wider than the field shifts left to keep its end
		// visible: w=100 and tw=120 put it at -22.
		font.drawText(g, s, Math.min(2, w - 2 - tw), (height - font.lineHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
	}
}
