/**
 * Base panel for screens and dialogs, holding three soft-key commands and static helpers that
 * build MessageDialog or OptionDialog instances and push them onto the current AppCanvas screen.
 * Commands receive an Object array of the command and this screen. MessageDialog kind is 0 for
 * plain dialogs, 1 for alerts and 2 for notices; closeDialog closes an open kind-2 dialog only.
 */
public class Screen extends Panel
{
	public Component parentScreen;
	public boolean closeOnBack;
	public boolean modal;
	public boolean fillParent;
	// soft keys: left, fire, right
	public UiCommand leftCommand, middleCommand, rightCommand;

	public Screen()
	{
		this(0, 0, 0, 0);
	}

	public Screen(int cx, int cy, int x, int y)
	{
		super(cx, cy, x, y);
		closeOnBack = false;
		modal = false;
		fillParent = true;
		layoutMode = 3;
	}

	public final void show(Screen s)
	{
		// Pushes this screen, not s, onto the current screen.
		AppCanvas.getCurrent().pushDialog(this);
	}

	public final void setActive(boolean modal)
	{
		// A modal request first flushes the current screen when a non-modal dialog is showing.
		if(modal) {
			if(AppScreen.dialog != null && !AppScreen.dialog.modal)
			AppCanvas.current.flush();
		}
		AppCanvas.current.pushDialog(this);
	}

	public void onClose()
	{
		AppCanvas.current.removeDialog(this);
	}

	public void layoutChildren()
	{
		super.layoutChildren();
		Metrics.setBounds(0, 0, width, height);
	}

	/** Runs the left (confirm) command. */
	public void confirm()
	{
		if(leftCommand != null)
			leftCommand.invoke(new Object[]{leftCommand, this});
	}

	public void paintScreen()
	{
		Metrics.paint(this);
	}

	public boolean handleCommand(int type, int code)
	{
		// FIRE runs the middle command only for type 0 events the superclass left unhandled; every
		// event is reported handled.
		if(!super.handleCommand(type, code) && type == 0 && code == AppCanvas.FIRE && middleCommand != null)
			middleCommand.invoke(new Object[]{middleCommand, this});
		return true;
	}

	public static void showDialog(String message, UiCommand negative, UiCommand positive, UiCommand optional)
	{
		showDialogModal(message, negative, positive, optional, false);
	}

	public static void showDialogModal(String message, UiCommand negative, UiCommand positive, UiCommand optional, boolean modal)
	{
		new MessageDialog(message, negative, positive, optional, 0).setActive(modal);
	}

	public static void showAlertDialog(String message, UiCommand negative, UiCommand positive, UiCommand optional, boolean modal)
	{
		new MessageDialog(message, negative, positive, optional, 1).setActive(modal);
	}

	public static void showMessage(String message, boolean modal)
	{
		showDialogModal(message, null, UiCommand.OK, null, modal);
	}

	public static void showExitPrompt(boolean modal)
	{
		showNotice(Messages.get(22), true);
	}

	public static void showNotice(String message, boolean modal)
	{
		new MessageDialog(message, null, UiCommand.BACK, null, 2).setActive(modal);
	}

	public static void showConfirm(String message, UiCommand confirm, UiCommand cancel)
	{
		// Always modal, with confirm as the positive and cancel as the optional command.
		showDialogModal(message, null, confirm, cancel, true);
	}

	public static void showWarning(String message, boolean modal)
	{
		showAlertDialog(message, null, UiCommand.OK, null, true);
	}

	public static void closeDialog()
	{
		if(AppScreen.dialog != null && AppScreen.dialog instanceof MessageDialog && ((MessageDialog)AppScreen.dialog).kind == 2)
                    AppScreen.dialog.onClose();
	}

	public static OptionDialog openProgress(String message, UiCommand cancel, UiCommand close, int progress)
	{
		// A null close falls back to UiCommand.BACK.
		OptionDialog dialog = new OptionDialog(message, cancel, close == null ? UiCommand.BACK : close, progress);
		dialog.setActive(true);
		return dialog;
	}

	public static OptionDialog openChoice(String title, String[] options, int[] codes, UiCommand cancel, UiCommand confirm)
	{
		OptionDialog dialog = new OptionDialog(title, options, codes, cancel, confirm);
		// A modal dialog is not flushed by a later modal setActive.
		dialog.modal = true;
		dialog.setActive(true);
		return dialog;
	}
}
