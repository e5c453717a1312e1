/**
 * The page the browser shows, relative links resolved against it, and the request for a new
 * page, which the game server answers with packet 1800.
 */
public final class Navigator {
	/** URL of the current page, the base for relative links. */
	public static String current;

	/** Asks the game server for the page at href. */
	public static void navigate(String href) {
		// current is updated before sending, so later relative links resolve against the requested
		// page.
		current = resolveUrl(href);
		Packet p = new Packet(1800);
		p.writeString(current);
		Network.connection.sendPacket(p);
	}

	public static String resolveUrl(String url) {
		if (url == null || current == null)
			return url;
		int colon = url.indexOf(':');
		int slash = url.indexOf('/');
		// A colon before any slash marks a scheme such as "http:", so the url is already absolute.
		if (colon > 0 && (slash < 0 || colon < slash))
			return url;
		int host = current.indexOf("://") + 3;
		if (url.startsWith("//"))
			return current.substring(0, host - 2) + url;
		int path = current.indexOf('/', host);
		if (url.startsWith("/"))
			return (path < 0 ? current : current.substring(0, path)) + url;
		String base = current;
		int query = base.indexOf('?');
		if (query >= 0)
			base = base.substring(0, query);
		return (path < 0 ? base + "/" : base.substring(0, base.lastIndexOf('/') + 1)) + url;
	}
}
