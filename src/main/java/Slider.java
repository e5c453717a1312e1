/**
 * A horizontal slider: left and right change its value between 0 and maxLevel, and every change is
 * passed to the listener as {null, this}.
 */
public class Slider extends Component {
	public int value;
	public int maxLevel = 10;
	public Callback listener;

	public Slider(int x, int y, int width) {
		super(x, y, width, Metrics.rowHeight);
		focusable = true;
	}

	/** Takes the height of the knob image when there is one. */
	public void initLayout() {
		if (Fonts.knobImage != null)
			height = Fonts.knobImage.getHeight();
	}

	public boolean handleCommand(int type, int code) {
		if (type != 0 || (code != AppCanvas.LEFT && code != AppCanvas.RIGHT))
			return super.handleCommand(type, code);
		// Clamped to 0..maxLevel, so left at 0 or right at maxLevel changes nothing and the
		// listener is not called.
		int v = Math.max(0, Math.min(maxLevel, value + (code == AppCanvas.RIGHT ? 1 : -1)));
		if (v != value) {
			value = v;
			if (listener != null)
				listener.invoke(new Object[] { null, this });
		}
		// Left and right are always consumed, even at either end.
		return true;
	}

	public void paintContent() {
		AppCanvas.graphics.setColor(focused ? Metrics.selectionBorder : Metrics.borderColor);
		AppCanvas.graphics.drawLine(0, viewHeight >> 1, viewWidth, viewHeight >> 1);
		// Scales value to the track: value 5 of 10 on a 100-pixel view puts the knob at 50;
		// maxLevel 0 keeps it at 0 to avoid dividing by zero.
		int kx = maxLevel > 0 ? value * viewWidth / maxLevel : 0;
		if (Fonts.knobImage != null)
			AppCanvas.graphics.drawImage(Fonts.knobImage, kx, viewHeight >> 1, 3);
		else
			AppCanvas.graphics.fillRect(kx - 2, 0, 5, viewHeight);
	}
}
