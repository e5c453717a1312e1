import javax.microedition.lcdui.Graphics;

/**
 * Caro room; its handler is CaroPacketHandler. It draws Board.java's 20x20 grid of Rect cells,
 * Rect.DEFAULT_SIZE pixels each (the size slider, '*' and '#', goes through ScrollCallback). The
 * player to move sends the cursor cell (packet 21 {room, board, x, y}); the stone is placed when
 * the server sends the move back to everyone on the board.
 */
public final class Type1Room extends GameRoom {
	// set by the start packet: the player only watches this game
	public boolean watching;
	private final Board board = new Board();
	// the player to move, 0 when no game runs
	private int turn;
	private int winnerId;
	// the ends of the winning five {x1, y1, x2, y2}, null when none
	private byte[] line;
	private String message;
	private final Slider zoom;
	// the board's offset in the area under the slider, kept while the cursor stays in view
	private int boardX, boardY;

	public Type1Room() {
		int x = Fonts.font.stringWidth(LocaleStrings.getString(61)) + 6;
		zoom = new Slider(x, Metrics.barHeight, AppCanvas.width - x - 6);
		// The slider starts at the cell size less 12.
		zoom.value = Rect.DEFAULT_SIZE - 12;
		zoom.listener = new ScrollCallback(this);
		panel.addChild(zoom, false);
		// Called after the slider is built, so its height follows the knob image; that height sets
		// the board's top (zoom.y + zoom.height).
		zoom.initLayout();
	}

	/** Packet 21: moverId is the id of the player who moved, nextId the one to move next. */
	public void applyMove(int moverId, byte x, byte y, int nextId) {
		board.place(x, y, moverId);
		setTurn(nextId);
	}

	/** Packet 22: the game was won by playerId; b0, b1 the winning stone, b2..b5 the ends of the five. */
	public void applyWin(int playerId, byte b0, byte b1, byte b2, byte b3, byte b4, byte b5) {
		// Placed only when the cell is still empty (width -1), so a move already received is not
		// placed twice.
		if (board.cellAt(b0, b1).width == -1)
			board.place(b0, b1, playerId);
		winnerId = playerId;
		line = new byte[] { b2, b3, b4, b5 };
	}

	/** Packet 20: the game starts and turn moves first (position is not used). */
	public void startGame(int position, int turn) {
		board.reset();
		line = null;
		winnerId = 0;
		// Watchers never get leaving set.
		leaving = !watching;
		setTurn(turn);
	}

	private void setTurn(int playerId) {
		turn = playerId;
		message = LocaleStrings.getString(208) + nameOf(playerId);
	}

	private String nameOf(int playerId) {
		PlayerInfo p = findSeat(playerId);
		return p == null ? "" : p.name;
	}

	public void showMessage(String text) {
		message = text;
	}

	/** The game is over: the result stays on the board until "Continue". */
	public void endGame() {
		if (message == null && winnerId != 0)
			message = watching ? LocaleStrings.getString(396) + nameOf(winnerId)
					: LocaleStrings.getString(winnerId == GameController.player.iconId ? 424 : 412);
		turn = 0;
		leaving = false;
		clearReady();
		middleCommand = cmdContinue;
	}

	public static void showStatus(String text) {
		((Type1Room) GameController.gameView).message = text;
	}

	/** ScrollCallback: the cell size changed; paintContent reads Rect.DEFAULT_SIZE. */
	static void refresh(Type1Room room) {
	}

	/** "Continue": the board is cleared for the next game. */
	protected void onContinue() {
		board.reset();
		line = null;
		message = null;
		super.onContinue();
	}

