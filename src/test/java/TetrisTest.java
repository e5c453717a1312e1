import static org.junit.Assert.*;

import java.io.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tetris from the games menu: the program ("ann") auto-joins a board and starts; "bob", a plain
 * socket client, sits down, gets ready and plays by packets. Its static helpers serve BaiCaoTest
 * and ChessTest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TetrisTest extends App {
	static Peer bob;

	static final Byte ONE = (byte) 1;

	static Object room() throws Throwable {
		return get("AppCanvas", "current");
	}

	static String text(int id) throws Throwable {
		return (String) call("LocaleStrings", "getString", id);
	}

	/** From the main menu: the game's tile in the games menu, "auto join"; waits for its room. */
	static void autoJoin(int tile, String roomClass) throws Throwable {
		keys(FIRE);
		waitFor("GAMEMENU");
		// At most 20 moves; if the tile is never focused, the class check below fails.
		for (int i = 0; i < 20 && focused() != tile; i++)
			keys(RIGHT);
		keys(FIRE);
		waitForDialog();
		keys(FIRE);
		// Waits up to 100 × 50 ms, 5 s, for the room screen.
		for (int i = 0; i < 100 && !room().getClass().getName().equals(roomClass); i++)
			Thread.sleep(50);
		assertEquals(roomClass, room().getClass().getName());
	}

	private static int focused() throws Throwable {
		Object row = field(room(), "tileGrid");
		// -1 when the screen has no tile grid, so autoJoin keeps pressing RIGHT.
		return row == null ? -1 : (Integer) row.getClass().getMethod("getFocusedIndex").invoke(row);
	}

	/** Bob sits down at board 1 of room 1 of the game. */
	static Peer bobSitsDown(byte game) throws Throwable {
		Peer bob = new Peer("bob");
		bob.send(61, game);
		bob.send(8, ONE, ONE, "");
		bob.next(8);
		return bob;
	}

	/** Waits for the program's room to show bob. */
	static void waitForBob(Peer bob) throws Throwable {
		// Polls up to 100 times, 50 ms apart, for a seat whose iconId is bob's id.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Object p : (java.util.Vector) field(room(), "seats"))
				if ((Integer) field(p, "iconId") == bob.id)
					return;
		fail("bob is not shown");
	}

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		registerAndLogIn("ann", "secret");
	}

	@Test
	public void aPlaysARoundAgainstASecondPlayerAndLosesWhenTheStackOverflows() throws Throwable {
		autoJoin(4, "Type8Room");
		bob = bobSitsDown((byte) 8);
		waitForBob(bob);
		bob.send(16, ONE, ONE, ONE); // ready
		Thread.sleep(500);
		keys(FIRE, DOWN, FIRE); // Menu: start
		bob.next(20);
		Thread.sleep(500);
		assertTrue((Boolean) field(room(), "playing"));
		keys(LEFT, UP, RIGHT, DOWN, '0');
		DataInputStream height = bob.next(80);
		assertEquals(1, height.readByte());
		assertTrue(height.readByte() > 0);
		// bob's stack and two lines cleared: a row with a hole at column 3 under ann's stack
		bob.send(56, ONE, ONE, (byte) 7);
		bob.send(21, ONE, ONE, new byte[] { 1, 3 });
		Thread.sleep(500);
		// The height bob sent.
		assertEquals(7, field(room(), "opponentHeight"));
		// Row 19 is the bottom row: the sent row with its hole at column 3 now sits there.
		int[] bottom = ((int[][]) field(room(), "grid"))[19];
		assertEquals(0, bottom[3]);
		assertEquals(8, bottom[0]);
		// Drops pieces, at most 40, until the stack overflows and play stops.
		for (int i = 0; i < 40 && (Boolean) field(room(), "playing"); i++)
			keys('0');
		bob.next(24); // bob won
		Thread.sleep(500);
		assertEquals(text(412), field(room(), "status"));
		// Both started at 100000: ann lost 1000, bob won 1000.
		assertEquals(99000, server.lobby.accounts.get(0).money);
		assertEquals(101000, server.lobby.accounts.get(1).money);
	}

	@Test
	public void bWinsWhenTheOtherPlayerIsOut() throws Throwable {
		// Same board and same bob as the first test.
		bob.send(16, ONE, ONE, ONE); // ready
		keys(FIRE); // Continue
		Thread.sleep(500);
		keys(FIRE, DOWN, FIRE); // Menu: start
		bob.next(20);
		bob.send(24, ONE, ONE, 0); // bob's stack overflowed
		Thread.sleep(800);
		// A player who is out shows a full height of 20.
		assertEquals(20, field(room(), "opponentHeight"));
		assertEquals(text(424), field(room(), "status"));
		assertFalse((Boolean) field(room(), "playing"));
		// ann's 99000 plus the 1000 won.
		assertEquals(100000, server.lobby.accounts.get(0).money);
	}
}
