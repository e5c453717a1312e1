/**
 * "Update" of the server list: connects to GameMenu.requestTarget on this thread; once greeted the
 * client asks for the list (SessionController.greet) and keeps the answer; the list closes.
 */
final class ServerListUpdateTask implements Runnable {

	ServerListUpdateTask(ConnectAction action) {
	}

	public final void run() {
		ServerSession.pendingCallback = new ExitListener(); // once greeted: close the list, not goBack's exit dialog
		// Blocks this thread while opening. If the connection cannot be opened, ShowInfoCommand
		// runs.
		ServerSession.connectNow(GameMenu.requestTarget, new ShowInfoCommand(this));
	}
}
