import javax.microedition.lcdui.Graphics;

/** The "Message" tile: the number of unread messages (AppController.state) over the icon's corner. */
public class MessageMenuItem extends MenuTile {
	public MessageMenuItem(int iconIndex, String label, UiCommand cmd) {
		super(iconIndex, label, cmd);
	}

	public void paintContent() {
		super.paintContent();
		// The badge is drawn only for a positive count, so zero hides it.
		if (AppController.state > 0)
			MessageMenuItem.paintBadge(this, AppController.stateText);
	}

	/** A small red box with a text at the right edge of the tile's icon. */
	static void paintBadge(MenuTile item, String text) {
		Graphics g = AppCanvas.graphics;
		int w = Fonts.smallFont.textWidth(text) + 4, h = Fonts.smallFont.lineHeight();
		// Puts the badge's right edge on the right edge of the centred icon. For example,
		// viewWidth 60 and iconSize 32 give a right edge at 46, so bx is 46 - w.
		int bx = ((item.viewWidth + iconSize) >> 1) - w;
		g.setColor(0xd00000);
		g.fillRoundRect(bx, 0, w, h, 6, 6);
		Fonts.smallFont.drawText(g, text, bx + 2, 0, 20, 0xffffff);
	}
}
