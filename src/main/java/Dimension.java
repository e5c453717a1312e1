/** A width and a height. */
public class Dimension {
	/**
	 * Both start at 0 with the no-argument constructor.
	 */
	public int width, height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
