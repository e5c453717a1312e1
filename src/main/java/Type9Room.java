import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Chess room; ChoiceScreen is its promotion chooser (no other play of this game survives). The
 * middle soft key "Select" opens the chooser; the piece chosen (0..3: queen, rook, bishop, knight)
 * is kept and drawn beside the player's seat.
 */
public final class Type9Room extends GameRoom {
	/** Frames 0..5 king, queen, rook, bishop, knight, pawn of the first side, 6..11 of the other. */
	public SpriteSheet sprites;
	/**
	 * -1 means nothing chosen yet; paintContent draws only 0 or above.
	 */
	public byte promotion = -1;
	private UiCommand cmdChoose;

	public Type9Room() {
		// One square size that fits 8 squares across and 8 down above the bar, less 24 pixels.
		int size = Math.min(AppCanvas.width, AppCanvas.height - Metrics.barHeight - 24) / 8;
		// Twelve square frames stacked in one column.
		Image image = Image.createImage(size, size * 12);
		Graphics g = image.getGraphics();
		for (int f = 0; f < 12; f++) {
			g.setColor(f < 6 ? 0x333333 : 0xeeeeee);
			g.fillRect(0, f * size, size, size);
			g.setColor(f < 6 ? 0xffffff : 0);
			// Letter f % 6 of "KQRBNP" follows the frame order of both sides.
			g.drawString("KQRBNP".substring(f % 6, f % 6 + 1), size >> 1, f * size + 2, Graphics.TOP | Graphics.HCENTER);
		}
		sprites = new SpriteSheet(image, 12);
		cmdChoose = new UiCommand(35, LocaleStrings.getString(300), this);
		middleCommand = cmdChoose;
	}

	/** The first seat plays the first side. */
	public boolean isPrimarySide() {
		// No seats means false, so the other side's frames are drawn.
		return seats.size() > 0 && ((PlayerInfo) seats.elementAt(0)).iconId == GameController.player.iconId;
	}

	/** The promotion piece chosen in ChoiceScreen. */
	public void selectOption(byte option) {
		promotion = option;
	}

	public void invoke(Object data) {
		if (((UiCommand) ((Object[]) data)[0]).id == 35) {
			pushDialog(ChoiceScreen.getInstance());
			return;
		}
		super.invoke(data);
	}

	/** ChoiceScreen goes back through the room: that closes the chooser, not the room. */
	protected void goBack() {
		if (AppScreen.dialog instanceof ChoiceScreen) {
			removeDialog(AppScreen.dialog);
			return;
		}
		super.goBack();
	}

	protected void onContinue() {
		super.onContinue();
		// Set after super.onContinue so this command is the one left.
		middleCommand = cmdChoose;
	}

	public void paintContent() {
		super.paintContent();
		if (promotion >= 0) {
			// Options 0..3 map to frames 1..4 for the first side, 7..10 for the other: queen is 1
			// or 7.
			sprites.drawFrame(promotion + (isPrimarySide() ? 1 : 7), AppCanvas.centerX - (sprites.frameWidth >> 1),
					AppCanvas.height - Metrics.barHeight - sprites.frameHeight - 4, 0, AppCanvas.graphics);
		}
	}
}
