/*
 * STAND-IN for a phone camera (JSR-135 capture player), which MicroEmulator 2.0.4 lacks; given by the
 * stand-in Manager for "capture://..." locators. It only walks the player states, shows a blank
 * viewfinder item and gives a blank 100x100 white PNG as the snapshot, whatever encoding is asked.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.VideoControl;

final class CameraPlayer implements Player, VideoControl {
	private int state = UNREALIZED;

	/**
	 * Any state, even CLOSED or STARTED, becomes REALIZED here; a JSR-135 player ignores realize
	 * once realized and throws once closed.
	 */
	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public long setMediaTime(long time) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "image/png";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	/** The viewfinder: an Item showing a blank picture. */
	public Object initDisplayMode(int mode, Object arg) {
		Image picture = null;
		try { // from PNG bytes: MicroEmulator cannot paint a mutable image's copy under Java 9+
			byte[] png = getSnapshot(null);
			picture = Image.createImage(png, 0, png.length);
		} catch (MediaException e) {
		}
		return new ImageItem(null, picture, Item.LAYOUT_CENTER, null);
	}

	public void setDisplayFullScreen(boolean fullScreen) {
	}

	public byte[] getSnapshot(String imageType) throws MediaException {
		BufferedImage picture = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 100);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(picture, "png", png);
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
		return png.toByteArray();
	}
}
