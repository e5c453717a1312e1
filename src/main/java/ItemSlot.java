/** An item entry read from the server: kind, id, name, price and count. */
public class ItemSlot {
	public byte kind;
	public int id, price, count;
	public String name;

	public ItemSlot(byte kind) {
		this.kind = kind;
	}
}
