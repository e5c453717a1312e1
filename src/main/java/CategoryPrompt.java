/**
 * The wait notice of "Contact us" while the hotline is asked for, closed by the server's answer
 * (not connected, the "Connecting..." notice stands for it).
 */
final class CategoryPrompt {
	CategoryPrompt(AppController owner) {
		// The prompt is shown once, here; the object keeps no state.
		if (ServerSession.isConnected())
			Screen.showExitPrompt(true);
	}
}
