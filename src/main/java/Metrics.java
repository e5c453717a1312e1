import javax.microedition.lcdui.Graphics;

/** Sizes and colours of the UI frame, and the dialog frame painter. */
public class Metrics {
	// height of the title bar and of the soft-key bar
	public static int barHeight = 20;
	public static int rowHeight = 22;
	public static int TAB_HEIGHT = 22;
	public static int padding = 2;
	public static int margin = 4;
	public static int gap = 2;
	public static int spacing = 4;
	public static int itemPadding = 2;
	public static int listPadding = 2;
	public static int panelPadding = 4;
	public static int dialogPadding = 6;
	public static int sideMargin = 4;
	public static int edgeMargin = 2;
	public static int badgeInset = 2;
	public static int cornerRadius = 8;
	public static int backgroundColor = 0x0c3e88;
	public static int borderColor = 0x8fb4e0;
	public static int separatorColor = 0x4b779a;
	public static int selectionFill = 0x2a64b8;
	public static int selectionBorder = 0xffcc00;
	public static int tabColor = 0x1c4e98;
	// size of the dialog frame being painted
	private static int frameWidth, frameHeight;

	/**
	 * Only the size is kept, since paint takes the position from the screen itself.
	 */
	public static void setBounds(int x, int y, int w, int h) {
		frameWidth = w;
		frameHeight = h;
	}

	/** Paints the frame of a dialog at its position. */
	public static void paint(Screen s) {
		Graphics g = AppCanvas.graphics;
		// A screen with no size of its own uses the last size given to setBounds.
		int w = s.width > 0 ? s.width : frameWidth, h = s.height > 0 ? s.height : frameHeight;
		g.setColor(backgroundColor);
		g.fillRoundRect(s.x, s.y, w, h, cornerRadius, cornerRadius);
		g.setColor(borderColor);
		// The border is drawn one pixel smaller so its right and bottom edges stay inside w by h.
		g.drawRoundRect(s.x, s.y, w - 1, h - 1, cornerRadius, cornerRadius);
	}

	/** Background of a tab or cell: the selection colour when focused. */
	public static void drawBackground(Component c) {
		// The fill covers the whole component in its own coordinates, starting at 0,0.
		AppCanvas.graphics.setColor(c.focused ? selectionFill : tabColor);
		AppCanvas.graphics.fillRect(0, 0, c.width, c.height);
	}
}
