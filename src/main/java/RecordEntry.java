/**
 * One line of a profile's records (packet 101 sub 16).
 */
public class RecordEntry {
	public int id;
	public String name;
	public String text;
	public int position;

	/**
	 * text and position stay null and 0 until set.
	 */
	public RecordEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
