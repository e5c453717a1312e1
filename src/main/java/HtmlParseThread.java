/*
 * Runs on its own thread, reading a UTF-8 stream with a relaxed kXML pull parser and building a
 * stack of DomNode objects on the BrowserView as the events arrive. A start tag whose lowercased
 * name has a class in the view's tag table is instantiated, handed the parser and pushed. A
 * matching end tag closes and pops the head node, and text goes to the head node. The loop stops
 * when the loader reports loaded, a closing html empties the stack, or the document ends. Errors
 * are swallowed, the reader is closed, and the view's done then receives the loader.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parse thread used for rendering HTML code at the same time as the browser stream it on-the-fly.
 */
final class HtmlParseThread extends Thread {
	private final DataInputStream input;
	private final String url;
	private final BrowserView browserView;

	HtmlParseThread(BrowserView browserView, String url, DataInputStream input) {
		this.browserView = browserView;
		this.url = url;
		this.input = input;
	}

	public void run() {
		PageLoader loader = new PageLoader(url);
		loader.browser = browserView;
		// The current screen is cast and given the loader as its page only when it is named
		// "Browser"; other screens are left untouched.
		if ("Browser".equals(AppCanvas.getCurrent().name)) {
			BrowserScreen screen = (BrowserScreen) AppCanvas.getCurrent();
			screen.currentPage = loader;
		}

		InputStreamReader streamReader = null;
		try {
			streamReader = new InputStreamReader(input, "UTF-8");
			browserView.listener.onPageStart(50);

			KXmlParser pullParser = new KXmlParser();
			pullParser.setInput(streamReader);
			HtmlEntities.define(pullParser);
			// Relaxed mode lets the parser accept markup that is not strict XML, as web pages
			// often are.
			pullParser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
			// Both start at -1, so the first pass fetches the current event with getEventType.
			// Later events come from next() at the loop end; re-reading when two events in a row
			// share a type just returns that same event.
			int status = -1;
			int lastStatus = -1;

			Cache cache = BrowserScreen.getCache();
			// Holds the default colours and font from the cache. They are copied only into an
			// element opened while the stack is empty, that is, the outermost one.
			StyledElement root = new StyledElement();
			root.textColor = cache.getColor("xhtml.fg.color");
			root.bgColor = cache.getColor("xhtml.bg.color");
			root.renderer = cache.getFont("xhtml.font");

			while (!loader.isLoaded()) {
				if (status == lastStatus) {
					// read the event again while the status is unchanged
					status = pullParser.getEventType();
				}

				lastStatus = status;

				if (status == XmlPullParser.START_TAG) {
					// start tag
					String name = pullParser.getName().toLowerCase();
					// Tags with no registered class are never pushed, so their end tag will not
					// match the head and is ignored.
					Class elementClass = (Class) BrowserView.tagClasses(this.browserView).get(name);
					if (elementClass != null) {
						DomNode e = (DomNode) elementClass.newInstance();
						if (BrowserView.openTags(this.browserView).isEmpty())
							e.copyFrom(root);
						e.handleTag(this.browserView, loader, pullParser);
						BrowserView.pushNode(this.browserView, e);
					}
				} else if (status == XmlPullParser.END_TAG) {
					// end tag
					String name = pullParser.getName().toLowerCase();
					DomNode head;
					// An end tag pops only when it names the current head; a mismatched end tag
					// leaves the stack unchanged.
					if ((head = this.browserView.currentNode()) != null && name.equals(head.getTagName())) {
						head.closeTag(loader);
						BrowserView.popNode(this.browserView);
						// Parsing stops once closing html empties the stack, and any input after
						// it is not read.
						if (BrowserView.openTags(this.browserView).isEmpty() && head.getTagName().equals("html")) {
							break;
						}
					}
				} else if (status == XmlPullParser.TEXT) {
					// text
					DomNode tag = this.browserView.currentNode();
					String text = pullParser.getText();
					// Empty text is skipped, and text that arrives before any node is open is
					// dropped.
					if (tag != null && text.length() > 0)
						tag.appendText(tag, text);
				} else if (status == XmlPullParser.END_DOCUMENT) {
					// end of document
					break;
				}

				status = pullParser.next();
			}
		} catch (UnsupportedEncodingException e) {
		} catch (org.xmlpull.v1.XmlPullParserException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e) {
			}
		}
		browserView.done(loader);
	}
}
