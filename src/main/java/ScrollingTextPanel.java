/**
 * Panel that shows wrapped white text and scrolls it. setText wraps and measures the lines,
 * paintContent draws from the scroll offset down to the bottom edge, and handleCommand moves the
 * offset on the up and down keys.
 */
public final class ScrollingTextPanel extends Component {
    private String[] lines;
    private TextRenderer font;
    private int scrollLimit;

    private int anchor;
    private int lineGap;

    public ScrollingTextPanel() {
        this.anchor = 20;
        this.lineGap = 3;
        // Starting empty means paintContent draws nothing and never touches the font before
        // setText.
        this.lines = new String[0];
        padding = Metrics.panelPadding;
        scrollable = true;
    }

    public final void setText(String text, TextRenderer font) {
        if (text == null) {
            text = "";
        }
        this.font = font;
        lines = font.wrapText(text, width - (padding << 1));
        // Lines times line height plus gap, minus the last gap: 3 lines at height 12 with a gap of
        // 3 give 42.
        contentSize.height = lines.length * (font.lineHeight() + lineGap) - lineGap;
        contentSize.width = width - (padding << 1);
        // Can be negative when the text is shorter than the panel.
        scrollLimit = contentSize.height - height;
    }

    public final void paintContent() {
        if (lines == null) {
            return;
        }
        int y = 0;
        for (int i = 0; i < lines.length; i++) {
            // Other anchors, the default included, keep x at 0.
            int x = 0;

            // the anchor decides the horizontal position: centred (17) or right-aligned (24)
            if (anchor == 17) {
                x = width >> 1;
            } else if (anchor == 24) {
                x = width - padding;
            }

            if (y - scrollY + font.lineHeight() >= 0) {
                font.drawText(AppCanvas.graphics, lines[i], x - scrollX, y - scrollY, anchor, 0xffffff);
            }

            y += font.lineHeight() + lineGap;
            if (y - scrollY > height) {
                break;
            }
        }

    }

    public final boolean handleCommand(int type, int code) {
        // Down jumps a page, the height minus both paddings, while up moves a single line.
        if (code == AppCanvas.DOWN && contentSize.height > height - 2 * padding && scrollY < scrollLimit) {
            scrollTo(this.x + padding, scrollY + height - 2 * padding, width - 2 * padding, font.lineHeight());
            return true;
        }
        if (code == AppCanvas.UP && contentSize.height > height - 2 * padding && scrollY > 0) {
            scrollTo(this.x + padding, scrollY - font.lineHeight(), width - 2 * padding, font.lineHeight());
            return true;
        } else {
            return false;
        }
    }
}
