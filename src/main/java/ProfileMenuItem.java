/** The "Profile" tile. */
public class ProfileMenuItem extends MenuTile {
	public ProfileMenuItem(int iconIndex, String label, Command2 cmd) {
		super(iconIndex, label, cmd);
	}
}
