/**
 * The canvas under the name part of the code gives it: Display2 itself, reached only through its statics.
 */
public final class GameCanvas extends Display2 {
	private GameCanvas() {
		super(null);
	}
}
