/*
 * Tests TextUtils splitting, URL encoding and entity decoding, HtmlEntities on a KXmlParser, and
 * PageLoader reading a meta refresh tag, each on small literal inputs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.kxml2.io.KXmlParser;

public class BrowserTextUtilsTest {

	@Test
	public void splitsOnRunsOfDelimiters() {
		// a leading delimiter used to cost every token its first character
		assertEquals("[a, b]", TextUtils.splitString(" a  b", " ").toString());
		assertEquals("[color:red, size:1 ]", TextUtils.splitString(";color:red;;size:1;", ";").toString());
	}

	@Test
	public void encodesFormValuesAsUtf8() {
		// A space becomes %20 rather than +, é its two UTF-8 bytes in lowercase hex, while -, _, .
		// and * pass through.
		assertEquals("a%20b%c3%a9%0a-_.*%26", TextUtils.urlEncode("a bé\n-_.*&"));
	}

	@Test
	public void decodesEntities() throws Exception {
		assertEquals("a&b\u00a0A+c", TextUtils.decodeEntities("  a&amp;b&nbsp;&#65; c", false));
		KXmlParser page = new KXmlParser();
		page.setInput(new java.io.StringReader("<p>a&nbsp;b&copy;</p>"));
		// Defining the entities before parsing lets the parser resolve &nbsp; and &copy;; the two
		// next calls reach the text inside p.
		HtmlEntities.define(page);
		page.next();
		page.next();
		assertEquals("a\u00a0b\u00a9", page.getText());
	}

	@Test
	public void keepsAnEmptyEntity() {
		assertEquals("a&;b", TextUtils.decodeEntities("a&;b", true));
	}

	@Test
	public void readsAnUppercaseRefreshUrl() throws Exception {
		KXmlParser tag = new KXmlParser();
		tag.setInput(new java.io.StringReader("<meta http-equiv=\"Refresh\" content=\"5; URL=/next\"/>"));
		tag.next();
		PageLoader page = new PageLoader("http://portal.example/");
		page.parseMetaRefresh(tag);
		assertEquals("/next", page.getRedirectUrl());
		assertEquals(5, page.getRefreshDelay());
	}
}
