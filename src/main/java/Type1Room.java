/**
 * Caro room; its handler is CaroPacketHandler. The play (Board.java's grid of Rect cells) is
 * still to come: these are the calls the handler makes.
 */
public final class Type1Room extends GameRoom {
	// set by the start packet: the player only watches this game
	public boolean watching;

	/** Packet 21: a move. */
	public void applyUpdate(int flags, byte x, byte y, int playerId) {
	}

	/** Packet 22: the game was won by playerId. */
	public void applyDeal(int playerId, byte b0, byte b1, byte b2, byte b3, byte b4, byte b5) {
	}

	/** Packet 20: the game starts. */
	public void setPosition(int position, int turn) {
	}

	public void showMessage(String text) {
	}

	/** The game is over. */
	public void endTurn() {
	}

	public static void broadcast(String text) {
	}

	/** ScrollCallback: the cell size changed. */
	static void refresh(Type1Room room) {
	}
}
