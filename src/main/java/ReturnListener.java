/**
 * Calls ServerSession.requestPassword with 1 whenever invoked.
 */
final class ReturnListener  implements Callback {
	ReturnListener(LoginScreen owner) {
	}

	public final void invoke(Object arg)
	{
		ServerSession.requestPassword(1);
	}
}
