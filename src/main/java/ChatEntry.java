/**
 * One received message. kind: 0 general, 2 private, 3 and 10 system, 4 group.
 */
public class ChatEntry {
	/**
	 * A plain holder: every field is public and set by its creator.
	 */
	public int senderId;
	public String sender;
	public String text;
	public int kind;
	public long time;
	/** Dropped from the lists at the next login. */
	public boolean temporary;
}
