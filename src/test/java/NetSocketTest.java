/*
 * Drives a real SocketClient against a local GameServer and records each listener callback in one
 * queue, so every test can assert the order of events: connected, then replies, then lost; a
 * refused port gives failed; and a broken write gives lost.
 */
import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The real SocketClient, through MicroEmulator's Connector, against the stand-in server. */
public class NetSocketTest {
	/** What the connection reports: the packets, or the names of the other callbacks. */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

	private SocketClient connect(int port) {
		Emulator.start();
		SocketClient client = new SocketClient();
		// The handler is set before connectAsync, so the first callback already has a listener to
		// reach.
		client.handler = new ConnectionListener() {
			public void onMessage(Packet p) {
				events.add(p);
			}

			public void onConnected() {
				events.add("connected");
			}

			public void onConnectFailed() {
				events.add("failed");
			}

			public void onConnectionLost() {
				events.add("lost");
			}
		};
		client.connectAsync("127.0.0.1", port);
		return client;
	}

	private Object next() throws InterruptedException {
		// Returns null after ten seconds without an event, so a missing callback fails the
		// assertion instead of hanging the test.
		return events.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void exchangesPlainAndEncryptedPacketsThenReportsTheDrop() throws Exception {
		GameServer server = new GameServer(0).start();
		SocketClient client = connect(server.port());
		assertEquals("connected", next());
		// The same hello is sent once plain and once encrypted, and both must come back as command
		// 220 carrying the byte 1.
		for (int i = 0; i < 2; i++) {
			Packet hello = new Packet(220);
			hello.writeString("1.0.0");
			hello.encrypted = i == 1;
			client.sendPacket(hello);
			Packet reply = (Packet) next();
			assertEquals(220, reply.command);
			assertEquals(1, reply.input().readByte());
			assertEquals(0, reply.input().available());
		}
		// frames counted as body + 4: plain [220,1] is 3 bytes, encrypted it is 12
		assertEquals(7 + 16, client.bytesReceived);
		server.close();
		assertEquals("lost", next());
	}

	@Test
	public void refusedConnectionIsReportedAsFailed() throws Exception {
		// Binding port 0 and then closing it leaves a free port where nothing listens, so the
		// connect is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		connect(closed.getLocalPort());
		assertEquals("failed", next());
	}

	@Test
	public void failedWriteIsReportedAsLost() throws Throwable {
		GameServer server = new GameServer(0).start();
		SocketClient client = connect(server.port());
		assertEquals("connected", next());
		// the socket's output breaks while the input still reads
		Field output = SocketClient.class.getDeclaredField("output");
		output.setAccessible(true);
		output.set(client, new DataOutputStream(new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("broken pipe");
			}
		}));
		client.sendPacket(new Packet(220));
		assertEquals("lost", next());
		// Besides the lost event, the test waits for the client's connected flag to drop.
		App.until(() -> !client.connected);
		server.close();
	}
}
