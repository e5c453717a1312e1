/**
 * Leaves the splash screen for the login screen.
 */
final class SplashListener implements Callback {

	/**
	 * The data argument is ignored; resetting the session alone brings up login.
	 */
	public final void invoke(Object data) {
		AppController.resetSession();
	}
}
