/** Default listener of Command2.BACK and OK: closes the top dialog, else the open popup menu. */
public class ExitListener implements Callback {
	public void invoke(Object data) {
		Screen2 s = Display2.current;
		if (Screen2.dialog != null)
			Screen2.dialog.onClose();
		else if (s != null)
			s.closeMenu();
	}
}
