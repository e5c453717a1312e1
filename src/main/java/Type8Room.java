import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Tetris room; its handler is PacketDispatcher. Every player plays the piece sequence of the start
 * packet on a 10x20 field drawn with TileRenderer. Keys: left/right (4/6) move, down (8) one row,
 * up (2) and fire "Turn right", left soft key "Turn left", 0 drops. Packets sent: 56 {room, board,
 * stack height} after each piece, 21 {room, board, n, holes} the rows sent to the others when
 * two or more lines clear at once (one row fewer than the lines), 24 {room, board, lines} when the
 * stack overflows.
 */
public final class Type8Room extends GameRoom {
	/**
	 * Every loop, the row test in fits and the tile scale in paintContent follow these two sizes.
	 */
	private static final int COLS = 10, ROWS = 20;
	/** The cells of the seven pieces, x and y pairs around the turning point. */
	private static final int[][] SHAPES = { { -1, 0, 0, 0, 1, 0, 2, 0 }, { 0, 0, 1, 0, 0, 1, 1, 1 }, { -1, 0, 0, 0, 1, 0, 0, -1 },
			{ 0, 0, 1, 0, -1, 1, 0, 1 }, { -1, 0, 0, 0, 0, 1, 1, 1 }, { -1, -1, -1, 0, 0, 0, 1, 0 }, { 1, -1, -1, 0, 0, 0, 1, 0 } };
	/** The piece sequence of the current game (packet 20). */
	private static byte[] pieces = new byte[0];

	/**
	 * Static, so all rooms share one generator; it only picks the hole columns of rows sent to
	 * others.
	 */
	private static Random random = new Random();
	/** Style + 1 of each landed cell, 0 when empty; style 7 is a row sent by another player. */
	private int[][] grid = new int[ROWS][COLS];
	/**
	 * The falling piece's four cells relative to pieceX, pieceY; turn swaps in new arrays, spawn
	 * overwrites these in place.
	 */
	private int[] cellX = new int[4], cellY = new int[4];
	/**
	 * pieceY may go below 0 when rows pushed in from below lift the piece above the field.
	 */
	private int pieceX, pieceY, piece, next;
	private int lines, opponentHeight, attacker;
	private int state;
	private boolean playing, lost;
	private String status;
	private TileRenderer[] brushes = new TileRenderer[8];
	private TileRenderer outline = new TileRenderer(0, 0, 0), ghost = new TileRenderer(7, 0, 0);
	private UiCommand cmdTurnLeft, cmdTurnRight;

	public Type8Room() {
		for (int i = 0; i < 8; i++) {
			brushes[i] = new TileRenderer(i, 0, 0);
		}
		cmdTurnLeft = new UiCommand(33, LocaleStrings.getString(367), this);
		cmdTurnRight = new UiCommand(34, LocaleStrings.getString(368), this);
	}

	/** Packet 20: the pieces of the game. */
	public static void loadPieces(byte[] body) {
		pieces = body;
	}

	public static void showStatus(String text) {
		((Type8Room) GameController.gameView).setStatusText(text);
	}

	/** Packet 80/0: the seat of the player who sent the rows that follow. */
	public void setAttacker(byte slot) {
		attacker = slot;
	}

	/** Packet 80/0: rows pushed under the stack, each with a hole at the given column. */
	public void addRows(byte count, byte[] holes) {
		// The seat comes from a packet byte, so the bubble shows only for a valid seat index.
		if (attacker >= 0 && attacker < seats.size()) {
			showSeatBubble(((PlayerInfo) seats.elementAt(attacker)).iconId, new StringBuffer().append("+").append(count).toString());
		}
		// Stops early once lose() has ended the game.
		for (int i = 0; i < count && playing; i++) {
			for (int c = 0; c < COLS; c++) {
				// A filled top row would be pushed off the field, so the player is out.
				if (grid[0][c] != 0) {
					lose();
				}
			}
			// Rows move up by reference; the last row gets a fresh array so no two rows share one.
			for (int r = 0; r < ROWS - 1; r++) {
				grid[r] = grid[r + 1];
			}
			grid[ROWS - 1] = new int[COLS];
			for (int c = 0; c < COLS; c++) {
				// The byte is masked to 0..255 and wrapped, so any value gives a column: -3
				// becomes 253, then column 3. 8 is style 7 plus 1.
				grid[ROWS - 1][c] = c == (holes[i] & 0xff) % COLS ? 0 : 8;
			}
		}
		// Lifts the piece until it no longer overlaps the raised stack; cells above row 0 always
		// fit.
		while (playing && !fits(0, 0, cellX, cellY)) {
			pieceY--;
		}
	}

	/** Packet 80/1: the stack height of the other player. */
	public void setOpponentHeight(byte height) {
		opponentHeight = height;
	}

