import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

/**
 * Caro from the program's start: the program (ann) joins a board from the games menu and plays with
 * keys; bob is a plain socket client against the stand-in sending what the room sends.
 */
public class CaroTest extends App {
	/** Games menu, quick join (the first option), and the owner's "Start" once the peer is ready. */
	static Object joinAndStart(Peer peer, int gameRight) throws Throwable {
		keys(FIRE);
		waitFor("GAMEMENU");
		Thread.sleep(1000); // the grid is built when shown
		for (int i = 0; i < gameRight; i++)
			keys(RIGHT);
		keys(FIRE);
		waitForDialog();
		keys(FIRE);
		// Both conditions are needed: the game view must exist and must also be the screen shown,
		// not just built.
		until(() -> get("GameController", "gameView") != null && get("GameController", "gameView") == get("AppCanvas", "current"));
		Object room = get("GameController", "gameView");
		peer.joinAndReady();
		start(room);
		// Message 20 answers the owner's start, and its first two bytes are both 1.
		DataInputStream start = peer.next(20);
		assertEquals(1, start.readByte());
		assertEquals(1, start.readByte());
		return room;
	}

	/** The owner's "Start" once the other player is ready: menu, start. */
	static void start(Object room) throws Throwable {
		// Seat 1 belongs to the peer, and the menu is opened only after that seat is highlighted.
		until(() -> (Boolean) field(((java.util.Vector) field(room, "seats")).elementAt(1), "highlighted"));
		keys(FIRE);
		until(() -> field(room, "menu") != null);
		// Start is the second row of the room's menu.
		keys(DOWN, FIRE);
	}

	/** The newest tooltip's text (tips at one place are merged, each a new line). */
	static String lastTip() throws Throwable {
		return (String) field(((java.util.Vector) get("Tooltip", "activeTips")).lastElement(), "text");
	}

	static String text(int id) throws Throwable {
		return (String) call("LocaleStrings", "getString", id);
	}

	@Test
	public void fiveInARowWinsAndEveryMoveReachesTheOther() throws Throwable {
		launch();
		registerAndLogIn("ann", "pw");
		Peer bob = new Peer("bob", 1);
		Object room = joinAndStart(bob, 0);
		// Turn and board cells carry this icon id for ann, so it is compared rather than the nick.
		int ann = (Integer) field(get("GameController", "player"), "iconId");
		Object board = field(room, "board");
		for (int i = 0; i < 5; i++) {
			until(() -> field(room, "turn").equals(ann));
			keys(i == 0 ? new int[] { FIRE } : new int[] { UP, RIGHT, FIRE }); // next to bob's last stone
			DataInputStream mine = bob.next(21);
			// After two skipped bytes come the mover's id, then x and y; ann's stones run x 10 to
			// 14 on y 10.
			mine.skip(2);
			assertEquals(ann, mine.readInt());
			assertEquals(10 + i, mine.readByte());
			assertEquals(10, mine.readByte());
			// The fifth stone completes the row, so bob makes no further move.
			if (i == 4)
				break;
			if (i == 0) { // refused out of turn
				until(() -> field(room, "turn").equals(bob.id));
				keys(FIRE);
				assertTrue(lastTip().endsWith(text(392)));
			}
			bob.send(21, (byte) 1, (byte) 1, (byte) (10 + i), (byte) 11);
			// Bob reads his own move back before the board is checked.
			bob.next(21);
			Object cell = board.getClass().getMethod("cellAt", int.class, int.class).invoke(board, 10 + i, 11);
			// The cell's width field holds the owner's id once the stone is drawn.
			until(() -> field(cell, "width").equals(bob.id)); // shown on ann's board
			if (i == 0) { // the cursor is on bob's stone: refused, a taken cell
				until(() -> field(room, "turn").equals(ann));
				keys(FIRE);
				assertTrue(lastTip().endsWith(text(229)));
			}
		}
		DataInputStream won = bob.next(22);
		won.skip(2);
		assertEquals(ann, won.readInt());
		until(() -> text(424).equals(field(room, "message")));
		// The win moves 1000 from bob to ann, from 100000 each to 101000 and 99000.
		assertEquals(101000, server.lobby.accounts.get(0).money);
		assertEquals(99000, server.lobby.accounts.get(1).money);
	}
}
