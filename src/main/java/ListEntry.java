import javax.microedition.lcdui.Image;

/** A list row for one data object: its icon and its title; the fire key runs its command. */
public class ListEntry extends Component {
	public Object value;
	public TextRenderer font, focusFont;
	public Image icon;

	public ListEntry(Object value, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.value = value;
		focusable = true;
	}

	public void paintBackground() {
		if (focused) {
			AppCanvas.graphics.setColor(Metrics.selectionFill);
			AppCanvas.graphics.fillRect(0, 0, width, height);
		}
	}

	public void paintContent() {
		int tx = 0;
		if (icon != null) {
			AppCanvas.graphics.drawImage(icon, 0, viewHeight >> 1, 6);
			tx = icon.getWidth() + 2;
		}
		TextRenderer f = focused ? focusFont : font;
		if (f != null)
			f.drawText(AppCanvas.graphics, value instanceof CardInfo ? ((CardInfo) value).getTitle() : String.valueOf(value),
					tx, (viewHeight - f.lineHeight()) >> 1, 20);
	}
}