	public void paintContent() {
		Graphics g = AppCanvas.graphics;
		// 20 cells of s pixels: with s 16 the board is 320 pixels square.
		int s = Rect.DEFAULT_SIZE, top = zoom.y + zoom.height, w = AppCanvas.width;
		int h = AppCanvas.height - top - (Metrics.barHeight << 1);
		// Recomputed on every paint, so the board follows the cursor and any zoom change.
		boardX = scroll(boardX, w, board.cursorX, s);
		boardY = scroll(boardY, h, board.cursorY, s);
		int ox = boardX, oy = top + boardY;
		// The clip keeps the board between the slider and the bottom bars; it is reset before the
		// label and message are drawn.
		g.setClip(0, top, w, h);
		g.setColor(0xf0d8a0);
		g.fillRect(ox, oy, 20 * s, 20 * s);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				Rect r = board.cellAt(x, y);
				int px = ox + x * s, py = oy + y * s;
				g.setColor(0x806040);
				g.drawRect(px, py, s, s);
				// the first player's stones (even moves) are X, the second's O
				if (r.width != -1 && r.height == 0) {
					g.setColor(0xd00000);
					g.drawLine(px + 3, py + 3, px + s - 3, py + s - 3);
					g.drawLine(px + s - 3, py + 3, px + 3, py + s - 3);
				} else if (r.width != -1) {
					g.setColor(0x0000d0);
					g.drawArc(px + 3, py + 3, s - 6, s - 6, 0, 360);
				}
			}
		}
		g.setColor(0x00a000);
		g.drawRect(ox + board.cursorX * s + 1, oy + board.cursorY * s + 1, s - 2, s - 2);
		if (line != null)
			g.drawLine(ox + line[0] * s + s / 2, oy + line[1] * s + s / 2, ox + line[2] * s + s / 2, oy + line[3] * s + s / 2);
		g.setClip(0, 0, w, AppCanvas.height);
		g.setColor(0xffffff);
		Fonts.font.drawText(g, LocaleStrings.getString(61), 2, Metrics.barHeight, Graphics.TOP | Graphics.LEFT);
		if (message != null)
			Fonts.font.drawText(g, message, w >> 1, top + h, Graphics.TOP | Graphics.HCENTER);
		super.paintContent();
	}

	/** The board centred when it fits, else scrolled just enough to show the cursor cell. */
	private static int scroll(int o, int room, int cell, int s) {
		// Example: room 240 and s 10 give a 200-pixel board, which fits with offset 20.
		if (20 * s <= room)
			return (room - 20 * s) / 2;
		// A cursor past the left edge is brought to the left edge, one past the right edge to the
		// right edge.
		if (o + cell * s < 0)
			o = -cell * s;
		if (o + cell * s + s > room)
			o = room - cell * s - s;
		// Clamped to room - 20 * s .. 0 so no gap shows at either side of a board wider than the
		// room.
		return Math.max(room - 20 * s, Math.min(0, o));
	}

	/** '*' and '#' zoom; in a game the arrows move the cursor and fire places a stone. */
	public boolean handleKey(int type, int code) {
		// Zoom keys work whether or not a game runs, and for watchers too.
		if (code == '*' || code == '#')
			return zoom.handleCommand(0, code == '*' ? AppCanvas.LEFT : AppCanvas.RIGHT);
		if (type != 0 || turn == 0 || watching || menu != null || dialog != null)
			return super.handleKey(type, code);
		if (code == AppCanvas.FIRE) {
			place();
			return true;
		}
		int dx = code == AppCanvas.LEFT ? -1 : code == AppCanvas.RIGHT ? 1 : 0;
		int dy = code == AppCanvas.UP ? -1 : code == AppCanvas.DOWN ? 1 : 0;
		if (dx == 0 && dy == 0)
			return super.handleKey(type, code);
		// The cursor wraps: left from column 0 goes to column 19.
		board.moveCursor((board.cursorX + dx + 20) % 20, (board.cursorY + dy + 20) % 20);
		return true;
	}

	/** A tap moves the cursor to the cell; a tap on the cursor cell places the stone. */
	public void pointerPressed(int x, int y) {
		int s = Rect.DEFAULT_SIZE, top = zoom.y + zoom.height;
		if (turn == 0 || watching || menu != null || dialog != null || y < top || y >= AppCanvas.height - (Metrics.barHeight << 1)) {
			super.pointerPressed(x, y);
			return;
		}
		// Division rounds toward zero (-5 / 16 is 0), so taps left of or above the board are
		// rejected separately.
		int cx = (x - boardX) / s, cy = (y - top - boardY) / s;
		if (x < boardX || y < top + boardY || cx > 19 || cy > 19)
			return;
		if (cx == board.cursorX && cy == board.cursorY)
			place();
		else
			board.moveCursor(cx, cy);
	}

	/** Sends the cursor cell as this player's move. */
	private void place() {
		// Only the player to move sends; occupied cells are refused here. The stone appears only
		// when the server sends the move back.
		if (turn != GameController.player.iconId)
			Tooltip.showMessage(LocaleStrings.getString(392));
		else if (board.currentCell().width != -1)
			Tooltip.showMessage(LocaleStrings.getString(229));
		else
			MoveSender.sendQuad(zoneId, tableId, (byte) board.cursorX, (byte) board.cursorY);
	}
}
