/**
 * A dialog showing a wrapped text with up to three commands (left soft key, fire, right soft
 * key). Kind 0 is a plain dialog, 1 an alert, 2 a notice (closed by Screen.closeDialog()).
 */
public class MessageDialog extends Screen {
	public int kind;
	private String[] lines;

	public MessageDialog(String text, Command2 left, Command2 middle, Command2 right, int kind) {
		this.kind = kind;
		leftCommand = left;
		middleCommand = middle;
		rightCommand = right;
		padding = Metrics.dialogPadding;
		int w = Display2.dialogWidth;
		lines = Fonts.font.wrapText(text == null ? "" : text, w - (padding << 1));
		int h = Math.min(lines.length * Fonts.font.lineHeight() + (padding << 1), Display2.height - (Metrics.barHeight << 1));
		setBounds((Display2.width - w) >> 1, (Display2.height - h) >> 1, w, h);
	}

	public void paintContent() {
		int lh = Fonts.font.lineHeight();
		Display2.graphics.setColor(kind == 1 ? 0xffcc00 : 0xffffff);
		for (int i = 0; i < lines.length; i++)
			Fonts.font.drawText(Display2.graphics, lines[i], 0, i * lh, 20);
	}
}
