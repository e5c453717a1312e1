/*
 * Wraps a string into lines and paints them with vertical and horizontal alignment, a first-line
 * indent and a per-line highlight. The constructor trims the text and wraps it once with
 * TextUtils.wrapText. paintContent, contains and the size getters all work from that stored line
 * list and the font's line height. topOffset indents the first line, setSelectedLine can move it
 * and, for one-line text, the x of that line, and bottomPadding adds space below the last line.
 */
import java.util.Vector;

public final class MultiLineText extends AlignedWidget {
	/**
	 * 1 highlights only the text width of a line, 2 the full widget width.
	 */
	private byte highlightMode;
	private String text;
	private Vector lines;
	private int wrapWidth;
	private int topOffset;
	/**
	 * x of the single line under centered alignment, once setSelectedLine sets it; -1 keeps the
	 * line centered.
	 */
	public int selectedLineIndex;
	private int bottomPadding;

	public MultiLineText(String text, int width, int offset) {
		this.highlightMode = 1;
		this.selectedLineIndex = -1;
		this.bottomPadding = 0;
		this.focusable = false;
		this.wrapWidth = width;
		this.topOffset = offset;
		if (this.font == null) {
			this.font = BrowserScreen.getCache().getFont("font");
		}
		// set text
		final String source = text;
		// With null text no lines are built; getLineCount then reports 0 and preferredSize one
		// line height.
		if (source != null) {
			this.text = source.trim();
			// wrap the text into lines
			this.lines = TextUtils.wrapText(this.text, this.font, this.wrapWidth
					- this.topOffset, this.wrapWidth);

			// Takes the content size only when neither dimension has been set yet.
			if (this.width == 0 && this.height == 0) {
				this.width = this.contentSize.width;
				this.height = this.contentSize.height;
			}
		}
	}

	public final int getLineCount() {
		return (this.lines == null || this.lines.isEmpty()) ? 0 : this.lines
				.size();
	}

	/**
	 * topOffset is updated in every case; selectedLineIndex only for one-line text, where it
	 * becomes the x used to draw that line when centered.
	 */
	public final void setSelectedLine(final int value) {
		if (this.lines.size() == 1) {
			this.selectedLineIndex = value;
			this.topOffset = value;
		} else {
			this.topOffset = value;
		}
	}

	public final void paintContent() {
		AppCanvas.graphics.setFont(this.font.font);
		final int lineHeight = this.font.lineHeight();
		final int size = this.lines.size();
		// The block height includes bottomPadding, which is also added to the last line's y.
		// Example: height 60, lineHeight 12, three lines and padding 0 give a total of 36, so
		// centered lines start at (60-36)>>1 = 12.
		final int totalHeight = lineHeight * size + this.bottomPadding;

		for (int i = 0; i < size; ++i) {
			final String s = (String) this.lines.elementAt(i);
			int x = 0;
			int y = 0;

			switch (getAlignmentV()) {
			case 2: {
				y = (this.height - totalHeight >> 1) + lineHeight * i;
				break;
			}
			case 0:
			case 16: {
				y = lineHeight * i;
				break;
			}
			case 32: {
				y = this.height - totalHeight + lineHeight * i;
				break;
			}
			}
			if (i == size - 1) {
				y += this.bottomPadding;
			}

			// Centered: the last line takes selectedLineIndex when set and is centered otherwise;
			// the first line takes topOffset when positive. A single line is both, and the
			// last-line branch wins.
			switch (this.getAlignmentH()) {
			case 1: {
				if (i == this.lines.size() - 1) {
					x = ((this.selectedLineIndex >= 0) ? this.selectedLineIndex
							: (this.width - this.font.textWidth(s) >> 1));
					break;
				}
				if (i == 0) {
					x = ((this.topOffset > 0) ? this.topOffset : (this.width - this.font
							.textWidth(s) >> 1));
					break;
				}
				x = this.width - this.font.textWidth(s) >> 1;
				break;
			}
			case 0:
			case 4: {
				x = ((i == 0) ? this.topOffset : 0);
				break;
			}
			case 8: {
				x = this.width - this.font.textWidth(s);
				break;
			}
			}

			// Unfocused lines get a bgColor fill only when bgColor is not -16777216; focused lines
			// use the link.active colors from the browser cache, filled only in modes 1 and 2.
			if (!this.focused) {
				if (this.bgColor != -16777216) {
					if (this.highlightMode != 2) {
						AppCanvas.graphics.setColor(this.bgColor);
						AppCanvas.graphics.fillRect(x, y, this.font.textWidth(s),
								lineHeight);
					} else {
						AppCanvas.graphics.setColor(this.bgColor);
						AppCanvas.graphics.fillRect(x, y, this.width, lineHeight);
					}
				}
				AppCanvas.graphics.setColor(this.textColor);
			} else {
				final int activeBg = BrowserScreen.getCache().getColor(
						"link.active.bg.color");
				if (activeBg != -16777216) {
					if (this.highlightMode == 1) {
						AppCanvas.graphics.setColor(activeBg);
						AppCanvas.graphics.fillRect(x, y, this.font.textWidth(s),
								lineHeight);
					} else if (this.highlightMode == 2) {
						AppCanvas.graphics.setColor(activeBg);
						AppCanvas.graphics.fillRect(0, y, this.width, lineHeight);
					}
				}
				AppCanvas.graphics.setColor(BrowserScreen.getCache().getColor(
						"link.active.fg.color"));
			}

			// Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the line's top-left
			// corner.
			AppCanvas.graphics.drawString(s, x, y, 20);
		}
	}

