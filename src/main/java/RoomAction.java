/**
 * "Opponent profile": shows the chosen player's profile.
 */
final class RoomAction implements Callback {
	private final PlayerRecord2 record;

	RoomAction(RoomBase room, PlayerRecord2 record) {
		this.record = record;
	}

	public final void invoke(Object data) {
		Screen.showExitPrompt(true);
		Board2.requestProfile(record.iconId);
	}
}
