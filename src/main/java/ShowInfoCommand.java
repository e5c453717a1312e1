/**
 * Shows locale string 54 as a modal OK message.
 */
final class ShowInfoCommand implements Callback
{
	ShowInfoCommand(ServerListUpdateTask screen)
	{
	}

	public final void invoke(Object key)
	{
            Screen.showMessage(LocaleStrings.getString(54), true);
	}
}
