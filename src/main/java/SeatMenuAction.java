/**
 * "Gift" to one player: he is the receiver; the gift list is asked for.
 */
final class SeatMenuAction implements Callback {
	private final RoomBase room;
	private final PlayerInfo record;

	SeatMenuAction(RoomBase room, PlayerInfo record) {
		this.room = room;
		this.record = record;
	}

	public final void invoke(Object data) {
		// Only slot 0 is written, so the gift goes to this one player.
		Avatar.receiverIds[0] = record.iconId;
		InviteAction.requestGifts(room);
	}
}
