/**
 * Clears the dialog of the current screen and shows a message.
 */
final class ClearErrorAction implements Callback {
	/**
	 * The argument is not used.
	 */
	ClearErrorAction(CommandRunnable temp) {

	}

	/**
	 * Clears the dialog first so the message is shown over the bare screen.
	 */
	public final void invoke(final Object source) {
		AppCanvas.getCurrent().dialog = null;

		Screen.showMessage(LocaleStrings.getString(376), false);
	}
}
