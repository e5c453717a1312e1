final class CommandRunnable implements Runnable
{
	private final Callback command;

	CommandRunnable(SessionController screen, Callback command)
	{
		this.command = command;
	}

	/**
	 * Runs the command through ServerSession with a clear-error action as the completion handler.
	 */
	public final void run()
	{
		ServerSession.connectNow(GameMenu.requestTarget, new ClearErrorAction(this));
	}
}
