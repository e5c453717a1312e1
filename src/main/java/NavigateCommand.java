/**
 * Ignores its key and asks ServerSession for menu 11.
 */
final class NavigateCommand implements Callback
{
	NavigateCommand(SessionController screen)
	{
	}

	public final void invoke(Object key)
	{
		ServerSession.requestMenu(11);
	}
}
