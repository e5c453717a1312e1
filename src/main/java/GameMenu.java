/**
 * The server list dialog (opened by Login): a row per server and "Update", which asks a server
 * for a fresh list.
 */
public class GameMenu extends Screen {
	/** Kept as ServerSession.pendingMode when a server is chosen (0: log in). */
	public static int selectedMode;
	/** The server "Update" asks (null: the one chosen last). */
	public static LabelledValue requestTarget;
	/** The panel holding the rows: the dialog itself. */
	public Panel panel;

	public GameMenu() {
		// The dialog is its own panel, so rows added to panel are added to the dialog.
		panel = this;
		modal = true;
		padding = Metrics.dialogPadding;
		leftCommand = new UiCommand(LocaleStrings.getString(374), new ConnectAction(this));
		rightCommand = UiCommand.BACK;
	}
}
