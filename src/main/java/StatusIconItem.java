/*
 * An item slot that loads the status icons and picks an image and a badge by kind. Kinds 0 and 2
 * use real item images, and the badge marks affordability for kinds 0 and 1, or the player's
 * current icon variant for kind 2.
 */
import javax.microedition.lcdui.Image;

public final class StatusIconItem extends ItemSlot {
	public StatusIconItem(byte kind) {
		super(kind);
		Resources.loadIcons();
	}

	public final Image getIcon() {
		if (kind != 0 && kind != 2) {
			return Assets.getPlaceholderItem(id);
		}
		return Assets.getItemImage(id);
	}

	public final Image getBadge() {
		switch (kind) {
		case 0:
		case 1: {
			if (price <= GameController.player.getMoney()) {
				return Resources.statusIcons[3];
			}
			return Resources.statusIcons[2];
		}

		case 2: {
			if (GameController.player.iconVariant == id) {
				return Resources.statusIcons[3];
			}
			return null;
		}

		default: {
			return null;
		}
		}
	}

}
