import org.kxml2.io.KXmlParser;

/**
 * img: an ImageItem on the current line. An image not yet received shows its alt text; the
 * item looks its src up again when painted, so an image the server sends later appears.
 */
public class ImageElement extends StyledElement {

	public void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
		super.handleTag(view, loader, tag);
		// Without a line box to append to, the img is ignored.
		if (parent == null)
			return;
		String src = Navigator.resolveUrl(tag.getAttributeValue(null, "src"));
		// A src that does not resolve gives an item with no image, so the alt text shows; both
		// sizes are parsed against the parent's width.
		ImageItem item = new ImageItem(src == null ? null : PageLoader.getCachedImage(src),
				Cache.parseSize(tag.getAttributeValue(null, "width"), parent.getWidth()),
				Cache.parseSize(tag.getAttributeValue(null, "height"), parent.getWidth()), renderer,
				tag.getAttributeValue(null, "alt"));
		// Kept so the item can look the image up again when painted.
		item.src = src;
		applyTo(item);
		parent.appendBox(this, item);
	}
}
