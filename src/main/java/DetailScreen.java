/** The popup of a group's details (packet 34): its name as caption, then one line per value. */
public class DetailScreen extends Screen {
	public String caption;
	public String[] lines = new String[0];

	public DetailScreen() {
		rightCommand = UiCommand.OK;
		padding = Metrics.dialogPadding;
	}

	/** Sizes the popup to its lines, centred, then shows it. */
	public void onShow() {
		int w = AppCanvas.dialogWidth;
		// One line for the caption plus one per value, capped at the space between the bars: 3
		// values give 4 lines.
		int h = Math.min((lines.length + 1) * Fonts.font.lineHeight() + (padding << 1), AppCanvas.height - (Metrics.barHeight << 1));
		setBounds((AppCanvas.width - w) >> 1, (AppCanvas.height - h) >> 1, w, h);
		super.onShow();
	}

	public void paintContent() {
		int lh = Fonts.font.lineHeight();
		// Anchor 20 is Graphics.TOP | Graphics.LEFT.
		Fonts.boldFont.drawText(AppCanvas.graphics, caption, 0, 0, 20, 0xffcc00);
		for (int i = 0; i < lines.length; i++)
			Fonts.font.drawText(AppCanvas.graphics, lines[i], 0, (i + 1) * lh, 20, 0xffffff);
	}
}
