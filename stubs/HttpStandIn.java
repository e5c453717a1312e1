/*
 * STAND-IN for the web portal the in-game browser loads over direct HTTP (reload, retry, form
 * POST); not a real web server. A plain Java 8 program serving the folder stubs/pages/ on
 * 127.0.0.1: the page of http://any.host/a/b/ is the file a/b/index.html, of /a/b.png the file
 * a/b.png (the same mapping the game-server stand-in uses for packet 1800). GET and POST alike
 * answer 200 with the file; a request carrying form data (query or body) for a path with no file
 * gets a page showing that data. The MIDlet reaches it as an HTTP proxy: start MicroEmulator with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> (java.net honours them for non-local hosts).
 * Run: java -cp <stubs classes> HttpStandIn <port> [folder]
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public class HttpStandIn implements Runnable {
	private final ServerSocket server;
	private final File folder;

	public static void main(String[] args) throws IOException {
		HttpStandIn s = new HttpStandIn(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/pages"));
		System.out.println("stand-in web portal on 127.0.0.1:" + s.port());
		s.run();
	}

	/** Listens on 127.0.0.1; port 0 picks a free one. */
	public HttpStandIn(int port, File folder) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.folder = folder;
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Serves on a background thread. */
	public HttpStandIn start() {
		Thread t = new Thread(this, "stand-in portal");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void close() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				serve(s);
			} catch (IOException e) {
				// next request
			}
		}
	}

	/** The file a URL (absolute or a path) maps to. */
	public static File file(File folder, String url) {
		String path = url.replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*$", "");
		if (path.isEmpty() || path.endsWith("/"))
			path += "index.html";
		return new File(folder, path);
	}

	private void serve(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		String[] request = readLine(in).split(" ");
		int length = 0;
		for (String h; !(h = readLine(in)).isEmpty();)
			if (h.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(h.substring(15).trim());
		byte[] body = new byte[length];
		in.readFully(body);
		String url = request[1];
		String data = url.indexOf('?') >= 0 ? url.substring(url.indexOf('?') + 1) : new String(body, "UTF-8");
		File f = file(folder, url);
		byte[] page;
		String status = "200 OK";
		if (f.isFile()) {
			page = Files.readAllBytes(f.toPath());
		} else if (!data.isEmpty()) {
			String text = data.replace("&", "&amp;").replace("<", "&lt;");
			page = ("<html><head><title>Sent</title></head><body><p>" + text + "</p></body></html>").getBytes("UTF-8");
		} else {
			status = "404 Not Found";
			page = new byte[0];
		}
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + page.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(page);
		out.flush();
	}

	private static String readLine(DataInputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';)
			if (c != '\r')
				b.write(c);
		return b.toString("ISO-8859-1");
	}
}