	/** Packet 80/2: the player at this seat is out (stack full). */
	public void setOpponentOut(byte seat) {
		// Whatever the seat, the height bar shows the full field.
		opponentHeight = ROWS;
	}

	public void handleWin() {
		playing = false;
		status = LocaleStrings.getString(424);
	}

	public void setStatusText(String text) {
		status = text;
	}

	/** The game is over. */
	public void endGame() {
		playing = false;
		leaving = false;
		// A status already set, such as the win text, is kept; the lose text is only a fallback.
		if (status == null && lost) {
			status = LocaleStrings.getString(412);
		}
		state = 0;
		clearReady();
		refresh();
	}

	/** State 1 starts a game with the pieces loaded by loadPieces. */
	public void setState(int state) {
		this.state = state;
		if (state == 1) {
			grid = new int[ROWS][COLS];
			// next restarts at 0, so every player gets the same pieces in the same order.
			next = lines = opponentHeight = 0;
			status = null;
			lost = false;
			playing = leaving = true;
			spawn();
		}
	}

	/** Soft keys of the state, and the fall timer from now. */
	public void refresh() {
		// Restarting the timer here stops the piece from falling at once.
		lastUpdate = System.currentTimeMillis();
		leftCommand = state == 1 ? cmdTurnLeft : cmdMenu;
		middleCommand = state == 1 ? cmdTurnRight : cmdContinue;
		rightCommand = cmdExitBoard;
	}

	protected void onContinue() {
		status = null;
		grid = new int[ROWS][COLS];
		super.onContinue();
	}

	public void invoke(Object data) {
		int id = ((UiCommand) ((Object[]) data)[0]).id;
		if (id == 33 || id == 34) {
			// 34 is Turn right, 33 Turn left.
			turn(id == 34);
			return;
		}
		super.invoke(data);
	}

	public boolean handleKey(int type, int code) {
		// Keys reach the game only while playing with no menu or dialog open.
		if (playing && menu == null && AppScreen.dialog == null) {
			if (code == AppCanvas.LEFT || code == '4' || code == AppCanvas.RIGHT || code == '6') {
				int dx = code == AppCanvas.LEFT || code == '4' ? -1 : 1;
				if (fits(dx, 0, cellX, cellY)) {
					pieceX += dx;
				}
				// A blocked move still uses up the key.
				return true;
			}
			if (code == AppCanvas.DOWN || code == '8') {
				fall();
				return true;
			}
			if (code == AppCanvas.UP || code == '2') {
				turn(true);
				return true;
			}
			if (code == '0') {
				// Hard drop: as low as it fits, then fall() lands it, as it cannot go lower.
				while (playing && fits(0, 1, cellX, cellY)) {
					pieceY++;
				}
				fall();
				return true;
			}
		}
		return super.handleKey(type, code);
	}

	public void update() {
		super.update();
		long now = System.currentTimeMillis();
		// The fall delay drops 10 ms per cleared line, down to 150: 20 lines give 400 ms, 45 or
		// more give 150.
		if (playing && now - lastUpdate >= Math.max(150, 600 - lines * 10)) {
			lastUpdate = now;
			fall();
		}
	}

	private void turn(boolean right) {
		// Piece 1 is the 2 by 2 square, which turning would not change.
		if (!playing || piece == 1) {
			return;
		}
		int[] x = new int[4], y = new int[4];
		for (int i = 0; i < 4; i++) {
			// A quarter turn around the turning point; right maps (x, y) to (-y, x), so (1, 0)
			// becomes (0, 1).
			x[i] = right ? -cellY[i] : cellY[i];
			y[i] = right ? cellX[i] : -cellX[i];
		}
		// Tries in place, then one column right, then one left; if none fits the piece stays
		// unturned.
		for (int dx = 0; dx < 3; dx++) {
			int d = dx == 2 ? -1 : dx;
			if (fits(d, 0, x, y)) {
				pieceX += d;
				cellX = x;
				cellY = y;
				return;
			}
		}
	}

	private boolean fits(int dx, int dy, int[] x, int[] y) {
		for (int i = 0; i < 4; i++) {
			int c = pieceX + x[i] + dx, r = pieceY + y[i] + dy;
			// Cells above the field count as free, so pieces can hang over the top; the sides and
			// the floor do not.
			if (c < 0 || c >= COLS || r >= ROWS || r >= 0 && grid[r][c] != 0) {
				return false;
			}
		}
		return true;
	}

