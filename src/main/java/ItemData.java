/**
 * Holds the data of an item.
 */
public final class ItemData {
	/**
	 * Plain data holder with no logic.
	 */
	public byte type;
	public int id;
	public boolean flag;
	public int count;
	public String name;
}
