/**
 * The rules of the current game type, picked by GameController.init.
 */
public abstract class GameRules {
	/**
	 * Null until GameController.init sets it.
	 */
	public static GameRules current;
}
