import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The page parser: kXML2's pull parser under the names the browser calls.
 */
public class HtmlTag extends KXmlParser {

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
