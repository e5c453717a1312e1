final class CommandRunnable implements Runnable
{
	private final Callback command;

	CommandRunnable(SessionController screen, Callback command)
	{
		this.command = command;
	}

	/**
	 * Runs the command through Board2 with a clear-error action as the completion handler.
	 */
	public final void run()
	{
		Board2.connectNow(GameMenu.requestTarget, new ClearErrorAction(this));
	}
}
