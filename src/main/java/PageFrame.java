import java.util.Hashtable;
import java.util.Vector;

/**
 * The form being read: its action, method and encoding, and the fields its controls add. Its
 * submit buttons call activate().
 */
public final class PageFrame {
	private final String action;
	private final String method;
	private final String enctype;
	private final Vector names = new Vector();
	private final Vector values = new Vector();
	private final Vector controls = new Vector();

	public PageFrame(String action, String method, String enctype) {
		this.action = action;
		this.method = method;
		this.enctype = enctype;
	}

	/**
	 * A field: control null sends the value; an InputBar sends its text; a checkbox FormItem
	 * sends the value only while checked.
	 */
	public void addField(String name, String value, Object control) {
		names.addElement(name);
		// A null value is stored as "", so activate always encodes a string.
		values.addElement(value == null ? "" : value);
		controls.addElement(control);
	}

	/** Sends the form: GET asks the game server for action?query, POST posts it over HTTP. */
	public void activate() {
		StringBuffer query = new StringBuffer();
		for (int i = 0; i < names.size(); i++) {
			Object control = controls.elementAt(i);
			String value = (String) values.elementAt(i);
			// An InputBar's text is read at submit time, not when the field was added.
			if (control instanceof InputBar)
				value = ((InputBar) control).getText();
			else if (control instanceof FormItem && !((FormItem) control).checked)
				continue;
			// An unchecked box adds nothing, not even a separator.
			if (query.length() > 0)
				query.append('&');
			query.append(TextUtils.urlEncode((String) names.elementAt(i))).append('=')
					.append(TextUtils.urlEncode(value));
		}
		// The comparison is case-sensitive: any method but "POST", including null, is sent as GET.
		if ("POST".equals(method)) {
			Hashtable headers = new Hashtable();
			// Falls back to the standard form encoding when the form gives no enctype.
			headers.put("Content-Type", enctype != null ? enctype : "application/x-www-form-urlencoded");
			// the answer replaces the page in the same browser screen
			((BrowserScreen) AppCanvas.getCurrent()).loader.start(action, method, headers, query.toString().getBytes());
		} else {
			// followed like a link, so the server's answer is taken as the next page
			String url = action + (action.indexOf('?') < 0 ? '?' : '&') + query.toString();
			AppCanvas.getCurrent().invoke(new Object[] { new UiCommand(0, "", url, null) });
		}
	}
}
