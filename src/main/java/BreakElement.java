import org.kxml2.io.KXmlParser;

/**
 * br: the enclosing box goes on to a new line.
 */
public class BreakElement extends StyledElement {

	public void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
		super.handleTag(view, loader, tag);
		// A br with no enclosing element is dropped; the break is one line of this font.
		if (parent != null)
			parent.breakLine(renderer.lineHeight(), true);
	}
}
