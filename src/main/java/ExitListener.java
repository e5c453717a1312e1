/** Default listener of UiCommand.BACK and OK: closes the top dialog, else the open popup menu. */
public class ExitListener implements Callback {
	public void invoke(Object data) {
		AppScreen s = AppCanvas.current;
		// An open dialog is closed first; the popup menu closes only when there is no dialog.
		if (AppScreen.dialog != null)
			AppScreen.dialog.onClose();
		else if (s != null)
			s.closeMenu();
	}
}
