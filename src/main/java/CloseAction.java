/**
 * "Self-service" gift: the player himself is the receiver; the gift list is asked for.
 */
final class CloseAction implements Callback {
	private final RoomBase room;

	CloseAction(RoomBase room) {
		this.room = room;
	}

	public final void invoke(Object data) {
		// The player's own id goes in the first receiver slot only.
		Avatar.receiverIds[0] = GameController.player.iconId;
		InviteAction.requestGifts(room);
	}
}
