import java.util.Vector;

/**
 * The received messages (ChatEntry, newest first) shown by the message box.
 */
public final class MessageStore {
	/**
	 * The four categories are kept in separate lists, each holding ChatEntry items.
	 */
	public static Vector privateMessages = new Vector();
	public static Vector generalMessages = new Vector();
	public static Vector groupMessages = new Vector();
	public static Vector systemMessages = new Vector();
	/** Name of a player being added as a friend from a profile. */
	public static String friendToAdd;
}
