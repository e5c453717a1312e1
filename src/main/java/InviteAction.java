/**
 * "Gift" to all: every other seated player is a receiver; the gift list is asked for.
 */
final class InviteAction implements Callback {
	private final RoomBase room;

	InviteAction(RoomBase room) {
		this.room = room;
	}

	public final void invoke(Object data) {
		int n = 0;
		// Stops when the receiver slots are full; empty seats (-1) and the player are skipped.
		for (int i = 0; i < room.seats.size() && n < Avatar.receiverIds.length; i++) {
			PlayerInfo record = (PlayerInfo) room.seats.elementAt(i);
			if (record.iconId != -1 && record.iconId != GameController.player.iconId) {
				Avatar.receiverIds[n++] = record.iconId;
			}
		}
		requestGifts(room);
	}

	/** Remembers the board the gift goes to and asks for the gift categories (packet 101). */
	static void requestGifts(RoomBase room) {
		Avatar.selectedRoom = room.zoneId;
		Avatar.selectedBoard = room.tableId;
		Screen.showExitPrompt(true);
		Network.requestCategories(0, (byte) 0, (byte) 0);
	}
}
