/** What the screens keep built with the old language's texts: dropped after a language change. */
final class ScreenCache {
	/**
	 * Only the ticker is dropped; other screens keep their texts.
	 */
	static void reset() {
		// the status ticker
		AppScreen.scrollingLabel = null;
	}
}
