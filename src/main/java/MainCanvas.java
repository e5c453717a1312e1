/**
 * The canvas under the name part of the code gives it: AppCanvas itself, reached only through its statics.
 */
public final class MainCanvas extends AppCanvas {
	private MainCanvas() {
		super(null);
	}
}
