import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Chinese chess room; BoardView draws and drives its board, mirrored for the second player. A move
 * goes out from BoardView (packet 21 {room, board, from, to}); RoomPacketHandler passes this
 * board's start (20), moves (21, sent back to everyone) and game over (23) to onGamePacket.
 */
public final class Type5Room extends GameRoom {
	// a player (not a watcher) of the running game; BoardView lets only the side to move select
	public boolean myTurn;
	private BoardView view;
	private String message;

	public void onGamePacket(Packet packet) throws IOException {
		// Packets for another room or board are dropped after their first two bytes.
		if (packet.input().readByte() != zoneId || packet.input().readByte() != tableId)
			return;
		int me = GameController.player.iconId;
		switch (packet.command) {
		case 20: { // {first player id, int (not used), watching}: the first player moves side 0
			int first = packet.input().readInt();
			// Read and dropped to reach the watching flag.
			packet.input().readInt();
			boolean watching = packet.input().readBoolean();
			// closes the "starting" notice
			flush();
			view = new BoardView();
			// Mirrored only for a player who does not move first; watchers see side 0 at the
			// bottom.
			BoardView.mirrored = !watching && first != me;
			myTurn = !watching;
			leaving = !watching;
			message = null;
			break;
		}
		case 21: { // {mover id, from, to, next player id}: the mover's own move only finishes its animation
			int mover = packet.input().readInt();
			byte from = packet.input().readByte();
			byte to = packet.input().readByte();
			if (mover == me)
				BoardView.pendingMove = true;
			else
				// with the frame lock, so the first frame's freeze of the position and the move
				// do not interleave (that left the board frozen on the opponent's move)
				synchronized (AppCanvas.class) {
					view.applyMove(from, to);
				}
			break;
		}
		case 23: { // {winner id}
			int winner = packet.input().readInt();
			PlayerInfo p = findSeat(winner);
			// Watchers see the winner's name; players see the result text.
			message = !myTurn ? LocaleStrings.getString(396) + (p == null ? "" : p.name) : LocaleStrings.getString(winner == me ? 424 : 412);
			myTurn = false;
			leaving = false;
			clearReady();
			middleCommand = cmdContinue;
			break;
		}
		}
	}

	/** "Continue": the board is put away until the next game. */
	protected void onContinue() {
		view = null;
		message = null;
		super.onContinue();
	}

	public void paintContent() {
		if (view != null)
			view.paintBoard();
		if (message != null) {
			AppCanvas.graphics.setColor(0xffffff);
			Fonts.font.drawText(AppCanvas.graphics, message, AppCanvas.width >> 1, AppCanvas.height - (Metrics.barHeight << 1), Graphics.TOP | Graphics.HCENTER);
		}
		super.paintContent();
	}

	/** In a game the arrows move BoardView's cursor and fire selects or moves. */
	public boolean handleKey(int type, int code) {
		if (type != 0 || view == null || !myTurn || menu != null || dialog != null)
			return super.handleKey(type, code);
		if (code == AppCanvas.FIRE) {
			view.confirmSelection();
			return true;
		}
		return view.moveCursor(0, code) || super.handleKey(type, code);
	}

	/** Pressing puts the cursor on a cell, releasing there selects it. */
	public void pointerPressed(int x, int y) {
		if (onBoard(y))
			view.hoverAt(x, y);
		else
			super.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (onBoard(y))
			view.clickAt(x, y);
		else
			super.pointerReleased(x, y);
	}

	private boolean onBoard(int y) {
		// The board ends above the bottom bar; taps there go to the base room.
		return view != null && myTurn && menu == null && dialog == null && y < AppCanvas.height - Metrics.barHeight;
	}
}
