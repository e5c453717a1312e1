import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The page parser: kXML2's pull parser under the names the browser calls.
 */
public class HtmlTag extends KXmlParser {

	/** Reads from reader, knowing the named entities of HtmlEntities (the parser knows only the XML ones). */
	public void setInput(Reader reader) throws XmlPullParserException {
		super.setInput(reader);
		for (Enumeration e = HtmlEntities.table.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			defineEntityReplacementText(name, (String) HtmlEntities.table.get(name));
		}
	}

	public int nextEvent() throws XmlPullParserException, IOException {
		return next();
	}

	public int currentEvent() throws XmlPullParserException {
		return getEventType();
	}

	public String getAttribute(String namespace, String name) {
		return getAttributeValue(namespace, name);
	}

	public String attribute(String namespace, String name) {
		return getAttributeValue(namespace, name);
	}
}
