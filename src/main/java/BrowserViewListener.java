/**
 * What a BrowserView reports to its screen.
 */
public interface BrowserViewListener {
	/**
	 * For a server page this runs on the parse thread, not in the canvas loop.
	 */
	void showPage(PageLoader page);

	void showError(String message);

	void onPageStart(int code);
}
