/**
 * Shows locale string 278 as a modal message, then logs an SMS through ServerSession with the
 * owner's prefix and number.
 */
final class RestartCommand implements Callback
{
	private final SessionController owner;

	RestartCommand(SessionController owner)
	{
		this.owner = owner;
	}

	public final void invoke(Object key)
	{
		Screen.showMessage(LocaleStrings.getString(278), true);
		ServerSession.logSms(SessionController.getSmsPrefix(owner), SessionController.getSmsNumber(owner));
	}
}
