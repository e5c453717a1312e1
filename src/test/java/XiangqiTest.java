import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Chinese chess from the program's start: the program (ann, side 0) joins from the games menu,
 * starts and moves with the cursor keys on BoardView; bob (Peer) plays by socket.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XiangqiTest extends App {
	/**
	 * Static because the tests run in name order and each one starts from the board, money and
	 * screen the previous one left; test c replaces room.
	 */
	static Peer bob;
	static Object room;

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		registerAndLogIn("ann", "pw");
		bob = new Peer("bob", 5);
		room = CaroTest.joinAndStart(bob, 3);
		until(() -> field(room, "view") != null);
	}

	/** Moves BoardView's cursor to (col, row) = (file - 3, rank - 3) with the arrows and presses fire. */
	static void tap(int col, int row) throws Throwable {
		Object view = field(room, "view");
		Thread.sleep(300); // applyMove sets moveInProgress just after the squares
		until(() -> !(Boolean) field(view, "moveInProgress"));
		// The cursor keeps its place between taps, so the arrows move it relative to where it
		// stands.
		int c = (Integer) field(view, "cursorCol"), r = (Integer) field(view, "cursorRow");
		for (; c < col; c++)
			keys(RIGHT);
		for (; c > col; c--)
			keys(LEFT);
		for (; r < row; r++)
			keys(DOWN);
		for (; r > row; r--)
			keys(UP);
		keys(FIRE);
	}

	/** Focuses the menu grid's item (the focus is shared by the menus) and presses fire. */
	static void pick(int index) throws Throwable {
		// Counts on each RIGHT or LEFT moving selectedIndex by exactly one, since the index is not
		// read again inside the loop.
		for (int i = (Integer) get("MenuScreen", "selectedIndex"); i != index; i += i < index ? 1 : -1)
			keys(i < index ? RIGHT : LEFT);
		keys(FIRE);
	}

	/** ann's move from (f1, r1) to (f2, r2) by keys; bob sees it and answers with his. */
	static void move(int f1, int r1, int f2, int r2, int[] answer) throws Throwable {
		// A (file, rank) becomes (col, row) by subtracting 3 from each; for example, (4, 10) is
		// tapped at (1, 7).
		tap(f1 - 3, r1 - 3);
		tap(f2 - 3, r2 - 3);
		DataInputStream in = bob.next(21);
		in.skip(6);
		// The mask is needed because squares above 127 read back as negative signed bytes.
		assertEquals(XiangqiBoard.squareAt(f1, r1), in.readByte() & 255);
		assertEquals(XiangqiBoard.squareAt(f2, r2), in.readByte() & 255);
		Object view = field(room, "view");
		until(() -> field(view, "phase").equals(2)); // ann's piece has landed: bob's turn
		if (answer == null)
			return;
		byte from = (byte) XiangqiBoard.squareAt(answer[0], answer[1]), to = (byte) XiangqiBoard.squareAt(answer[2], answer[3]);
		bob.send(21, (byte) 1, (byte) 1, from, to);
		// Consumes the relay of bob's own move, so the next move() reads ann's move and not his.
		bob.next(21);
		byte[] squares = (byte[]) field(field(field(room, "view"), "board"), "squares");
		// The mask keeps square indexes above 127 from going negative.
		until(() -> squares[from & 255] == 0 && squares[to & 255] > 16); // bob's move shown on ann's board
	}

	@Test
	public void aCannonMateWinsAndEveryMoveReachesTheOther() throws Throwable {
		move(4, 10, 4, 7, new int[] { 3, 3, 3, 4 });
		move(4, 7, 5, 7, new int[] { 8, 3, 7, 4 });
		move(5, 7, 5, 3, null); // the cannon takes the elephant over the soldier: mate
		DataInputStream over = bob.next(23);
		over.skip(2);
		int ann = (Integer) field(get("GameController", "player"), "iconId");
		assertEquals(ann, over.readInt());
		until(() -> CaroTest.text(424).equals(field(room, "message")));
		// Test b's 102000 counts on this win having been paid first.
		assertEquals(101000, server.lobby.accounts.get(0).money);
	}

	@Test
	public void bTheOneWhoLeavesLoses() throws Throwable {
		// Dismisses the result message of test a before the rematch.
		keys(FIRE); // "Continue"
		until(() -> field(room, "message") == null);
		bob.send(16, (byte) 1, (byte) 1, true);
		CaroTest.start(room);
		bob.next(20);
		until(() -> field(room, "view") != null);
		// Packet 15 is bob leaving during the game.
		bob.send(15, (byte) 1, (byte) 1);
		until(() -> CaroTest.text(424).equals(field(room, "message")));
		assertEquals(102000, server.lobby.accounts.get(0).money);
	}

	@Test
	public void cTheSecondPlayerSeesTheBoardMirrored() throws Throwable {
		keys(FIRE, SOFT_RIGHT); // "Continue", leave the board
		until(() -> get("AppCanvas", "current") != room);
		bob.send(8, (byte) 1, (byte) 1, ""); // bob sits first and owns the board now
		bob.next(8);
		pick(0); // games
		waitFor("GAMEMENU");
		Thread.sleep(1000); // the grid is built when shown
		pick(3); // Chinese chess
		waitForDialog();
		keys(FIRE); // quick join: the board with a player
		// Waits for a board other than the old one that is also the screen shown.
		until(() -> get("GameController", "gameView") != room && get("GameController", "gameView") == get("AppCanvas", "current"));
		room = get("GameController", "gameView");
		bob.send(20, (byte) 1, (byte) 1);
		until(() -> field(room, "view") != null);
		assertEquals(true, get("BoardView", "mirrored"));
		// bob owns the board, so he moves first.
		bob.send(21, (byte) 1, (byte) 1, (byte) XiangqiBoard.squareAt(4, 10), (byte) XiangqiBoard.squareAt(7, 10));
		byte[] squares = (byte[]) field(field(field(room, "view"), "board"), "squares");
		until(() -> squares[XiangqiBoard.squareAt(7, 10)] == 14);
		tap(11 - 4, 12 - 3); // seen from side 1: (file, rank) is at (11 - file, 12 - rank)
		tap(11 - 5, 12 - 5);
		bob.next(21); // bob's own move
		DataInputStream in = bob.next(21);
		in.skip(6);
		assertEquals(XiangqiBoard.squareAt(4, 3), in.readByte() & 255);
		assertEquals(XiangqiBoard.squareAt(5, 5), in.readByte() & 255);
	}
}
