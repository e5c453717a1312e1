/**
 * Runnable that calls ServerSession.connectNow for GameMenu.requestTarget with an
 * ErrorAlertCallback.
 */
final class Context implements Runnable {

	Context(GameMenu menu){
	}

    public final void run()
    {
		ServerSession.connectNow(GameMenu.requestTarget, new ErrorAlertCallback(this));
    }
}
