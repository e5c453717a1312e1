/*
 * STAND-IN for the game server (not the real server): a plain Java 8 program that lets the client
 * run on this machine. It speaks the client's wire format exactly as SocketClient writes it (the
 * 9-byte hello, length-prefixed frames, XXTEA keyed by the client's timestamp), using the project's
 * XxteaCipher and Packet; the packets it answers are listed in stubs/PROTOCOL.md.
 * Run: java -cp target/classes:<stubs classes> GameServer <port>   (listens on 127.0.0.1 only)
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer implements Runnable {
	private final ServerSocket server;
	/** Session, menu, friends, shop, rankings, lobby, rooms and lotto (stubs/Lobby.java). */
	public final Lobby lobby = new Lobby(this);
	/** The Tetris and Bai Cao rounds of the lobby's boards (stubs/GameRounds.java). */
	public final GameRounds rounds = new GameRounds(lobby);
	/** The Caro and Chinese chess games of the lobby's boards (stubs/BoardGames.java). */
	public final BoardGames boardGames = new BoardGames(lobby);
	/** The connected clients. */
	public final List<Client> clients = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		GameServer s = new GameServer(Integer.parseInt(args[0]));
		System.out.println("stand-in game server on 127.0.0.1:" + s.port());
		s.run();
	}

	/** Listens on 127.0.0.1; port 0 picks a free one (see port()). */
	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Accepts clients on a background thread (for tests). */
	public GameServer start() {
		Thread t = new Thread(this, "stand-in server");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/** Accepts clients until close(). */
	public void run() {
		try {
			while (true) {
				Client c = new Client(server.accept());
				clients.add(c);
				Thread t = new Thread(c, "stand-in client");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	/** Stops listening and drops every client. */
	public void close() throws IOException {
		server.close();
		for (Client c : clients)
			c.socket.close();
	}

	/**
	 * Answers one request. Add a case per request code (the answer's code is the request's code);
	 * read the request's fields from request.input() in the order the client writes them.
	 */
	protected void handle(Client c, Packet request) throws IOException {
		if (rounds.handle(c, request))
			return;
		if (boardGames.handle(c, request))
			return;
		switch (request.command) {
		case 220: // greeting: the client is accepted
			Packet hello = answer(request);
			hello.writeByte(1);
			c.send(hello);
			break;
		case 1800: // browser: the page the URL names in stubs/pages, then the images it shows
			sendPage(c, request, request.input().readUTF());
			break;
		default: // the session and lobby requests; others are not stood in for (yet): ignored
			lobby.handle(c, request);
			break;
		}
	}

	/** The folder of browser pages (the same one stubs/HttpStandIn.java serves). */
	public static java.io.File pages = new java.io.File("stubs/pages");

	/**
	 * Sends 1800 (url, the file's bytes) for a page; a second later, once the client has started
	 * on the page, 1800 (url, bytes) for each img src in it. A missing file sends nothing.
	 */
	private static void sendPage(final Client c, final Packet request, final String url) throws IOException {
		java.io.File f = HttpStandIn.file(pages, url);
		if (!f.isFile())
			return;
		byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
		Packet page = answer(request);
		page.writeString(url);
		page.getOutput().write(bytes);
		c.send(page);
		final java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*\\ssrc=\"([^\"]*)\"")
				.matcher(new String(bytes, "UTF-8"));
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
					while (img.find()) {
						String src = new java.net.URL(new java.net.URL(url), img.group(1)).toString();
						java.io.File image = HttpStandIn.file(pages, src);
						if (image.isFile()) {
							Packet p = answer(request);
							p.writeString(src);
							p.getOutput().write(java.nio.file.Files.readAllBytes(image.toPath()));
							c.send(p);
						}
					}
				} catch (Exception e) {
					// client gone
				}
			}
		}.start();
	}

	/** An answer with the request's code, encrypted when the request was. */
	public static Packet answer(Packet request) {
		Packet p = new Packet(request.command);
		p.encrypted = request.encrypted;
		return p;
	}

	/** One connected client: reads its hello, then its frames. */
	public class Client implements Runnable {
		public final Socket socket;
		private DataOutputStream out;
		private XxteaCipher cipher;

		Client(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				out = new DataOutputStream(new java.io.BufferedOutputStream(socket.getOutputStream()));
				in.readByte(); // protocol version (10)
				cipher = new XxteaCipher(in.readLong());
				while (true) {
					int n = in.readInt(); // body length + 1
					if (n <= 0)
						continue; // the client's empty frame
					boolean encrypted = in.readByte() == 1;
					byte[] body = new byte[n - 1];
					in.readFully(body);
					Packet p = new Packet(encrypted ? cipher.decrypt(body) : body);
					p.encrypted = encrypted;
					handle(this, p);
				}
			} catch (IOException e) {
				// dropped
			} finally {
				clients.remove(this);
				boardGames.quit(this);
				lobby.drop(this);
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		/** Writes one frame, as SocketClient does. */
		public synchronized void send(Packet p) throws IOException {
			byte[] data = p.getData();
			if (p.encrypted)
				data = cipher.encrypt(data);
			out.writeInt(data.length + 1);
			out.writeByte(p.encrypted ? 1 : 0);
			out.write(data);
			out.flush();
		}
	}
}
