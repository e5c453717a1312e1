/**
 * "Kick": asks the server to remove the chosen player from the board, packet 11 {room, board,
 * player id}.
 */
final class SeatAction implements Callback {
	private final RoomBase room;
	private final PlayerInfo record;

	SeatAction(RoomBase room, PlayerInfo record) {
		this.room = room;
		this.record = record;
	}

	public final void invoke(Object data) {
		Packet packet = new Packet(11);
		// Same layout as the invite packet 74: room byte, board byte, then int player id.
		packet.writeByte(room.zoneId);
		packet.writeByte(room.tableId);
		packet.writeInt(record.iconId);
		Network.connection.sendPacket(packet);
	}
}
