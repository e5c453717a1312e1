/**
 * The canvas under the name part of the code gives it: Display2 itself, reached only through its statics.
 */
public final class MainCanvas extends Display2 {
	private MainCanvas() {
		super(null);
	}
}
