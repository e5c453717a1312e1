/**
 * img: an ImageItem on the current line. An image not yet received shows its alt text; the
 * item looks its src up again when painted, so an image the server sends later appears.
 */
public class ImageElement extends StyledElement {

	public void handleTag(BrowserView view, PageLoader loader, HtmlTag tag) {
		super.handleTag(view, loader, tag);
		if (parent == null)
			return;
		String src = Navigator.resolveUrl(tag.getAttribute(null, "src"));
		ImageItem item = new ImageItem(src == null ? null : PageLoader.getCachedImage(src),
				Cache.parseSize(tag.getAttribute(null, "width"), parent.getWidth()),
				Cache.parseSize(tag.getAttribute(null, "height"), parent.getWidth()), renderer,
				tag.getAttribute(null, "alt"));
		item.src = src;
		applyTo(item);
		parent.appendBox(this, item);
	}
}
