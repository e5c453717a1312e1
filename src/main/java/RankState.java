/**
 * Set by the games form: flag is true for "Auto join", false for "Join game".
 */
public final class RankState {
	/**
	 * Static, so the choice stays until the form sets it again.
	 */
	public static boolean flag;
	public static boolean ready;
}
