/**
 * Shows locale string 252 as a modal OK message.
 */
final class ShowAboutCommand implements Callback
{
	ShowAboutCommand(SessionController screen)
	{
	}

	public final void invoke(Object key)
	{
            Screen.showMessage(LocaleStrings.getString(252), true);
        }
}
