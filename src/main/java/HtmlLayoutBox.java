/*
 * Lays out parsed HTML elements into nested Panel trees. handleTag reads a start tag, copies style
 * from the current node, attaches this box's panel to the nearest enclosing box and starts it on a
 * fresh line. Text and components are then added through appendText and appendBox, and closeTag
 * sizes the panel and moves the parent's cursor down by the box's height. Each box tracks a
 * vertical cursor (getY, the bottom of the current line), the height of that line (the trailing
 * space) and how much of the line is used (lineWidth). Items sit bottom-aligned on the line, and a
 * taller item pushes the whole line down. The html/body box becomes the loader's root layout, and
 * a form tag installs a PageFrame until its close tag clears it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * In html, children quite often inherit width from ancestors or siblings.
 * we can do this with a special container.
 */
public class HtmlLayoutBox
        extends DomNode {

    /**
     * Receives every text block and component placed in this box; it is added to the parent box's
     * panel when the element opens.
     */
    protected Panel panel;
    /**
     * Usable width for this box's lines; appendBox may grow it, and it grows the ancestors too
     * when a component is wider.
     */
    protected int width;

    public HtmlLayoutBox() {
        panel = new Panel();
        this.renderer = BrowserScreen.getCache().getFont("font");
    }

    /**
     * If the current node is itself a layout box it becomes the parent; otherwise this box
     * attaches to that node's parent, so panels always nest under a layout box.
     */
    private void pushElement(DomNode parentNode, boolean insideContainer) {
        if (parentNode != null) {
            copyFrom(parentNode);
            if (parentNode instanceof HtmlLayoutBox) {
                this.parent = (HtmlLayoutBox) parentNode;
            } else {
                this.parent = parentNode.parent;
            }
        }
        if (this.parent != null) {
            parent.panel.addChild(panel, false);
            // Ends the parent's current line so this block starts below it.
            parent.breakLine(parent.renderer.lineHeight(), false);
            // left align children
            panel.x = panel.originX = parent.getIndentX();
            // Subtracting the trailing space puts the panel at the top of the parent's now-current
            // line.
            panel.y = panel.originY = parent.getY() - parent.getTrailingSpace();
            width = parent.width - parent.getIndentX();
        }
    }

    public void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
        tagName = tag.getName().toLowerCase();
        DomNode box = view.currentNode();
        if ("p".equals(tagName)) {
            pushElement(box, true);
            readCommonAttrs(tag);
            if (parent != null) {
                parent.breakLine(parent.renderer.lineHeight(), true);
            }
        } else if ("div".equals(tagName)) {
            pushElement(box, true);
            readCommonAttrs(tag);
            readAlignAttrs(tag);
        } else if ("form".equals(tagName)) {
            pushElement(box, true);
            readCommonAttrs(tag);
            breakLine(renderer.lineHeight(), false);
            String method;
            // Any method other than "get", in any case, becomes POST; a missing method defaults to
            // GET.
            if ((method = tag.getAttributeValue(null, "method")) != null &&
                    !method.toLowerCase().equals("get")) {
                method = "POST";
            } else {
                method = "GET";
            }
            String action;
            // Only values not starting with "http" are resolved; absolute URLs and a null action
            // go to the PageFrame unchanged.
            if ((action = tag.getAttributeValue(null, "action")) != null &&
                    !action.startsWith("http")) {
                String parentUrl;
                if ((parentUrl = loader.getUrl()) != null && parentUrl.endsWith("/")) {
                    parentUrl.substring(0, parentUrl.length() - 1);
                }
                action = Navigator.resolveUrl(action);
            }
            // Later form controls attach to this frame until closeTag of the form sets it back to
            // null.
            loader.setFrame(new PageFrame(action, method,
                    tag.getAttributeValue(null, "enctype")));
        } else if ("table".equals(tagName)) {
            pushElement(box, true);
            readCommonAttrs(tag);
            readAlignAttrs(tag);
            breakLine(renderer.lineHeight(), false);
        } else if ("tr".equals(tagName)) {
            // tr starts on a new line
            pushElement(box, true);
            readCommonAttrs(tag);
            readAlignAttrs(tag);
            breakLine(renderer.lineHeight(), true);
        } // headers: h1 - h6
        else if ("h1".equals(tagName)) {
            // Headings differ only in the font created from the current face; h5 and h6 share one.
            openStyledTag(box, tag, TextRenderer.createFont(
                    renderer.getFace(), 1, 16));
        } else if ("h2".equals(tagName)) {
            openStyledTag(box, tag, TextRenderer.createFont(
                    renderer.getFace(), 3, 16));
        } else if ("h3".equals(tagName)) {
            openStyledTag(box, tag, TextRenderer.createFont(
                    renderer.getFace(), 1, 0));
        } else if ("h4".equals(tagName)) {
            openStyledTag(box, tag, TextRenderer.createFont(
                    renderer.getFace(), 1, 8));
        } else if ("h5".equals(tagName) || "h6".equals(tagName)) {
            openStyledTag(box, tag, TextRenderer.createFont(
                    renderer.getFace(), 0, 0));
        } else if ("hr".equals(tagName)) {
            pushElement(box, true);
            readCommonAttrs(tag);
            // place HR on new line
            if (parent != null) {
                parent.breakLine(parent.renderer.lineHeight(), false);
            }
            // Half a line of space is reserved for the rule that closeTag draws.
            breakLine(renderer.lineHeight() / 2, true);
        } else if ("html".equals(tagName) || "body".equals(tagName)) {
            readCommonAttrs(tag);
            String bgCol;
            if ((bgCol = tag.getAttributeValue(null, "bgcolor")) != null) {
                String colName = bgCol.toLowerCase();
                Integer col;
                // Colours are looked up by name only; a value not in the table leaves the
                // inherited colour in place.
                if ((col = (Integer) Cache.colorNames.get(colName)) != null) {
                    bgColor = col.intValue();
                }
            }
            String textCol;
            if ((textCol = tag.getAttributeValue(null, "text")) != null) {
                String colName = textCol.toLowerCase();
                Integer col;
                if ((col = (Integer) Cache.colorNames.get(colName)) != null) {
                    textColor = col.intValue();
                }
            }
            // The root box spans the default view width, and its panel becomes the loader's
            // layout, so it returns before the shared applyTo below.
            width = BrowserView.getDefaultWidth();
            breakLine(renderer.lineHeight(), false);
            applyTo(panel);
            loader.layout = this.panel;
            return;
        } else if ("script".equals(tagName) || "style".equals(tagName)) {
            // dont render even if there is a close tag
            return;
        } else if ("meta".equals(tagName)) {
            loader.parseMetaRefresh(tag);
            return;
        } else if ("title".equals(tagName)) {
            try {
                // Only a text token right after the title is used; an empty title leaves the title
                // unset and consumes nothing more.
                if (tag.nextToken() == XmlPullParser.TEXT) {
                    loader.setTitle(tag.getText().trim());
                    // eat closing tag
                    tag.nextToken();
                }
                return;
            } catch (Exception ex) {
                System.out.println("Failed to parse page title.");
                return;
            }
        }
        // Tags without a branch of their own (for example td or a) still pass their style to the
        // panel without starting a new box.
        applyTo(panel);
    }

    /**
     * Each block branch hands its final height to the parent by advancing the parent's cursor,
     * measured from the top of the parent's current line, and then sets the panel's bounds to
     * width by getY().
     */
    public void closeTag(PageLoader loader) {
        String tag = getTagName();
        if ("p".equals(tag)) {
            if (parent != null) {
                parent.advanceY(getY() - parent.getTrailingSpace());
                parent.breakLine(parent.renderer.lineHeight(), true);
            }
            panel.setBounds(panel.x, panel.y, width, getY());
        } else if ("h1".equals(tag) || "h2".equals(tag) || "h3".equals(tag) ||
                "h4".equals(tag) || "h5".equals(tag) || "h6".equals(tag)) {
            breakLine(renderer.lineHeight(), true);
            if (parent != null) {
                parent.advanceY(getY() - parent.getTrailingSpace());
                parent.lineWidth += width;
            }
            panel.setBounds(panel.x, panel.y, width, getY());
        } else if ("div".equals(tag)) {
            int panelHeight = getY();
            if (parent != null) {
                int trailingSpace = getTrailingSpace();
                // An empty last line would otherwise add a blank line's height below the div.
                if (lineWidth == 0 && trailingSpace > 0) {
                    panelHeight -= trailingSpace;
                }
                parent.advanceY(panelHeight - parent.getTrailingSpace());
                parent.lineWidth += width;
            }
            panel.setBounds(panel.x, panel.y, width, panelHeight);
        } else if ("table".equals(tag) || "tr".equals(tag)) {
            if (parent != null) {
                parent.advanceY(getY() - parent.getTrailingSpace());
                parent.lineWidth += width;
            }
            panel.setBounds(panel.x, panel.y, width, getY());
        } else if ("form".equals(tag)) {
            int panelHeight = getY();
            if (parent != null) {
                parent.advanceY(panelHeight - parent.getTrailingSpace());
                parent.lineWidth += width;
            }
            panel.setBounds(panel.x, panel.y, width, panelHeight);
            // no need for form anymore
            loader.setFrame(null);
        } else if ("hr".equals(tag)) {
            // Rules three pixels wide or less are not drawn, and the panel keeps no bounds.
            if (width > 3) {
                // draw a horizontal rule
                Image horizontalRule = Image.createImage(width, 2);
                Graphics g = horizontalRule.getGraphics();
                g.setColor(textColor);
                // The 2-pixel image has one line from x 0 to width - 2, in the text colour.
                g.drawLine(0, 0, width - 2, 0);
                ImageItem ruleItem = new ImageItem(horizontalRule, width, 2, renderer, "");
                applyTo(ruleItem);
                appendBox(this, ruleItem);

                // Closes the line holding the rule, so the box height includes it.
                breakLine(2, true);
                int panelHeight = getY();
                if (parent != null) {
                    parent.advanceY(panelHeight - parent.getTrailingSpace());
                    parent.lineWidth += width;
                }
                panel.setBounds(panel.x, panel.y, width, panelHeight);
            }
        } else if ("body".equals(tag) || "html".equals(tag)) {
            panel.setBounds(panel.x, panel.y, width, getY());
            panel.setBounds(panel.x, panel.y, width, getY());
        }
    }

    /**
     * Two line breaks in the heading font put a blank line above the heading text.
     */
    private void openStyledTag(DomNode parent, KXmlParser tag, TextRenderer style) {
        pushElement(parent, true);
        readCommonAttrs(tag);
        readAlignAttrs(tag);
        this.renderer = style;
        breakLine(style.lineHeight(), false);
        breakLine(style.lineHeight(), true);
    }

    /**
     * Places text after whatever already sits on the current line, letting MultiLineText wrap it
     * within the box width. It then updates the cursor, line height and lineWidth to match the
     * last wrapped line.
     */
    public void appendText(DomNode parent, String text) {

        // trim leading whitespace at the start of a line or outside
        // P and TR tags
        if (lineWidth == 0 ||
                !getTagName().equals("p") && !getTagName().equals("tr")) {
            text = TextUtils.trimLeading(text);
            text.trim();
        }
        if (text.length() == 0) {
            return;
        }

        // Text is never wrapped wider than the screen, even when the box has been widened.
        int multiWidth = (width > AppCanvas.width) ? AppCanvas.width : width;
        int multiHeight;
        // Passing lineWidth makes the first wrapped line start after the items already on the
        // line.
        MultiLineText multi = new MultiLineText(text, multiWidth, lineWidth);
        parent.applyTo(multi);
        if (multi.getLineCount() == 0) {
            return;
        }
        // When centred, centerLine repositions the line's earlier items and returns the x where
        // this text's first line begins.
        if ((multi.alignment & 1) == 1) {
            // center the line
            multi.setSelectedLine(centerLine(multi.getFirstLineWidth()));
        }
        multiHeight = parent.renderer.lineHeight();
        // Grows the current line to the style's line height before placing the text at the top of
        // that line.
        extendLine(multiHeight);
        multi.setBounds(0, getY() - multiHeight, multiWidth,
                multi.getContentHeight());
        panel.addChild(multi, false);
        focusPath(multi);
        // One line only extends the current line. Otherwise the cursor drops to the bottom of the
        // last line, and that line becomes the new current line with its own height and used
        // width.
        if (multi.getLineCount() == 1) {
            lineWidth += multi.getLastLineWidth();
        } else {
            setY(getY() + multi.getContentHeight()
                    - multi.getTrailingHeight());
            setTrailingSpace(multi.getTrailingHeight());
            lineWidth = multi.getLastLineWidth();
        }
    }


    /**
     * Appends a component to the current line of this box.
     *
     * @param styleNode an <code>DomNode</code> value
     * @param comp a <code>Component</code> value
     */
    public final void appendBox(DomNode styleNode, Component comp) {
        // An item that does not fit the remaining width starts a new line.
        if (lineWidth + comp.width > width) {
            breakLine(styleNode.renderer.lineHeight(), false);
        }

        // we need to expand our layout to accommodate wide block components
        if (comp.width > width) {
            int left = comp.width - width;
            HtmlLayoutBox ancestor = this;
            while (ancestor != null && left > 0) {
                left -= ancestor.lineWidth;
                if (left > 0) {
                    ancestor.width += left;
                    ancestor = ancestor.parent;
                }
            }
        }

        // Centred items get their x from centerLine, which also recentres the line's earlier
        // items; otherwise they follow the used width.
        if ((styleNode.alignFlags & 1) == 1) {
            // center the line
            comp.x = comp.originX = centerLine(comp.width);
        } else {
            comp.x = comp.originX = lineWidth;
        }
        extendLine(comp.height);
        // Bottom-aligns the item on the current line.
        comp.y = comp.originY = getY() - comp.height;
        panel.addChild(comp, false);
        focusPath(comp);
        lineWidth += comp.width;
    }

    /** A focusable item (a link, a form control) makes the panels above it focusable, so keys reach it. */
    private void focusPath(Component comp) {
        // Stops at the first ancestor already focusable, and does nothing for an item that cannot
        // take focus.
        for (Component p = panel; comp.focusable && p != null && !p.focusable; p = p.parent) {
            p.focusable = true;
        }
    }

    /**
     * Makes the current line at least dy tall. Items already on it keep their bottoms on the new
     * cursor: text boxes gain padding and height, while images and input bars move down. Example:
     * trailing space 12 and dy 20 give delta 8, so the cursor moves 8 down and the trailing space
     * becomes 20.
     */
    private void extendLine(int dy) {
        // box is already large enough
        if (dy <= getTrailingSpace()) {
            return;
        }
        int delta = dy - (getTrailingSpace());

        int i = panel.getChildCount();
        while (--i >= 0) {
            Component ch = panel.children[i];
            // Children are scanned from the last one, and only those whose bottom is the cursor
            // belong to the current line.
            if (ch.y + ch.height != getY()) {
                break;
            }
            if (ch instanceof MultiLineText) {
                MultiLineText tb = (MultiLineText) ch;
                tb.setPadding(tb.getPadding() + delta);
                // The padding moves the last line down; the text box grows with it.
                tb.height += delta;
            } else if (ch instanceof ImageItem || ch instanceof InputBar) {
                ch.y += delta;
                ch.originY += delta;
            }
        }
        setY(getY() + delta);
        setTrailingSpace(dy);
    }

    /**
     * Centers the components of the current line on the screen and
     * returns the x position following them.
     */
    private int centerLine(int start) {
        // Example: a 240-pixel screen, start 40 and two earlier items 60 and 20 wide give 120,
        // plus a 2-pixel gap each, so 124. The line then begins at (240 - 124) >> 1 = 58, and 142
        // is returned for the new item.
        int width = start;
        int end;
        Vector v = new Vector();
        int i = panel.getChildCount();
        while (--i >= 0) {
            Component e;
            // Collects the current line's items last first, so the loops below, counting j down,
            // visit them in layout order.
            if ((e = panel.getChild(i)).y + e.height != getY()) {
                break;
            }
            v.addElement(e);
        }
        i = v.size();
        int j = i;
        while (--j >= 0) {
            Component ch = (Component) v.elementAt(j);
            if (ch instanceof MultiLineText) {
                // The earliest item on the line may be a text block that began higher up, so only
                // its last line's width counts; later text blocks begin on this line, so their
                // first line counts.
                if (j == i - 1) {
                    width += ((MultiLineText) ch).getLastLineWidth();
                } else {
                    width += ((MultiLineText) ch).getFirstLineWidth();
                }
            } else {
                width += ch.width;
            }
        }
        end = (width + (i << 1));
        end = (AppCanvas.width - end) >> 1;
        // A line wider than the screen is clamped to start at x 0.
        start = (end >= 0 ? end : 0);
        j = i;
        while (--j >= 0) {
            Component ch = (Component) v.elementAt(j);
            if (ch instanceof MultiLineText) {
                if (j == i - 1) {
                    ((MultiLineText) ch).selectedLineIndex = start;
                    start += (((MultiLineText) ch).getLastLineWidth() + 2);
                } else {
                    ((MultiLineText) ch).setSelectedLine(start);
                    start += (((MultiLineText) ch).getFirstLineWidth() + 2);
                }
            } else if (ch instanceof ImageItem) {
                ch.originX = start;
                ch.x = start;
                start += (ch.width + 2);
            }
        }
        // The x just after the last item and its gap, where the caller places its own item.
        return start;
    }

    public final int getWidth() {
        return width;
    }
}
