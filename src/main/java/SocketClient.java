import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Class managing the socket connection with a game server.
 */
public final class SocketClient {
   public boolean enabled = true;
	public ConnectionListener handler;
	public int bytesSent;
	public int bytesReceived;
	public boolean connected;

   private SocketConnection socket;
	private DataOutputStream output;
	private DataInputStream input;
	private Receiver receiver;
	private XxteaCipher encryptor;
	private Sender sender;
	private byte version = 10;

	/**
	 * Connects asynchronously to the socket server on the specified host and
	 * port.
	 *
	 * @param host host name
	 * @param port port number
	 */
	public void connectAsync(String host, int port) {
		new Thread(new ConnectTask(this, host, port)).start();
	}

	/**
	 * Sends a packet to the server.
	 *
	 * @param packet the packet
	 */
	public void sendPacket(Packet packet) {
		// The sender exists only after openConnection has run.
		sender.enqueue(packet);
	}

	/**
	 * Called internally to write a packet to the server.
	 *
	 * @param packet the packet
	 * @throws IOException IO error
	 */
	private synchronized void writePacket(Packet packet) throws IOException {
		// Synchronized so one frame's length, flag and payload are never interleaved with another
		// write.
		byte[] data = packet.getData();
		if (data != null) {
			if (packet.encrypted) {
				data = encryptor.encrypt(data);
			}

			// The length follows encryption and counts the flag byte: a 10-byte payload is sent as
			// length 11, flag, data, 15 bytes in all.
			output.writeInt(data.length + 1);
			output.writeByte(packet.encrypted ? 1 : 0);
			output.write(data);

			bytesSent += data.length + 5;
		} else {
			// A packet without data is sent as a bare zero length.
			output.writeInt(0);	
			bytesSent += 4;
		}
		output.flush();
		packet.markSent();
	}

	/**
	 * Stops receiving data from the server.
	 */
	public void stopReceiving() {
		receiver.stop();
	}

	/**
	 * Closes the connection with the server.
	 */
	public void disconnect() {
		try {
			// Cleared first so other code stops treating the link as usable while streams are
			// closed.
			connected = false;

			if (sender != null)
				sender.stop();

			if (output != null) {
				try { output.close(); } catch (IOException e) { }
				output = null;
			}

			if (input != null) {
				try { input.close(); } catch (IOException e) { }
				input = null;
			}

			if (socket != null) {
				socket.close();
				socket = null;
			}

			sender = null;
			receiver = null;
			bytesSent = 0;
			bytesReceived = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * Establishes the connection and initializes the IO streams.
	 *
	 * @param host host name
	 * @param port port number
	 */
	static void openConnection(SocketClient client, String host, int port) throws IOException {
		try {
			client.socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			client.output = client.socket.openDataOutputStream();
			client.input = client.socket.openDataInputStream();

			// Send the protocol version and client timestamp for encryption
			long timestamp = System.currentTimeMillis();
			
			// The handshake is the version byte followed by the timestamp in eight big-endian
			// bytes.
			byte[] control = new byte[9];
			control[0] = client.version;
			control[1] = (byte) (timestamp >>> 56);
			control[2] = (byte) (timestamp >>> 48);
			control[3] = (byte) (timestamp >>> 40);
			control[4] = (byte) (timestamp >>> 32);
			control[5] = (byte) (timestamp >>> 24);
			control[6] = (byte) (timestamp >>> 16);
			control[7] = (byte) (timestamp >>> 8);
			control[8] = (byte) timestamp;

			client.output.write(control);
			client.output.flush();

			// Prepare encryptor
			client.encryptor = new XxteaCipher(timestamp);

			// Start IO threads
			client.sender = new Sender(client);
			client.receiver = new Receiver(client);
			// Sender and receiver exist before connected is set and their threads start.
			client.connected = true;

			new Thread(client.sender).start();
			new Thread(client.receiver).start();

		} catch (Throwable t) {
			// Rethrows the original throwable unchanged, including errors; the throw statement
			// only satisfies the compiler.
			throw sneakyThrow(t);
		}
	}


	static void writePacketTo(SocketClient client, Packet packet) throws IOException {
		client.writePacket(packet);
	}

	static DataInputStream getInput(SocketClient client) {
		return client.input;
	}

	static XxteaCipher getEncryptor(SocketClient client) {
		return client.encryptor;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at run time, so the original throwable propagates.
		throw (T) thrown;
	}
}
