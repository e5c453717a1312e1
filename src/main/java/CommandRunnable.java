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
		Board2.startRequest(GameMenu.requestTarget, new ClearErrorAction(this));
	}
}
