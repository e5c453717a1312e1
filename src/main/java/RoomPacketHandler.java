/**
 * The packets every room reads, for the games whose own handler did not survive (Blackjack,
 * Card 13/13N, Chinese chess, Chess, Phom): join, seat, leave, ready, money and bet.
 */
public final class RoomPacketHandler implements MessageListener {
	public final void onMessage(Packet packet) {
		try {
			switch (packet.command) {
			case 8:
				GameController.readBoardJoin(packet);
				break;
			case 12:
				GameController.readPlayerJoin(packet);
				break;
			case 14:
				GameController.readPlayerLeave(packet);
				break;
			case 16:
				GameController.readPlayerReady(packet);
				break;
			case 52:
				GameController.readScoreChange(packet);
				break;
			case 19: {
				// Read in order: room byte, board byte, int amount.
				byte room = packet.input().readByte();
				byte board = packet.input().readByte();
				int amount = packet.input().readInt();
				GameController.requestMenu();
				// The bet is set only when the packet names the board shown. requestMenu runs
				// either way.
				if (((RoomBase) GameController.gameView).zoneId == room && ((RoomBase) GameController.gameView).tableId == board)
					((RoomBase) GameController.gameView).setBet(amount);
				break;
			}
			case 20:
			case 21:
			case 23:
				// Chinese chess: start, a move, game over
				if (GameController.gameView instanceof Type5Room)
					((Type5Room) GameController.gameView).onGamePacket(packet);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean accepts(byte gameType) {
		// Only these game types are routed to this handler.
		return gameType == 2 || gameType == 3 || gameType == 5 || gameType == 9 || gameType == 12 || gameType == 13;
	}
}
