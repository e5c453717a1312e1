/**
 * The current page as MessageHandler names it: the base of AppScreen (the screen id, the end of a wait
 * and the status ticker).
 */
public abstract class GameScreen {
	/**
	 * The page name MessageHandler knows this screen by.
	 */
	public String name;

	public abstract void endWait();

	public abstract void setStatusText(String text);
}
