/**
 * Chess room; ChoiceScreen is its promotion chooser. The play is still to come.
 */
public final class Type9Room extends GameRoom {
	public SpriteSheet sprites;

	public boolean isPrimarySide() {
		return true;
	}

	/** The promotion piece chosen in ChoiceScreen. */
	public void selectOption(byte option) {
	}
}
