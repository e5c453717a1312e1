/** A gift icon that falls from the top of the screen at x and disappears below it. */
public class AnimatedIcon extends Component {
	public boolean registered;
	private final int iconId;

	public AnimatedIcon(int x, int iconId) {
		this.x = x;
		this.iconId = iconId;
	}

	public void update() {
		// 2 px a frame, about 40 px a second with the 50 ms loop.
		y += 2;
		if (y > AppCanvas.height)
			visible = false;
	}

	public void paint() {
		if (visible)
			AppCanvas.graphics.drawImage(Assets.getItemImage(iconId), x, y, 17);
	}
}
