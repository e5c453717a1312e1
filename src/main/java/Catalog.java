/** The names packet 55 sends (nothing reads them yet). */
public class Catalog {
	/**
	 * Static and shared; stays null until set.
	 */
	public static String[] categories;
}
