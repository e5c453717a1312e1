/** The "Profile" tile. */
public class ProfileMenuItem extends MenuTile {
	/**
	 * Paints as a plain MenuTile, with no badge of its own.
	 */
	public ProfileMenuItem(int iconIndex, String label, UiCommand cmd) {
		super(iconIndex, label, cmd);
	}
}
