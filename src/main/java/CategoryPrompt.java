/** The wait notice of "Contact us", closed by the server's answer. */
final class CategoryPrompt {
	CategoryPrompt(AppController owner) {
		Screen.showExitPrompt(true);
	}
}
