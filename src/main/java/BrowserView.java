import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The browser engine: the tag table, the stack of open elements, and the two ways a page comes
 * in (a stream from the game server, or a direct HTTP request).
 */
public final class BrowserView {
	public BrowserViewListener listener;
	public final Object lock = new Object();
	public boolean cancelled;

	private final Hashtable tags = new Hashtable();
	private final Stack open = new Stack();
	private String url;
	private PageLoader page;
	/** true once the page is fetched over HTTP, where LoaderThread shows it and follows its redirect */
	boolean fetching;
	private HttpConnection connection;

	public BrowserView() {
		String[] boxes = { "html", "body", "p", "div", "form", "table", "tr", "h1", "h2", "h3", "h4", "h5", "h6",
				"hr", "title", "meta", "script", "style" };
		for (int i = 0; i < boxes.length; i++)
			tags.put(boxes[i], HtmlLayoutBox.class);
		String[] lists = { "ul", "ol", "dl", "li", "dt", "dd" };
		for (int i = 0; i < lists.length; i++)
			tags.put(lists[i], HtmlListElement.class);
		String[] inline = { "a", "b", "strong", "i", "em", "u", "small", "big", "font", "span", "td", "th" };
		for (int i = 0; i < inline.length; i++)
			tags.put(inline[i], StyledElement.class);
		tags.put("br", BreakElement.class);
		tags.put("img", ImageElement.class);
		String[] inputs = { "input", "select", "option", "textarea" };
		for (int i = 0; i < inputs.length; i++)
			tags.put(inputs[i], InputElement.class);
	}

	static Hashtable tagClasses(BrowserView view) {
		return view.tags;
	}

	static Stack openTags(BrowserView view) {
		return view.open;
	}

	static void pushNode(BrowserView view, DomNode node) {
		view.open.push(node);
	}

	static void popNode(BrowserView view) {
		view.open.pop();
	}

	/** The innermost open element, or null. */
	public DomNode currentNode() {
		return open.isEmpty() ? null : (DomNode) open.peek();
	}

	/** Parses a page the game server sent, on its own thread. */
	public void load(String url, DataInputStream in) {
		this.url = url;
		// Navigator.current moves at once, before the page has parsed.
		Navigator.current = url;
		new HtmlParseThread(this, url, in).start();
	}

	/** Fetches a page over HTTP on its own thread. */
	public void start(String url, String method, Hashtable headers, byte[] body) {
		this.url = url;
		new LoaderThread(this, url, method, headers, body).start();
	}

	/** Called by the parse when it ends: a page from the server goes to the screen. */
	void done(PageLoader loader) {
		page = loader;
		// A fetched page goes back through fetchPage instead, and a cancelled one is never shown;
		// listener must be set before a server page finishes.
		if (!fetching && !cancelled)
			listener.showPage(loader);
	}

	/** Fetches and parses a page; null when the server does not answer 200. */
	public PageLoader fetchPage(String url, String method, Hashtable headers, byte[] body) throws IOException {
		HttpConnection c = (HttpConnection) Connector.open(url);
		// Kept so that cancel, on another thread, can close it and end a blocked read.
		connection = c;
		try {
			c.setRequestMethod(method);
			if (headers != null) {
				for (Enumeration e = headers.keys(); e.hasMoreElements();) {
					String key = (String) e.nextElement();
					c.setRequestProperty(key, (String) headers.get(key));
				}
			}
			if (body != null) {
				OutputStream out = c.openOutputStream();
				out.write(body);
				out.close();
			}
			if (c.getResponseCode() != HttpConnection.HTTP_OK)
				return null;
			Navigator.current = url;
			fetching = true;
			// Cleared first, so null comes back unless the parse reaches done.
			page = null;
			// run, not start: the parse ends on this thread before page is read.
			new HtmlParseThread(this, url, c.openDataInputStream()).run();
			return page;
		} finally {
			// The connection is closed on every path, a non-200 answer included.
			connection = null;
			c.close();
		}
	}

	public void cancel() {
		cancelled = true;
		// Wakes any thread waiting on lock so that it sees cancelled.
		synchronized (lock) {
			lock.notifyAll();
		}
		try {
			if (connection != null)
				connection.close();
		} catch (IOException e) {
		}
	}

	public String getCurrentUrl() {
		return url;
	}

	/** The width pages are laid out in. */
	public static int getDefaultWidth() {
		return AppCanvas.width;
	}

	/** Repaints the browser after an image has arrived. */
	public static void refresh() {
		AppCanvas.instance.repaint();
	}
}
