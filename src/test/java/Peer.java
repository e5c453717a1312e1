import static org.junit.Assert.*;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Test helper: a second player, a plain socket client of the stand-in server (hello, length-prefixed
 * frames, Packet).
 */
class Peer {
	final DataInputStream in;
	final DataOutputStream out;
	int id;

	/** Connects to the stand-in on this port and says hello. */
	Peer(int port) throws IOException {
		Socket s = new Socket("127.0.0.1", port);
		// A missing reply then fails after 30 s instead of blocking forever.
		s.setSoTimeout(30000);
		in = new DataInputStream(s.getInputStream());
		out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		// The hello is a byte 10 and the current time in milliseconds. It stays buffered and goes
		// out with the first send's flush.
		out.writeByte(10);
		out.writeLong(System.currentTimeMillis());
	}

	/** Registers and logs in at the program's stand-in (App.server). */
	Peer(String nick) throws IOException {
		this(App.server.port());
		// The register reply is not read here. next(3) below skips it along with anything else
		// before the login reply.
		send(2, nick, "pw", 0);
		send(1, nick, "pw", "1.0", 0);
		id = next(3).readInt();
	}

	/** Logs in and enters the game's rooms. */
	Peer(String nick, int game) throws IOException {
		this(nick);
		send(61, (byte) game);
		next(61);
	}

	/** Sends code with the fields (Byte, Short, Integer, Long, Boolean, byte[], String). */
	void send(int code, Object... fields) throws IOException {
		Packet p = new Packet(code);
		Lobby.put(p, fields);
		byte[] data = p.getData();
		// The length counts one zero byte plus the packet data.
		out.writeInt(data.length + 1);
		out.writeByte(0);
		out.write(data);
		out.flush();
	}

	/** The payload of the next packet with this code (others are skipped). */
	DataInputStream next(int code) throws IOException {
		// Loops until the code arrives. If it never does, the read timeout ends it with an
		// exception.
		while (true) {
			Packet p = read();
			if (p.command == code)
				return p.input();
		}
	}

	/** The payload of the very next packet, which must have this code. */
	DataInputStream expect(int code) throws IOException {
		Packet p = read();
		assertEquals(code, p.command);
		return p.input();
	}

	private Packet read() throws IOException {
		// The length includes the leading byte, which is read and ignored.
		byte[] body = new byte[in.readInt() - 1];
		in.readByte();
		in.readFully(body);
		return new Packet(body);
	}

	/** Sends code with the fields; returns the very next packet's payload, which must have that code. */
	DataInputStream ask(int code, Object... fields) throws IOException {
		send(code, fields);
		return expect(code);
	}

	/** Registers the nick (password "pw"); the stand-in must accept it. */
	void register(String nick) throws IOException {
		send(2, nick, "pw", 0);
		DataInputStream r = expect(35);
		assertEquals(nick, r.readUTF());
		assertTrue(r.readBoolean());
	}

	/** Joins board 1 of room 1 where the program sits, and says ready. */
	void joinAndReady() throws IOException {
		send(8, (byte) 1, (byte) 1, "");
		next(8);
		// Ready is sent only after the join is answered.
		send(16, (byte) 1, (byte) 1, true);
		next(16);
	}
}
