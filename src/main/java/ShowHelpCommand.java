/**
 * Shows locale string 206 as a modal OK message.
 */
final class ShowHelpCommand implements Callback
{
	ShowHelpCommand(SessionController screen)
	{
	}

	public final void invoke(Object key)
	{
            Screen.showMessage(LocaleStrings.getString(206), true);
	}
}
