import javax.microedition.lcdui.Image;

/** An item entry read from the server: kind, id, name, price and amount; a row of an ItemList. */
public class ItemSlot implements CardInfo {
	public byte kind;
	public int id, price, amount, groupId;
	public String name, description;

	public ItemSlot(byte kind) {
		this.kind = kind;
	}

	/** Sets the price. */
	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Without an icon, ItemList starts the title 2 pixels from the left edge.
	 */
	public Image getIcon() {
		return null;
	}

	public Image getBadge() {
		return null;
	}

	public String getTitle() {
		return name;
	}

	/**
	 * The description is the subtitle, drawn by ItemList in the small font.
	 */
	public String getSubtitle() {
		return description;
	}

	public String getFooter() {
		return null;
	}

	public String getNote() {
		return null;
	}
}
