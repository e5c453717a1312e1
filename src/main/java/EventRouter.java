/**
 * Leaving a board that was not entered from the room or board list: the lobby handler is dropped
 * and the main menu shown.
 */
final class EventRouter implements Callback {
	private final MessageHandler handler;

	EventRouter(MessageHandler handler) {
		this.handler = handler;
	}

	public final void invoke(Object data) {
		// The lobby handler is cleared first, then the dialog is closed and the main menu opened.
		handler.fallbackHandler = null;
		Screen.closeDialog();
		AppController.openMainMenu();
	}
}
