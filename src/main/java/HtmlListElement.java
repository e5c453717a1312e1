import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class describes an HTML list element.
 */
public final class HtmlListElement extends HtmlLayoutBox {
	/** Width reserved to indent. */
	private int indentWidth = 10;
	/** Count of number of items the list currently has. */
	private int itemIndex = 0;
	/** Cache the bullet image used for lists. */
	private Image bulletImage = null;
	/** Flag determines whether to use a filled or empty bullet for lists. */
	private boolean bulletFilled = true;

	/**
	 * Process the tag and add its content.
	 * @param view The browser view that this layout element belongs to.
	 * @param loader The PageLoader object.
	 * @param tag The tag representing the HTML tag.
	 */
	public final void handleTag(BrowserView view, PageLoader loader, HtmlTag tag) {
		String str = tag.getName().toLowerCase();
		tagName = str;
		// attach to the current node of the view
		DomNode node = view.getCurrentNode();
		if(node != null) {
			attachTo(node);
			if(node instanceof HtmlLayoutBox)
				parentBox = (HtmlLayoutBox)node;
			else
				parentBox = node.parentBox;
		}

		applyStyle(tag);

		// Anything other than ul, ol or dl is treated as a list item and is ignored unless its
		// parent is a list.
		if(!"ul".equals(str) && !"ol".equals(str) && !"dl".equals(str)) {
			// Items are only handled inside a list.
			if(parentBox == null || !(parentBox instanceof HtmlListElement))
				return;
			// Add one item to the current list
			((HtmlListElement)parentBox).itemIndex++;
			this.itemIndex = ((HtmlListElement)parentBox).itemIndex;

			parentBox.pushElement(font.getHeight(), false);

			if("li".equals(str)) {
				// Use the bullet style of the parent list
				bulletFilled = ((HtmlListElement)parentBox).bulletFilled;
				// The marker's width is subtracted so the text starts at the same indent as the
				// text of other items.
				int indent = indentWidth;
				if("ol".equals(parentBox.getTagName())) {
					String strIndex = itemIndex + ".";
					indent -= font.stringWidth(strIndex);
					parentBox.appendText(this, strIndex);
				} else {
					// Initialize and cache the bullet image.
					if(bulletImage == null) {
						// The bullet is the indent less 6 pixels, 4x4 with the default width 10.
						bulletImage = Image.createImage(indentWidth-6, indentWidth-6);
						Graphics g = bulletImage.getGraphics();
						g.setColor(color);
						if(bulletFilled)
							g.fillRect(0, 0, indentWidth-6, indentWidth-6);
						else {
							// 0xFF000000 marks no background; only then is the hollow bullet left
							// unfilled.
							if(backgroundColor != 0xFF000000) {
								// Paint bullet background.
								g.setColor(backgroundColor);
								g.fillRect(0, 0, indentWidth-6, indentWidth-6);
							}
							// Paint bullet border.
							g.drawRect(0, 0, indentWidth-6, indentWidth-6);
						}
					}

					Image img = bulletImage;
					indent -= img.getWidth();
					ImageItem img2 = new ImageItem(img, indentWidth, indentWidth, font, "");
					img2.alignment = 10;
					registerItem(img2);
					parentBox.appendBox(this, img2);
				}

				// Add any subsequent text as a sub-table.
				parentBox.lines.add(lines, false);
				lines.anchorX = lines.x = parentBox.getIndentX() + indent;
				lines.anchorY = lines.y = parentBox.getCursorY() - parentBox.getOriginY();
				width = parentBox.getWidth() - parentBox.getIndentX() - indent;
			} else if("dt".equals(str)) {
				parentBox.lines.add(lines, false);
				lines.anchorX = lines.x = parentBox.getIndentX();
				lines.anchorY = lines.y = parentBox.getCursorY() - parentBox.getOriginY();
				width = parentBox.getWidth() - parentBox.getIndentX();
			} else if("dd".equals(str)) {
				parentBox.pushElement(parentBox.font.getHeight(), false);
				parentBox.lines.add(lines, false);
				lines.anchorX = lines.x = parentBox.getIndentX() + indentWidth;
				lines.anchorY = lines.y = parentBox.getCursorY() - parentBox.getOriginY();
				width = parentBox.getWidth() - parentBox.getIndentX() - indentWidth;
			}
		} else if(parentBox != null) {
			int padding = 0;
			// Special handling if this is a nested list.
			if(parentBox instanceof HtmlListElement) {
				padding = indentWidth;
				// Nested lists alternate filled and hollow bullets per level.
				bulletFilled = !((HtmlListElement)parentBox).bulletFilled;
			}
			parentBox.lines.add(lines, false);

			parentBox.pushElement(parentBox.font.getHeight(), false);

			lines.x = lines.anchorX = parentBox.getIndentX() + padding;
			lines.y = lines.anchorY = parentBox.getCursorY() - parentBox.getOriginY();
			width = parentBox.getWidth() - parentBox.getIndentX() - padding;
		}
		finishPanel(lines);
	}

	/**
	 * Appends text to the box.
	 * @param parent
	 * @param text
	 */
	public final void appendText(DomNode parent, String text) {
		super.appendText(parent, text);
	}

	/**
	 * Finish the tag and add its content.
	 * @param loader The PageLoader object.
	 */
	public final void closeTag(PageLoader loader) {
		int line = getCursorY();
		if(parentBox != null) {
			parentBox.setCursorY(line - parentBox.getOriginY());
			// The parent's used width grows by this box's width when the tag closes.
			parentBox.consumedWidth += width;
		}
		lines.setSize(width, line);

		if("li".equals(tagName) && lines.getChildCount() > 0) {
			Component last = lines.children[0];
			// Find the first leaf component of the sub-table.
			while(last instanceof Panel) {
				if(((Panel)last).getChildCount() > 0)
					last = ((Panel)last).children[0];
				else
					last = null;
			}
			// Return if no items are present.
			if(last == null)
				return;

			// Find the last bullet image of the parent.
			ImageItem lastImg = null;
			// The bullet is the last ImageItem in the parent, added when this item opened.
			for(int i = parentBox.lines.children.length; --i >= 0;) {
				if(parentBox.lines.children[i] instanceof ImageItem) {
					lastImg = (ImageItem)parentBox.lines.children[i];
					break;
				}
			}

			if(lastImg == null)
				return;
			if(last instanceof MultiLineText) {
				// Multi-line text sizes the bullet to one font line so it stays beside the first
				// line.
				if(((MultiLineText)last).getLineCount() > 1) {
					lastImg.alignTo(lines.anchorY);
					lastImg.frame.height = lastImg.height = ((MultiLineText)last).font.getHeight();
				} else {
					lastImg.alignTo(lines.anchorY);
					lastImg.frame.height = lastImg.height = last.height;
				}
			} else if(last instanceof ImageItem){
				lastImg.alignTo(lines.anchorY);
				lastImg.frame.height = lastImg.height = last.height;
			}
		}
	}
}
