import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;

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
	public final void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
		String str = tag.getName().toLowerCase();
		tagName = str;
		// attach to the current node of the view
		DomNode node = view.currentNode();
		if(node != null) {
			copyFrom(node);
			if(node instanceof HtmlLayoutBox)
				parent = (HtmlLayoutBox)node;
			else
				parent = node.parent;
		}

		readCommonAttrs(tag);

		// Anything other than ul, ol or dl is treated as a list item and is ignored unless its
		// parent is a list.
		if(!"ul".equals(str) && !"ol".equals(str) && !"dl".equals(str)) {
			// Items are only handled inside a list.
			if(parent == null || !(parent instanceof HtmlListElement))
				return;
			// Add one item to the current list
			((HtmlListElement)parent).itemIndex++;
			this.itemIndex = ((HtmlListElement)parent).itemIndex;

			parent.breakLine(renderer.lineHeight(), false);

			if("li".equals(str)) {
				// Use the bullet style of the parent list
				bulletFilled = ((HtmlListElement)parent).bulletFilled;
				// The marker's width is subtracted so the text starts at the same indent as the
				// text of other items.
				int indent = indentWidth;
				if("ol".equals(parent.getTagName())) {
					String strIndex = itemIndex + ".";
					indent -= renderer.stringWidth(strIndex);
					parent.appendText(this, strIndex);
				} else {
					// Initialize and cache the bullet image.
					if(bulletImage == null) {
						// The bullet is the indent less 6 pixels, 4x4 with the default width 10.
						bulletImage = Image.createImage(indentWidth-6, indentWidth-6);
						Graphics g = bulletImage.getGraphics();
						g.setColor(textColor);
						if(bulletFilled)
							g.fillRect(0, 0, indentWidth-6, indentWidth-6);
						else {
							// 0xFF000000 marks no background; only then is the hollow bullet left
							// unfilled.
							if(bgColor != 0xFF000000) {
								// Paint bullet background.
								g.setColor(bgColor);
								g.fillRect(0, 0, indentWidth-6, indentWidth-6);
							}
							// Paint bullet border.
							g.setColor(textColor);
							g.drawRect(0, 0, indentWidth-7, indentWidth-7);
						}
					}

					indent -= bulletImage.getWidth();
					ImageItem bulletItem = new ImageItem(bulletImage, indentWidth, indentWidth, renderer, "");
					bulletItem.alignment = 10;
					applyTo(bulletItem);
					parent.appendBox(this, bulletItem);
				}

				// Add any subsequent text as a sub-table.
				parent.panel.addChild(panel, false);
				panel.originX = panel.x = parent.getIndentX() + indent;
				panel.originY = panel.y = parent.getY() - parent.getTrailingSpace();
				width = parent.getWidth() - parent.getIndentX() - indent;
			} else if("dt".equals(str)) {
				parent.panel.addChild(panel, false);
				panel.originX = panel.x = parent.getIndentX();
				panel.originY = panel.y = parent.getY() - parent.getTrailingSpace();
				width = parent.getWidth() - parent.getIndentX();
			} else if("dd".equals(str)) {
				parent.breakLine(parent.renderer.lineHeight(), false);
				parent.panel.addChild(panel, false);
				panel.originX = panel.x = parent.getIndentX() + indentWidth;
				panel.originY = panel.y = parent.getY() - parent.getTrailingSpace();
				width = parent.getWidth() - parent.getIndentX() - indentWidth;
			}
		} else if(parent != null) {
			int padding = 0;
			// Special handling if this is a nested list.
			if(parent instanceof HtmlListElement) {
				padding = indentWidth;
				// Nested lists alternate filled and hollow bullets per level.
				bulletFilled = !((HtmlListElement)parent).bulletFilled;
			}
			parent.panel.addChild(panel, false);

			parent.breakLine(parent.renderer.lineHeight(), false);

			panel.x = panel.originX = parent.getIndentX() + padding;
			panel.y = panel.originY = parent.getY() - parent.getTrailingSpace();
			width = parent.getWidth() - parent.getIndentX() - padding;
		}
		applyTo(panel);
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
		int line = getY();
		if(parent != null) {
			parent.advanceY(line - parent.getTrailingSpace());
			// The parent's used width grows by this box's width when the tag closes.
			parent.lineWidth += width;
		}
		panel.setBounds(panel.x, panel.y, width, line);

		if("li".equals(tagName) && panel.getChildCount() > 0) {
			Component last = panel.children[0];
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
			for(int i = parent.panel.children.length; --i >= 0;) {
				if(parent.panel.children[i] instanceof ImageItem) {
					lastImg = (ImageItem)parent.panel.children[i];
					break;
				}
			}

			if(lastImg == null)
				return;
			if(last instanceof MultiLineText) {
				// Multi-line text sizes the bullet to one font line so it stays beside the first
				// line.
				if(((MultiLineText)last).getLineCount() > 1) {
					lastImg.alignTo(panel.originY);
					lastImg.preferredSize.height = lastImg.height = ((MultiLineText)last).font.lineHeight();
				} else {
					lastImg.alignTo(panel.originY);
					lastImg.preferredSize.height = lastImg.height = last.height;
				}
			} else if(last instanceof ImageItem){
				lastImg.alignTo(panel.originY);
				lastImg.preferredSize.height = lastImg.height = last.height;
			}
		}
	}
}
