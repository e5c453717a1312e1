/**
 * Shows locale string 35 as a modal OK message.
 */
final class ShowCreditsCommand implements Callback
{
	ShowCreditsCommand(SessionController screen)
	{
	}

	public final void invoke(Object key)
	{
            Screen.showMessage(LocaleStrings.getString(35), true);
	}
}
