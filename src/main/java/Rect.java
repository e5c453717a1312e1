/**
 * Position and size holder; the constructor sets x and y, leaving the size zero.
 */
public final class Rect {
    public int x;
    public int y;
    public int width;
    public int height;
    public static int DEFAULT_SIZE;

    public Rect(int x, int y) {
        this.x = x;
        this.y = y;
    }

    static {
        DEFAULT_SIZE = 14;
    }
}
