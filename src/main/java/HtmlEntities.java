import java.util.Enumeration;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Named HTML entities (name without '&' and ';') and the text they stand for.
 */
public final class HtmlEntities {
	public static final Hashtable table = new Hashtable();

	static {
		table.put("amp", "&");
		table.put("lt", "<");
		table.put("gt", ">");
		table.put("quot", "\"");
		table.put("apos", "'");
		// Non-ASCII entities are written as Unicode escapes, so the source file encoding cannot
		// change them.
		table.put("nbsp", "\u00a0");
		table.put("copy", "\u00a9");
		table.put("reg", "\u00ae");
		table.put("laquo", "\u00ab");
		table.put("raquo", "\u00bb");
		table.put("middot", "\u00b7");
		table.put("hellip", "\u2026");
		table.put("ndash", "\u2013");
		table.put("mdash", "\u2014");
	}

	/** Defines these entities in a KXmlParser whose input is set (kXML2 knows only the XML ones). */
	public static void define(KXmlParser pullParser) throws XmlPullParserException {
		// Every table entry is defined, so adding an entity to the table is enough for pages to
		// decode it.
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			pullParser.defineEntityReplacementText(name, (String) table.get(name));
		}
	}
}
