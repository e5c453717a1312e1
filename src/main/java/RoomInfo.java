/**
 * A room of a game zone as the room list (packet 6) gives it.
 */
public final class RoomInfo {
	public byte roomId;
	public String label;
	public byte status;
	/**
	 * The room list shows these as "count/limit".
	 */
	public byte count;
	public byte limit;
	// picks the board images of the room
	public int skinIndex;
}
