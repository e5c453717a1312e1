/**
 * A player's profile as the server sends it (packets 40 type 4 and 1005); friend lists keep only
 * the status or description here.
 */
public class AccountInfo {
	/**
	 * Fields a packet does not send keep Java defaults: 0, false or null.
	 */
	public int id;
	public String nickname;
	/** The money. */
	public long money;
	public String title;
	public byte kind;
	public short count;
	public String description, note, status, extra, comment;
	public byte categoryId, rank, level;
	public boolean hidden, confirmed, active, blocked, friend;
	public int score, rating;
}
