/**
 * What a BrowserView reports to its screen.
 */
public interface Listener2 {
	void showPage(PageLoader page);

	void showError(String message);

	void onStop(int code);
}
