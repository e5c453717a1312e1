/*
 * Runs one long session against a GameServer over two raw Peer connections: registration and login
 * outcomes, friend search, adding and listing, a relayed private message, and then a full lotto
 * round whose payout shows in the player's balance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** The stand-in server's session over a plain socket: accounts, friends, chat and lotto. */
public class ServerSessionTest {
	private GameServer server;

	@Test
	public void registersLogsInRelaysChatBetweenFriendsAndSettlesLotto() throws Exception {
		server = new GameServer(0).start();
		// Three seconds keeps the lotto draw inside the test's run.
		server.lobby.lottoSeconds = 3;
		Peer ann = new Peer(server.port());
		ann.register("ann");
		ann.send(1, "ann", "bad", "1.0", 0);
		// A wrong password and an unknown nick both answer with code 4; only the right pair gets
		// code 3, with the id and the starting 100000.
		assertEquals("Wrong password", ann.expect(4).readUTF());
		ann.send(1, "zed", "pw", "1.0", 0);
		ann.expect(4);
		ann.send(1, "ann", "pw", "1.0", 0);
		DataInputStream ok = ann.expect(3);
		int annId = ok.readInt();
		assertEquals(100000, ok.readLong());

		Peer bob = new Peer(server.port());
		bob.register("bob");
		bob.send(1, "bob", "pw", "1.0", 0);
		int bobId = bob.expect(3).readInt();
		DataInputStream found = ann.ask(36, "bo");
		assertEquals(bobId, found.readInt());
		assertEquals("bob", found.readUTF());
		assertEquals(0, ann.ask(32, bobId, "bob").readByte());
		DataInputStream friends = ann.ask(29);
		assertEquals(bobId, friends.readInt());
		friends.readUTF();
		friends.readLong();
		friends.readShort();
		assertEquals(1, friends.readByte()); // online
		ann.send(5, bobId, "hi bob");
		DataInputStream pm = bob.expect(5);
		assertEquals(annId, pm.readInt());
		assertEquals("ann", pm.readUTF());
		assertEquals("hi bob", pm.readUTF());

		// a ticket on every number: 100 x 500 taken, the drawn one pays 90 x 500
		assertEquals(3, ann.ask(1400).readInt());
		for (int n = 0; n < 100; n++) {
			DataInputStream bought = ann.ask(1403, (short) n, (short) 500);
			assertTrue(bought.readBoolean());
			assertEquals(500, bought.readInt());
		}
		// expect reads the very next packet, so code 1404 with the 45000 won has to follow the
		// last purchase reply.
		assertEquals(45000, ann.expect(1404).readInt());
		DataInputStream tickets = ann.ask(1402);
		for (int n = 0; n < 100; n++) {
			assertEquals(n, tickets.readInt());
			tickets.readInt();
			assertTrue(tickets.readBoolean()); // settled
		}
		DataInputStream draws = ann.ask(1401);
		assertTrue(draws.readInt() < 100);
		DataInputStream me = ann.ask(40, (byte) 4, -1);
		me.readByte();
		assertEquals(annId, me.readInt());
		me.readUTF();
		// A start of 100000, less 50000 spent on tickets, plus 45000 won, gives 95000.
		assertEquals(100000 - 50000 + 45000, me.readLong());
		server.close();
	}
}
