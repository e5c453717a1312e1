/*
 * STAND-IN for the game server's Caro (1) and Chinese chess (5) games (not the real server): it
 * starts them on the boards stubs/Lobby.java keeps, relays each move to both players and ends a
 * game by the client's own classes (Board for five in a row, XiangqiBoard for a side left without
 * a legal move). The packets are in stubs/PROTOCOL.md.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BoardGames {
	private final Lobby lobby;
	private final Map<Lobby.Board, Game> games = new HashMap<>();

	/** A running game: its two players (the first moves first), whose turn it is, the position. */
	static class Game {
		GameServer.Client[] players;
		int turn, moves;
		final Board caro = new Board();
		final XiangqiBoard xiangqi = new XiangqiBoard();
	}

	public BoardGames(Lobby lobby) {
		this.lobby = lobby;
	}

	/** Answers 20 (start) and 21 (a move) of a Caro or Chinese chess board; false for any other. */
	public boolean handle(GameServer.Client c, Packet r) throws IOException {
		synchronized (lobby) {
			Lobby.Board b = lobby.board(c);
			int code = r.command;
			if (b == null || b.game != 1 && b.game != 5 || code != 20 && code != 21 && code != 15)
				return false;
			if (code == 15) { // leaving during a game loses it; the lobby seats the player out
				quit(c);
				return false;
			}
			DataInputStream in = r.input();
			if (in.readByte() != b.room | in.readByte() != b.number)
				return true;
			Game g = games.get(b);
			if (g != null && !Arrays.asList(b.seats).containsAll(Arrays.asList(g.players)))
				g = null; // a player was kicked out of the game: a new one may start
			if (code == 20) {
				if (g == null && lobby.account(c).id == b.owner && b.seated() == 2)
					start(b, c);
				return true;
			}
			if (g != null && g.players[g.turn] == c)
				move(b, g, in.readByte(), in.readByte());
			return true;
		}
	}

	/** The owner starts and moves first: 20 {room, board, first id, 0, watching false}. */
	private void start(Lobby.Board b, GameServer.Client first) {
		Game g = new Game();
		g.players = new GameServer.Client[] { first, b.seats[0] == first ? b.seats[1] : b.seats[0] };
		g.xiangqi.setup(XiangqiBoard.layouts[0]);
		games.put(b, g);
		b.sendAll(Lobby.pk(20, b.room, b.number, lobby.account(first).id, 0, false), null);
	}

	/**
	 * A legal move (Caro: a free cell x, y; Chinese chess: squares from x to y) goes to both players
	 * as 21 {room, board, mover id, x, y, next id}; then five in a row wins (22), a full board is a
	 * draw (25), a side without a legal move loses (23).
	 */
	private void move(Lobby.Board b, Game g, byte x, byte y) {
		GameServer.Client mover = g.players[g.turn], next = g.players[1 - g.turn];
		if (b.game == 1 ? x < 0 || x > 19 || y < 0 || y > 19 || g.caro.cellAt(x, y).width != -1
				: !g.xiangqi.makeMove(XiangqiBoard.encodeMove(x & 255, y & 255)))
			return;
		int id = lobby.account(mover).id;
		if (b.game == 1)
			g.caro.place(x, y, id);
		g.turn = 1 - g.turn;
		g.moves++;
		b.sendAll(Lobby.pk(21, b.room, b.number, id, x, y, lobby.account(next).id), null);
		byte[] five = b.game == 1 ? five(g.caro, x, y) : null;
		if (five != null)
			end(b, Lobby.pk(22, b.room, b.number, id, x, y, five), mover, next);
		else if (b.game == 1 && g.moves == 400)
			end(b, Lobby.pk(25, b.room, b.number), null, null);
		else if (b.game == 5 && !canMove(g.xiangqi))
			end(b, Lobby.pk(23, b.room, b.number, id), mover, next);
	}

	/** A player left or dropped during a game: the other one wins, 23 {room, board, winner id}. */
	public void quit(GameServer.Client c) {
		synchronized (lobby) {
			Lobby.Board b = lobby.board(c);
			Game g = b == null ? null : games.get(b);
			if (g == null)
				return;
			GameServer.Client other = g.players[0] == c ? g.players[1] : g.players[0];
			end(b, Lobby.pk(23, b.room, b.number, lobby.account(other).id), other, c);
		}
	}

	/** Sends p to the board and ends the game; the loser pays the bet (at most its money), 52 for each. */
	private void end(Lobby.Board b, Packet p, GameServer.Client winner, GameServer.Client loser) {
		games.remove(b);
		Arrays.fill(b.ready, false);
		b.sendAll(p, null);
		if (winner == null)
			return;
		Lobby.Account w = lobby.account(winner), l = lobby.account(loser);
		int amount = (int) Math.min(b.bet, l.money);
		l.money -= amount;
		w.money += amount;
		w.won++;
		l.lost++;
		b.sendAll(Lobby.pk(52, b.room, b.number, l.id, -amount, ""), null);
		b.sendAll(Lobby.pk(52, b.room, b.number, w.id, amount, ""), null);
	}

	/** The ends {x1, y1, x2, y2} of five or more stones of one player in a row through x, y, or null. */
	static byte[] five(Board board, int x, int y) {
		int id = board.cellAt(x, y).width;
		int[][] dirs = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
		for (int[] d : dirs) {
			int back = 0, ahead = 0;
			while (stone(board, x - (back + 1) * d[0], y - (back + 1) * d[1]) == id)
				back++;
			while (stone(board, x + (ahead + 1) * d[0], y + (ahead + 1) * d[1]) == id)
				ahead++;
			if (back + ahead + 1 >= 5)
				return new byte[] { (byte) (x - back * d[0]), (byte) (y - back * d[1]), (byte) (x + ahead * d[0]),
						(byte) (y + ahead * d[1]) };
		}
		return null;
	}

	private static int stone(Board board, int x, int y) {
		return x < 0 || x > 19 || y < 0 || y > 19 ? -2 : board.cellAt(x, y).width;
	}

	/** Whether the side to move has a legal move (without one it has lost). */
	static boolean canMove(XiangqiBoard board) {
		for (int from = 0; from < 256; from++)
			for (int to = 0; to < 256; to++)
				if (board.isLegalMove(XiangqiBoard.encodeMove(from, to)))
					return true;
		return false;
	}
}
