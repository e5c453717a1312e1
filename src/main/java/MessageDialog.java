/**
 * A dialog showing a wrapped text with up to three commands (left soft key, fire, right soft
 * key). Kind 0 is a plain dialog, 1 an alert, 2 a notice (closed by Screen.closeDialog()).
 */
public class MessageDialog extends Screen {
	public int kind;
	private String[] lines;

	public MessageDialog(String text, UiCommand left, UiCommand middle, UiCommand right, int kind) {
		this.kind = kind;
		leftCommand = left;
		middleCommand = middle;
		rightCommand = right;
		padding = Metrics.dialogPadding;
		int w = AppCanvas.dialogWidth;
		// A null text is shown as an empty dialog. The wrap width leaves the padding free on both
		// sides.
		lines = Fonts.font.wrapText(text == null ? "" : text, w - (padding << 1));
		// Height is the lines plus padding, capped at the screen minus the title and soft-key
		// bars. For example, 10 lines of 14 px plus 12 comes to 152.
		int h = Math.min(lines.length * Fonts.font.lineHeight() + (padding << 1), AppCanvas.height - (Metrics.barHeight << 1));
		setBounds((AppCanvas.width - w) >> 1, (AppCanvas.height - h) >> 1, w, h);
	}

	public void paintContent() {
		int lh = Fonts.font.lineHeight();
		// Kind 1 (alert) draws its text in yellow, every other kind in white.
		AppCanvas.graphics.setColor(kind == 1 ? 0xffcc00 : 0xffffff);
		for (int i = 0; i < lines.length; i++)
			Fonts.font.drawText(AppCanvas.graphics, lines[i], 0, i * lh, 20);
	}
}
