import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The one Canvas of the program: runs the update and paint loop of the current AppScreen and
 * passes it the keys (raw codes: arrows -1..-4, fire -5, soft keys -6/-7) and pointer events.
 */
public class AppCanvas extends Canvas implements Runnable {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static AppCanvas instance;
	// the off-screen graphics every paint method draws into
	public static Graphics graphics;
	public static int width, height, centerX, centerY;
	public static int dialogWidth, dialogHeight, dialogTop, bottomY;
	public static int tick, platform;
	public static boolean running, paused;
	// the AppScreen now shown
	public static AppScreen current;
	public MIDlet midlet;
	public int vibrationTime;
	private Image buffer;

	AppCanvas(MIDlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		setSize(getWidth(), getHeight());
	}

	/**
	 * Recreates the off-screen buffer, so painters must read graphics each frame rather than keep
	 * it. Example: 240x320 gives a centre of 120,160, dialogHeight 160 and dialogTop 80.
	 */
	private void setSize(int w, int h) {
		width = w;
		height = h;
		centerX = w >> 1;
		centerY = h >> 1;
		dialogWidth = w - (Metrics.margin << 1);
		dialogHeight = h >> 1;
		dialogTop = (h - dialogHeight) >> 1;
		bottomY = h - Metrics.barHeight;
		buffer = Image.createImage(w, h);
		graphics = buffer.getGraphics();
	}

	/**
	 * Only the first call creates the canvas; the midlet of any later call is ignored.
	 */
	public static AppCanvas init(MIDlet midlet) {
		if (instance == null)
			instance = new AppCanvas(midlet);
		return instance;
	}

	public void start() {
		restoreCanvas();
		// Set before the thread starts, so run does not leave its loop at once.
		running = true;
		new Thread(this).start();
	}

	/** Shows the canvas again after a lcdui TextBox or Form. */
	public void restoreCanvas() {
		Display.getDisplay(midlet).setCurrent(this);
	}

	public static AppScreen getCurrent() {
		return current;
	}

	public static boolean isShowing(AppScreen s) {
		return current == s;
	}

	public void run() {
		while (running) {
			try {
				if (!paused)
					step();
			} catch (RuntimeException e) {
				// a failing frame must not end the loop
				e.printStackTrace();
			}
			try {
				// About 20 frames a second at most; a paused loop still sleeps.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	/** One frame: update and paint the current screen, then show the frame. */
	public void step() {
		// Same lock as the input handlers, so a key or pointer event never lands in the middle of
		// a frame.
		synchronized (AppCanvas.class) {
			tick++;
			AppScreen s = current;
			if (s != null) {
				s.update();
				graphics.setClip(0, 0, width, height);
				// Reads current again, so a screen switched to during update is painted this
				// frame.
				current.paint();
			}
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	protected void sizeChanged(int w, int h) {
		synchronized (AppCanvas.class) {
			setSize(w, h);
		}
	}

	protected void keyPressed(int code) {
		synchronized (AppCanvas.class) {
			if (current != null)
				current.handleKey(0, code);
		}
	}

	protected void keyRepeated(int code) {
		// A held key arrives as repeated presses.
		keyPressed(code);
	}

	protected void pointerPressed(int x, int y) {
		synchronized (AppCanvas.class) {
			if (current != null)
				current.pointerPressed(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		synchronized (AppCanvas.class) {
			if (current != null)
				current.pointerReleased(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		synchronized (AppCanvas.class) {
			if (current != null)
				current.pointerDragged(x, y);
		}
	}

	protected void hideNotify() {
		if (current != null)
			current.hideNotify();
	}
}
