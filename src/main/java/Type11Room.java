import java.util.Vector;

/**
 * Bai Cao room; its handler is PacketHandler. The play (three Cards a hand) is still to come:
 * these are the calls the handler makes.
 */
public final class Type11Room extends GameRoom {
	/** Packet 20: the cards dealt to the player; seat is the banker's. */
	public void setSeats(Vector cards, byte seat) {
	}

	/** Packet 21: a player's cards. */
	public void setPlayers(int playerId, Vector cards) {
	}

	/** Packet 50: every hand. */
	public void updateLevels(byte count, int[][] rows) {
	}

	/** Packet 62. */
	public void setTable(byte type, byte count, int[][] rows) {
	}

	/** Packet 24. */
	public void setScore(int a, int b) {
	}

	/** Packet 91. */
	public void setMessage(int value, String text) {
	}

	/** Packet 80: the countdown. */
	public void setTime(int current, int max) {
	}
}