	private void spawn() {
		// A masked, wrapped byte: 200 gives piece 4. The sequence repeats when it runs out; with
		// none loaded every piece is 0.
		piece = pieces.length == 0 ? 0 : (pieces[next++ % pieces.length] & 0xff) % 7;
		for (int i = 0; i < 4; i++) {
			cellX[i] = SHAPES[piece][i * 2];
			cellY[i] = SHAPES[piece][i * 2 + 1];
		}
		pieceX = COLS / 2 - 1;
		pieceY = 0;
		// A new piece that overlaps the stack ends the game.
		if (!fits(0, 0, cellX, cellY)) {
			lose();
		}
	}

	/** One row down, or the piece lands: full lines clear, rows go to the others, the next piece. */
	private void fall() {
		if (!playing) {
			return;
		}
		if (fits(0, 1, cellX, cellY)) {
			pieceY++;
			return;
		}
		for (int i = 0; i < 4; i++) {
			// A cell above row 0 cannot be stored, so the player loses.
			if (pieceY + cellY[i] < 0) {
				lose();
				return;
			}
			grid[pieceY + cellY[i]][pieceX + cellX[i]] = piece + 1;
		}
		int cleared = 0;
		// Top-down scan: after a clear, row r holds the row above, already found not full, so it
		// needs no recheck.
		for (int r = 0; r < ROWS; r++) {
			int n = 0;
			for (int c = 0; c < COLS; c++) {
				n += grid[r][c] != 0 ? 1 : 0;
			}
			if (n == COLS) {
				cleared++;
				for (int k = r; k > 0; k--) {
					grid[k] = grid[k - 1];
				}
				grid[0] = new int[COLS];
			}
		}
		lines += cleared;
		// Four lines at once send three rows; a single line sends none.
		if (cleared > 1) {
			byte[] holes = new byte[cleared - 1];
			for (int i = 0; i < holes.length; i++) {
				holes[i] = (byte) random.nextInt(COLS);
			}
			PacketBuilder.sendBytesMessage(zoneId, tableId, holes);
		}
		// Counts from the top to the first non-empty row: top filled row 15 gives 5, an empty
		// field 0.
		int height = ROWS;
		while (height > 0 && isEmptyRow(ROWS - height)) {
			height--;
		}
		PacketSender.sendActionWithByte(zoneId, tableId, height);
		spawn();
	}

	private boolean isEmptyRow(int r) {
		for (int c = 0; c < COLS; c++) {
			if (grid[r][c] != 0) {
				return false;
			}
		}
		return true;
	}

	/** The stack overflowed: the player is out and tells the server (packet 24, lines cleared). */
	private void lose() {
		// addRows may call this once per column; the guard sends packet 24 only once per game.
		if (playing) {
			playing = false;
			lost = true;
			status = LocaleStrings.getString(412);
			PacketSender.sendActionWithValue(zoneId, tableId, lines);
		}
	}

	public void paintContent() {
		super.paintContent();
		Graphics g = AppCanvas.graphics;
		// Fits 20 rows between the two bars and 16 tiles across, leaving room beside the field for
		// the height bar and line count.
		int size = Math.min((AppCanvas.height - (Metrics.barHeight << 1)) / ROWS, AppCanvas.width / 16);
		int fx = (AppCanvas.width - COLS * size) >> 1;
		int fy = Metrics.barHeight + ((AppCanvas.height - (Metrics.barHeight << 1) - ROWS * size) >> 1);
		g.translate(fx, fy);
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLS; c++) {
				TileRenderer t = grid[r][c] == 0 ? outline : brushes[grid[r][c] - 1];
				t.setPosition(c, r + 1);
				if (grid[r][c] == 0) {
					t.paintOutline(g, size);
				} else {
					t.paintSelected(g, size);
				}
			}
		}
		if (playing) {
			int drop = 0;
			// Shadow: how far the piece could still fall.
			while (fits(0, drop + 1, cellX, cellY)) {
				drop++;
			}
			for (int i = 0; i < 4; i++) {
				ghost.setPosition(pieceX + cellX[i], pieceY + cellY[i] + drop + 1);
				ghost.paintFrame(g, size);
				brushes[piece].setPosition(pieceX + cellX[i], pieceY + cellY[i] + 1);
				brushes[piece].paintSelected(g, size);
			}
		}
		g.setColor(0xcc3333);
		// The opponent's bar rises from the bottom of the field; ROWS fills it.
		g.fillRect(COLS * size + 2, (ROWS - opponentHeight) * size, size >> 1, opponentHeight * size);
		Fonts.font.drawText(g, String.valueOf(lines), COLS * size + 2, 0, Graphics.TOP | Graphics.LEFT);
		if (status != null) {
			// * binds tighter than >>, so these are halves of the field's width and height.
			Fonts.font.drawText(g, status, COLS * size >> 1, ROWS * size >> 1, Graphics.TOP | Graphics.HCENTER);
		}
		// Undoes the translate so later painting uses screen coordinates.
		g.translate(-fx, -fy);
	}
}
