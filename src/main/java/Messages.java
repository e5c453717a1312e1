/**
 * Base of LocaleStrings: the current language (0 Vietnamese, otherwise English) and the few
 * labels of the UI frame itself (soft keys, text box commands, the wait notice).
 */
public class Messages {
	public static int language;

	/**
	 * Row 0 is Vietnamese and row 1 English. Null entries are ids with no frame label.
	 */
	private static final String[][] LABELS = {
		{ "Đóng", null, "Quay lại", null, null, null, "Đồng ý", "Chọn", null, null, null, null, null, null, null, null, "Menu", null, "Tải lại", null, null, null, "Xin chờ..." },
		{ "Close", null, "Back", null, null, null, "OK", "Select", null, null, null, null, null, null, null, null, "Menu", null, "Reload", null, null, null, "Please wait..." } };

	public static String get(int id) {
		// Any language value other than 0 reads the English row.
		return label(language == 0 ? 0 : 1, id);
	}

	/** The fallback of LocaleStrings for ids its tables lack. */
	protected static String getDefaultVietnameseString(int id) {
		return label(0, id);
	}

	protected static String getDefaultEnglishString(int id) {
		return label(1, id);
	}

	private static String label(int lang, int id) {
		String[] t = LABELS[lang];
		// An id out of range or a null entry gives "", never null.
		return id >= 0 && id < t.length && t[id] != null ? t[id] : "";
	}
}
