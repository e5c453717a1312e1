import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Bai Cao from the games menu: "bob" (a plain socket client, Peer) owns the board and
 * is the banker; the program ("ann") auto-joins his board, gets ready and turns its cards up.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaiCaoTest extends App {
	static Peer bob;

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		registerAndLogIn("ann", "secret");
		// bob sits at a board of game 11.
		bob = TetrisTest.bobSitsDown((byte) 11);
	}

	static int points(byte[] hand) {
		int sum = 0;
		for (byte c : hand)
			sum += c / 4 < 9 ? c / 4 + 1 : 0;
		return sum % 10;
	}

	/** ann gets ready (room menu), bob starts: returns bob's hand. */
	static byte[] deal() throws Throwable {
		keys(SOFT_LEFT, DOWN, FIRE); // Menu: ready
		bob.next(16);
		bob.send(20, TetrisTest.ONE, TetrisTest.ONE);
		DataInputStream dealt = bob.next(20);
		dealt.skipBytes(2);
		assertEquals(0, dealt.readByte()); // bob's seat is the banker's
		byte[] hand = new byte[3];
		dealt.readFully(hand);
		return hand;
	}

	/** The program's hand as bob sees it shown (21), after bob's own 21 the round ends. */
	static byte[] showdown(byte[] bobs) throws Throwable {
		DataInputStream shown = bob.next(21);
		shown.skipBytes(2);
		// The first account is ann's.
		assertEquals(server.lobby.accounts.get(0).id, shown.readInt());
		byte[] anns = new byte[3];
		shown.readFully(anns);
		bob.send(21, TetrisTest.ONE, TetrisTest.ONE, (byte) 3, bobs);
		bob.next(50);
		// Gives the program time to show the result.
		Thread.sleep(800);
		return anns;
	}

	@Test
	public void aTurnsTheCardsUpAndSeesTheRoundAgainstTheBanker() throws Throwable {
		TetrisTest.autoJoin(6, "Type11Room");
		byte[] bobs = deal();
		Thread.sleep(500);
		assertEquals(3, ((java.util.Vector) field(TetrisTest.room(), "cards")).size());
		keys(SOFT_LEFT, FIRE); // turn up one, then all
		byte[] anns = showdown(bobs);
		boolean won = points(anns) > points(bobs);
		Object room = TetrisTest.room();
		assertEquals(3, ((java.util.Vector) ((java.util.Hashtable) field(room, "hands")).get(bob.id)).size());
		// Ann's status is her win text or her lose text.
		assertEquals(TetrisTest.text(won ? 424 : 412), field(room, "status"));
		assertNotNull(field(room, "score"));
		// A stake of 1000 either way from 100000.
		assertEquals(won ? 101000 : 99000, server.lobby.accounts.get(0).money);
	}

	@Test
	public void bTheCardsTurnUpThemselvesWhenTheCountdownEnds() throws Throwable {
		// A 1 s countdown turns the cards up with no key.
		server.rounds.turnSeconds = 1;
		// Runs after test a by name order and reuses its room.
		keys(FIRE); // Continue
		byte[] bobs = deal();
		assertEquals(3, showdown(bobs).length);
	}
}