	public final void paintBorder() {
		if (borderWidth > 0) {
			// set color
			AppCanvas.graphics.setColor(BrowserScreen.getCache().getColor("border.color"));
			// draw
			AppCanvas.graphics.drawRect(0, 0, this.width - 1, this.height - 1);
		}
	}

	public final boolean contains(int x, int y) {
		if (super.contains(x, y)) {
			// the tests below are in this widget's own coordinates
			x -= this.originX;
			y -= this.originY;
			// One line: a hit must fall strictly inside the drawn text span, which starts at
			// startX plus topOffset.
			if (this.lines.size() == 1) {
				final int alignmentH = this.getAlignmentH();
				int startX = 0;
				final int lastLineWidth = this.getLastLineWidth();
				switch (alignmentH) {
				case 1: {
					startX = this.width / 2 - lastLineWidth / 2;
					break;
				}
				case 0:
				case 4: {
					startX = 0;
					break;
				}
				case 8: {
					startX = this.width - this.topOffset - lastLineWidth;
					break;
				}
				}
				if (x > startX + this.topOffset
						&& x < startX + this.topOffset + lastLineWidth) {
					return true;
				}
			} else {
				// Several lines: the indent left of the first line and the empty area right of the
				// last line are misses; everything else inside the bounds counts as a hit.
				if (x < this.topOffset && y < this.font.lineHeight()) {
					return false;
				}
				if (x > this.getLastLineWidth()
						&& y > this.getContentHeight() - this.getTrailingHeight()) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Width is always wrapWidth; height covers all lines plus bottomPadding.
	 */
	public final int[] preferredSize() {
		int height;
		if (this.lines != null) {
			height = this.font.lineHeight() * this.lines.size() + this.bottomPadding;
		} else {
			height = this.font.lineHeight();
		}
		return new int[] { this.wrapWidth, height };
	}

	public final int getContentHeight() {
		return this.font.lineHeight() * this.lines.size() + this.bottomPadding;
	}

	public final int getFirstLineWidth() {
		if (this.lines.isEmpty()) {
			return 0;
		}
		final String s = (String) this.lines.firstElement();
		return this.font.textWidth(s);
	}

	public final int getLastLineWidth() {
		if (this.lines.isEmpty()) {
			return 0;
		}
		final String s = (String) this.lines.lastElement();
		return this.font.textWidth(s);
	}

	/**
	 * The band below the last line's top, used by contains together with getLastLineWidth.
	 */
	public final int getTrailingHeight() {
		if (this.lines.isEmpty()) {
			return 0;
		}
		return this.font.lineHeight() + this.bottomPadding;
	}

	public final int getPadding() {
		return this.bottomPadding;
	}

	public final void setPadding(final int padding) {
		this.bottomPadding = padding;
	}
}
