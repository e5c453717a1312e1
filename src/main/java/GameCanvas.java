/**
 * The canvas under the name part of the code gives it: AppCanvas itself, reached only through its statics.
 */
public final class GameCanvas extends AppCanvas {
	/**
	 * Private, so no instance is made; only the inherited statics are used.
	 */
	private GameCanvas() {
		super(null);
	}
}
