/**
 * Shows the exit prompt, then starts a ServerListUpdateTask with this action on a new thread.
 */
final class ConnectAction
    implements Callback {

	ConnectAction(GameMenu menu){
	}

    public final void invoke(Object obj)
    {
		Screen.showExitPrompt(true);
        (new Thread(new ServerListUpdateTask(this))).start();
    }
}
