/**
 * "Opponent profile": shows the chosen player's profile.
 */
final class RoomAction implements Callback {
	private final PlayerInfo record;

	RoomAction(RoomBase room, PlayerInfo record) {
		// Only the player is kept; the room is not used.
		this.record = record;
	}

	public final void invoke(Object data) {
		Screen.showExitPrompt(true);
		ServerSession.requestProfile(record.iconId);
	}
}
