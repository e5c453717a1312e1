import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.Test;

/** The stand-in server's session over a plain socket: accounts, friends, chat and lotto. */
public class ServerSessionTest {
	private GameServer server;

	private final class Conn {
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;

		Conn() throws IOException {
			socket = new Socket("127.0.0.1", server.port());
			socket.setSoTimeout(10000);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.writeByte(10);
			out.writeLong(System.currentTimeMillis());
		}

		/** Sends code with the fields (Byte, Integer, Short, String); returns the next packet's payload. */
		DataInputStream ask(int code, Object... fields) throws IOException {
			send(code, fields);
			return next(code);
		}

		void send(int code, Object... fields) throws IOException {
			Packet p = new Packet(code);
			for (Object f : fields) {
				if (f instanceof Byte)
					p.writeByte((Byte) f);
				else if (f instanceof Integer)
					p.writeInt((Integer) f);
				else if (f instanceof Short)
					p.writeShort((Short) f);
				else
					p.writeString((String) f);
			}
			byte[] data = p.getData();
			out.writeInt(data.length + 1);
			out.writeByte(0);
			out.write(data);
			out.flush();
		}

		DataInputStream next(int code) throws IOException {
			byte[] body = new byte[in.readInt() - 1];
			in.readByte();
			in.readFully(body);
			Packet p = new Packet(body);
			assertEquals(code, p.command);
			return p.input();
		}

		void register(String nick) throws IOException {
			send(2, nick, "pw", 0);
			DataInputStream r = next(35);
			assertEquals(nick, r.readUTF());
			assertTrue(r.readBoolean());
		}
	}

	@Test
	public void registersLogsInRelaysChatBetweenFriendsAndSettlesLotto() throws Exception {
		server = new GameServer(0).start();
		server.lobby.lottoSeconds = 3;
		Conn ann = new Conn();
		ann.register("ann");
		ann.send(1, "ann", "bad", "1.0", 0);
		assertEquals("Wrong password", ann.next(4).readUTF());
		ann.send(1, "zed", "pw", "1.0", 0);
		ann.next(4);
		ann.send(1, "ann", "pw", "1.0", 0);
		DataInputStream ok = ann.next(3);
		int annId = ok.readInt();
		assertEquals(100000, ok.readLong());

		Conn bob = new Conn();
		bob.register("bob");
		bob.send(1, "bob", "pw", "1.0", 0);
		int bobId = bob.next(3).readInt();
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
		DataInputStream pm = bob.next(5);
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
		assertEquals(45000, ann.next(1404).readInt());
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
		assertEquals(100000 - 50000 + 45000, me.readLong());
		server.close();
	}
}
