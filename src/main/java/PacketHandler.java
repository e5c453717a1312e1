import java.util.Vector;

/**
 * Dispatches incoming packets by type code; each case must read fields in exactly the order the
 * sender wrote them.
 */
public final class PacketHandler implements MessageListener
{
	public final void onMessage(Packet p)
	{
		// Any read failure, such as a packet shorter than its case expects, is caught and printed,
		// so the rest of that packet is dropped.
		try {
			switch(p.command) {
				case 20:
				byte id = p.input().readByte();
				byte zone = p.input().readByte();
				byte seat = p.input().readByte();
				Vector users = new Vector();
				for(int i = 0; i < 3; i++)
				users.addElement(new Card(p.input().readByte(), true));
				handleRoster(id, zone, seat, users);
				break;

				case 21:
				id = p.input().readByte();
				zone = p.input().readByte();
				int blocks = p.input().readInt();
				users = new Vector();
				// Seat is reset to zero here but never passed on in this case.
				seat = 0;
				for(int i = 0; i < 3; i++) {
					byte userId = p.input().readByte();
					users.addElement(new Card(userId, true));
				}
				// Updates apply only when the packet's room and board match the current game view;
				// others are read and discarded.
				if(((Type11Room)GameController.gameView).tableId == zone && ((Type11Room)GameController.gameView).zoneId == id)
				((Type11Room)GameController.gameView).setPlayers(blocks, users);
				break;

				case 50:
				byte clientId1 = p.input().readByte();
				byte zone1 = p.input().readByte();
				byte count = p.input().readByte();
				// each row: an int followed by three byte values
				int[][] users1 = new int[count][4];
				for(byte i = 0; i < count; i++) {
					users1[i][0] = p.input().readInt();
					for(int j = 1; j < 4; j++)
					users1[i][j] = p.input().readByte();
				}
				onLevelUpdate(count, zone1, clientId1, users1);
				break;

				case 62:
				clientId1 = p.input().readByte();
				zone1 = p.input().readByte();
				byte type = p.input().readByte();
				count = p.input().readByte();
				// Same row layout as type 50, preceded by an extra type byte.
				users1 = new int[count][4];
				for(byte i = 0; i < count; i++) {
					users1[i][0] = p.input().readInt();
					for(int j = 1; j < 4; j++)
					users1[i][j] = p.input().readByte();
				}
				if(((Type11Room)GameController.gameView).tableId == zone1 && ((Type11Room)GameController.gameView).zoneId == clientId1)
				((Type11Room)GameController.gameView).setTable(type, count, users1);
				break;

				case 16:
				GameController.readPlayerReady(p);
				break;

				case 24:
				clientId1 = p.input().readByte();
				zone1 = p.input().readByte();
				blocks = p.input().readInt();
				int other = p.input().readInt();
				if(((Type11Room)GameController.gameView).zoneId == clientId1 && ((Type11Room)GameController.gameView).tableId == zone1)
				((Type11Room)GameController.gameView).setScore(blocks, other);
				break;

				case 91:
				blocks = p.input().readInt();
				// Type 91 is applied without a zone or room check.
				String message = p.input().readUTF();
				((Type11Room)GameController.gameView).setMessage(blocks, message);
				break;

				case 8:
				GameController.readGameList(p);
				break;

				case 52:
				GameController.readScoreChange(p);
				break;

				case 12:
				GameController.readPlayerJoin(p);
				break;

				case 80:
				clientId1 = p.input().readByte();
				zone1 = p.input().readByte();
				int currentTime = p.input().readInt();
				int maxTime = p.input().readInt();
				if(((Type11Room)GameController.gameView).zoneId == clientId1 && ((Type11Room)GameController.gameView).tableId == zone1)
				((Type11Room)GameController.gameView).setTime(currentTime, maxTime);
				break;

				case 14:
				GameController.readPlayerScore(p);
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

	private void onLevelUpdate(byte count, byte zone, byte id, int[][] data)
	{
		((Screen2)Display2.getCurrent()).flush();
		if(((Type11Room)GameController.gameView).tableId == zone && ((Type11Room)GameController.gameView).zoneId == id)
		((Type11Room)GameController.gameView).updateLevels(count, data);
	}

	private void handleRoster(byte id, byte zone, byte seat, Vector users)
	{
		((Screen2)Display2.getCurrent()).flush();
		if(Display2.current != GameController.gameView)
		((Screen2)Display2.getCurrent()).back(null);
		if(((Type11Room)GameController.gameView).tableId == zone && ((Type11Room)GameController.gameView).zoneId == id) {
			// Clears ownership on every existing seat before the new roster is applied, so no
			// stale owner survives.
			for(int i = 0; i < ((Type11Room)GameController.gameView).seats.size(); i++)
			((Type2Player)((Type11Room)GameController.gameView).seats.elementAt(i)).owner = false;
			((Type11Room)GameController.gameView).setSeats(users, seat);
		}
	}
}
