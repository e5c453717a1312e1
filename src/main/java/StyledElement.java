import org.kxml2.io.KXmlParser;

/**
 * An inline element (a, b, strong, i, em, u, small, big, font, span, td, th): it changes the
 * style, or makes a link, for the text inside it, which goes to the enclosing box. The root
 * style of a page is one too.
 */
public class StyledElement extends DomNode {

	public void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
		tagName = tag.getName().toLowerCase();
		DomNode node = view.currentNode();
		if (node != null) {
			// Starts from the current node's style, so nested tags add up: b inside i gives bold
			// and italic.
			copyFrom(node);
			// Text goes to the nearest box, which is the current node itself when it is a box,
			// else that node's box.
			parent = node instanceof HtmlLayoutBox ? (HtmlLayoutBox) node : node.parent;
		}
		readCommonAttrs(tag);
		TextRenderer r = renderer;
		if ("b".equals(tagName) || "strong".equals(tagName) || "th".equals(tagName)) {
			// Style bits are ORed onto the inherited style, so they accumulate.
			renderer = TextRenderer.createFont(r.getFace(), r.getStyle() | 1, r.getSize());
		} else if ("i".equals(tagName) || "em".equals(tagName)) {
			renderer = TextRenderer.createFont(r.getFace(), r.getStyle() | 2, r.getSize());
		} else if ("u".equals(tagName)) {
			renderer = TextRenderer.createFont(r.getFace(), r.getStyle() | 4, r.getSize());
		} else if ("big".equals(tagName)) {
			// big and small set the fixed sizes 16 and 8, not a size relative to the enclosing
			// text.
			renderer = TextRenderer.createFont(r.getFace(), r.getStyle(), 16);
		} else if ("small".equals(tagName)) {
			renderer = TextRenderer.createFont(r.getFace(), r.getStyle(), 8);
		} else if ("font".equals(tagName)) {
			String color = tag.getAttributeValue(null, "color");
			if (color != null)
				textColor = Cache.parseColor(new TextUtils(color));
		} else if ("a".equals(tagName)) {
			Cache cache = BrowserScreen.getCache();
			renderer = cache.getFont("link.font");
			textColor = cache.getColor("link.fg.color");
			String href = tag.getAttributeValue(null, "href");
			if (href != null)
				command = new UiCommand(0, "", Navigator.resolveUrl(TextUtils.decodeEntities(href, false)),
						AppCanvas.getCurrent());
		}
	}

	public void appendText(DomNode node, String text) {
		// Without an enclosing box, such as at the page root, the text is dropped.
		if (parent != null)
			parent.appendText(node, text);
	}

	/**
	 * Nothing to undo: the style lives only in this node.
	 */
	public void closeTag(PageLoader loader) {
	}
}
