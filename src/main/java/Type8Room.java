/**
 * Tetris room; its handler is PacketDispatcher. The play (TileRenderer) is still to come: these
 * are the calls the handler makes.
 */
public final class Type8Room extends GameRoom {
	/** Packet 20: the pieces of the game. */
	public static void loadBody(byte[] body) {
	}

	public static void showStatus(String text) {
	}

	public void setSlot(byte slot) {
	}

	public void setHand(byte count, byte[] hand) {
	}

	public void handleFirstAction(byte action) {
	}

	public void handleSecondAction(byte action) {
	}

	public void handleWin() {
	}

	public void setStatusText(String text) {
	}

	/** The game is over. */
	public void switchTurn() {
	}

	public void setState(int state) {
	}

	public void refresh() {
	}
}
