/*
 * Decodes incoming packets by command number and routes them to GameController readers or to the
 * current game view, cast to Type11Room. Each case reads its fields in a fixed order from
 * p.input(), which must match the sender's byte layout. Most table updates apply only when the
 * packet's room and board equal the view's zoneId and tableId, yet the fields are read either way.
 * Any exception while decoding or applying is printed and the packet dropped; unknown commands are
 * ignored.
 */
import java.util.Vector;

public final class PacketHandler implements MessageListener
{
	public final void onMessage(Packet p)
	{
		try {
			switch(p.command) {
				case 20:
				byte room = p.input().readByte();
				byte board = p.input().readByte();
				byte seat = p.input().readByte();
				Vector cards = new Vector();
				// Three card bytes follow the seat byte.
				for(int i = 0; i < 3; i++)
				cards.addElement(new Card(p.input().readByte(), true));
				handleRoster(room, board, seat, cards);
				break;

				case 21:
				room = p.input().readByte();
				board = p.input().readByte();
				int value = p.input().readInt();
				cards = new Vector();
				// This packet carries no seat; seat is only cleared.
				seat = 0;
				for(int i = 0; i < 3; i++) {
					byte cardId = p.input().readByte();
					cards.addElement(new Card(cardId, true));
				}
				// Updates apply only when the packet's room and board match the current game view;
				// others are read and discarded.
				if(((Type11Room)GameController.gameView).tableId == board && ((Type11Room)GameController.gameView).zoneId == room)
				((Type11Room)GameController.gameView).showHand(value, cards);
				break;

				case 50:
				byte roomNo = p.input().readByte();
				byte boardNo = p.input().readByte();
				byte count = p.input().readByte();
				// each row: an int followed by three byte values
				int[][] handRows = new int[count][4];
				// count 2 reads 2 times (4 + 3) = 14 bytes after the header; a negative count
				// makes the allocation throw, which the catch reports.
				for(byte i = 0; i < count; i++) {
					handRows[i][0] = p.input().readInt();
					for(int j = 1; j < 4; j++)
					handRows[i][j] = p.input().readByte();
				}
				onLevelUpdate(count, boardNo, roomNo, handRows);
				break;

				case 62:
				roomNo = p.input().readByte();
				boardNo = p.input().readByte();
				byte type = p.input().readByte();
				count = p.input().readByte();
				handRows = new int[count][4];
				for(byte i = 0; i < count; i++) {
					handRows[i][0] = p.input().readInt();
					for(int j = 1; j < 4; j++)
					handRows[i][j] = p.input().readByte();
				}
				if(((Type11Room)GameController.gameView).tableId == boardNo && ((Type11Room)GameController.gameView).zoneId == roomNo)
				((Type11Room)GameController.gameView).setHands(type, count, handRows);
				break;

				case 16:
				// GameController reads the rest of this packet itself.
				GameController.readPlayerReady(p);
				break;

				case 24:
				roomNo = p.input().readByte();
				boardNo = p.input().readByte();
				value = p.input().readInt();
				int other = p.input().readInt();
				if(((Type11Room)GameController.gameView).zoneId == roomNo && ((Type11Room)GameController.gameView).tableId == boardNo)
				((Type11Room)GameController.gameView).setScore(value, other);
				break;

				case 91:
				value = p.input().readInt();
				// Type 91 is applied without a room or board check.
				String message = p.input().readUTF();
				((Type11Room)GameController.gameView).setMessage(value, message);
				break;

				case 8:
				GameController.readBoardJoin(p);
				break;

				case 52:
				GameController.readScoreChange(p);
				break;

				case 12:
				GameController.readPlayerJoin(p);
				break;

				case 80:
				roomNo = p.input().readByte();
				boardNo = p.input().readByte();
				int currentTime = p.input().readInt();
				int maxTime = p.input().readInt();
				if(((Type11Room)GameController.gameView).zoneId == roomNo && ((Type11Room)GameController.gameView).tableId == boardNo)
				((Type11Room)GameController.gameView).setTime(currentTime, maxTime);
				break;

				case 14:
				GameController.readPlayerLeave(p);
				break;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only code 11 is accepted.
	 */
	public final boolean accepts(byte b)
	{
		switch(b)
		{
			case 11:
			return true;
			default:
			return false;
		}
	}

	/**
	 * Flushes the current screen before the table check, so it happens even for a packet about
	 * another table.
	 */
	private void onLevelUpdate(byte count, byte board, byte room, int[][] data)
	{
		((AppScreen)AppCanvas.getCurrent()).flush();
		if(((Type11Room)GameController.gameView).tableId == board && ((Type11Room)GameController.gameView).zoneId == room)
		((Type11Room)GameController.gameView).endRound(count, data);
	}

	/**
	 * Flushes the current screen and backs out of it when it is not the game view; for a matching
	 * table it clears owner on every seat before dealing the cards with the given seat.
	 */
	private void handleRoster(byte room, byte board, byte seat, Vector cards)
	{
		((AppScreen)AppCanvas.getCurrent()).flush();
		if(AppCanvas.current != GameController.gameView)
		((AppScreen)AppCanvas.getCurrent()).back(null);
		if(((Type11Room)GameController.gameView).tableId == board && ((Type11Room)GameController.gameView).zoneId == room) {
			for(int i = 0; i < ((Type11Room)GameController.gameView).seats.size(); i++)
			((Type2Player)((Type11Room)GameController.gameView).seats.elementAt(i)).owner = false;
			((Type11Room)GameController.gameView).deal(cards, seat);
		}
	}
}
