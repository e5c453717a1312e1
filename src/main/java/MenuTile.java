import javax.microedition.lcdui.Image;

/** A tile of the main or game menu grid: an icon cut from the shared sheet and a label under it. */
public class MenuTile extends Component {
	/** Horizontal strip of square icons, iconSize wide each. */
	public static Image icons;
	public static int iconSize;
	public int iconIndex;
	public String label;

	public MenuTile(int iconIndex, String label, UiCommand cmd) {
		this.iconIndex = iconIndex;
		this.label = label;
		command = cmd;
		focusable = true;
	}

	/** Sizes the tile to the icon and the label. */
	public void prepare() {
		int in = (padding + margin) << 1;
		setBounds(x, y, Math.max(iconSize, Fonts.boldFont.textWidth(label)) + in, iconSize + Fonts.boldFont.lineHeight() + in);
	}

	public void paintContent() {
		if (icons != null)
			AppCanvas.graphics.drawRegion(icons, iconIndex * iconSize, 0, iconSize, iconSize, 0, viewWidth >> 1, 0, 17);
		(focused ? Fonts.boldFont : Fonts.font).drawText(AppCanvas.graphics, label, viewWidth >> 1, iconSize, 17);
	}
}
