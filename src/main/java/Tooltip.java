import java.util.Vector;

/**
 * This class shows a message to the user in a box with a pointer arrow.
 * A new tooltip at the same position as an active one is appended to it.
 */
public final class Tooltip extends ImageLabel {
	/** A vector used to keep tracj of the active tooltips. */
	public static Vector activeTips = new Vector();

	/** Format in lines for the text. */
	private String[] lines;
	/** Tells if the tooltip shakes around its anchor. */
	public boolean follows = false;
	/** Determines the screen area to be displayed at. */
	private int position;
	/** Used when displaying at a specific position. */
	private int iconIndex;
	/** Used when displaying at a specific position. */
	private int arrowAnchor;
	/** Keeps track of the remaining time to display the tooltip. */
	private int timer;
	/** Base position that a following tooltip jitters around. */
	private int anchorX, anchorY;
	/** Determines if the first line is the title. */
	public boolean titleFirst = false;
	/**
	 * Text is wrapped to the screen width less 20 pixels.
	 */
	private int maxWidth = AppCanvas.width - 20;

	public Tooltip() {
		super("");
		padding = 1;
		margin = 0;
		Resources.loadTooltipImages();
	}

	public final void show(int ticks, int pos) {
		if(lines == null)
			return;

		position = pos;
		switch(position) {
			case 0:
				// The arrow height is counted twice here, one more than the other bottom-anchored
				// cases.
				y = AppCanvas.height - Metrics.barHeight - 40 - height - (Assets.tooltipArrows.getHeight() << 1);
				x = AppCanvas.centerX - (width >> 1);
				break;
			case 1:
				x = AppCanvas.width - width - Metrics.margin;
				if(x < 10)
					x = AppCanvas.centerX - (width >> 1);
				y = AppCanvas.bottomY - height;
				break;
			case 2:
				y = 20;
				x = AppCanvas.centerX - (width >> 1);
				break;
			case 3:
				y = AppCanvas.bottomY - height;
				x = Metrics.margin;
				if(x + width > AppCanvas.width)
					x = AppCanvas.centerX - (width >> 1);
				break;
			case 5:
				x = AppCanvas.width - width - Metrics.margin;
				y = AppCanvas.height - Metrics.barHeight - 40 - height - Assets.tooltipArrows.getHeight();
				break;
			case 6:
				x = AppCanvas.width - width - Metrics.margin;
				y = 20;
				break;
			case 8:
				x = 20;
				if(x + width > AppCanvas.width)
					x = AppCanvas.centerX - (width >> 1);
				y = AppCanvas.height - Metrics.barHeight - 40 - height - Assets.tooltipArrows.getHeight();
				break;
			case 9:
				x = AppCanvas.width - width - 20;
				y = AppCanvas.height - Metrics.barHeight - 40 - height - Assets.tooltipArrows.getHeight();
				break;
			case 10:
				y = 20;
				x = AppCanvas.width - width - Metrics.margin;
				break;
			case 11:
				x = 20;
				y = 20;
				break;
			case 12:
				x = 20;
				if(x + width > AppCanvas.width)
					x = AppCanvas.centerX - (width >> 1);
				y = AppCanvas.height - Metrics.barHeight - 80 - height - Assets.tooltipArrows.getHeight();
				break;
			case 13:
				x = AppCanvas.width - width - 20;
				y = AppCanvas.height - Metrics.barHeight - 80 - height - Assets.tooltipArrows.getHeight();
				break;
			default:
				// Vertical centre is clamped to at least 10 pixels from the top.
				if((y = AppCanvas.centerY) < 10)
					y = 10;
				x = AppCanvas.centerX - (width >> 1);
				break;
		}

		// The anchor keeps the base position so update can jitter around it without
		// drifting.
		anchorX = x;
		anchorY = y;

		pauseScroll(ticks);
	}

	/**
	 * Displays the tooltip at a specific position.
	 * @param ticks
	 * @param x
	 * @param y
	 * @param icon
	 * @param align
	 * @param pos
	 */
	public final void showAt(int ticks, int x, int y, int icon, int align, int pos) {
		if(lines == null)
			return;
		Resources.loadTooltipImages();
		this.x = x;
		this.y = y;
		iconIndex = icon;
		arrowAnchor = align;
		position = pos;

		pauseScroll(ticks);
	}

	private void pauseScroll(int ticks) {
		this.timer = ticks;
		for(int i = 0; i < activeTips.size(); ++i) {
			Tooltip tip = (Tooltip)activeTips.elementAt(i);
			// A tooltip at an already occupied position is merged into the existing one as a new
			// line, and the timer restarts; this one is not added.
			if(tip.position == position) {
				tip.setTipText(tip.text + "\n" + text);
				tip.timer = ticks;
				return;
			}
		}
		if(!activeTips.contains(this))
			activeTips.addElement(this);
	}

	public final void setTipText(String text) {
		// Null or blank text is ignored, keeping the previous lines.
		if(text == null || text.trim().equals(""))
			return;

		this.text = text;
		lines = normalFont.wrapText(text, maxWidth);
		// keep only the last three lines
		if(lines.length > 3) {
			String[] newLines = new String[3];
			int newIdx = 2;
			int oldIdx = lines.length - 1;
			while(newIdx >= 0) {
				newLines[newIdx] = lines[oldIdx--];
				if(newIdx == 0)
					newLines[0] = "..." + newLines[0];
				--newIdx;
			}
			lines = newLines;
		}

		// Width is the widest line plus 20; height is 18 per line plus 9 for the arrow.
		width = height = 0;
		for(int i = 0; i < lines.length; ++i) {
			lines[i] = lines[i].trim();

			int lineWidth = 20 + Fonts.font.textWidth(lines[i]);
			if(width < lineWidth)
				width = lineWidth;
		}
		height = lines.length * 18;
		if(position == 0 || position == 2)
			x = AppCanvas.centerX - (width >> 1);
		else if(position == 1)
			x = AppCanvas.width - width - margin;

		// Make room for the indicator.
		height += 9;
	}

	public final void update() {
		if(timer > 0) {
			-- timer;
			// The tip is removed from the active list when its timer reaches zero; a timer of 0
			// never expires.
			if(timer == 0) {
				activeTips.removeElement(this);
			}
		}
		if(follows) {
			x = anchorX + TimeFormat.randomBelow(4);
			y = anchorY + TimeFormat.randomBelow(4);
		}
	}


	public final void paintContent() {
		AppCanvas.graphics.setColor(0x330000);

		// Top-arrow positions shift the box down 8 pixels to leave room for the arrow above it.
		AppCanvas.graphics.fillRoundRect(0, (position == 2 || position == 6 || position == 10 || position == 11 || (position < 0 && arrowAnchor == 17)) ? 8 : 0,
 width - 1, height - 1 - 9, Metrics.cornerRadius, Metrics.cornerRadius);

		for(int i = 0; i < lines.length; ++i) {
		// Draw text with the first line as bold (title).
			if(titleFirst && i == 0)
				Resources.boldFont.drawText(AppCanvas.graphics,
 lines[i], (position == 0 || position == 2) ? (width >> 1) - margin - padding : 5,
 i*18+((position == 2 || position == 6 || position == 10 || position == 11 || (position < 0 && arrowAnchor == 17)) ? 9 : 0),
 (position == 0 || position == 2) ? 17 : 20);
			else
				Fonts.font.drawText(AppCanvas.graphics,
 lines[i], (position == 0 || position == 2) ? (width >> 1) - margin - padding : 5,
 i*18+((position == 2 || position == 6 || position == 10 || position == 11 || (position < 0 && arrowAnchor == 17)) ? 9 : 0),
 (position == 0 || position == 2) ? 17 : 20,
16777215);
		}
	}

	/**
	 * A static method to display a tooltip without configuring the parameters.
	 * 
	 * @param msg
	 */
	public static void showMessage(String msg) {
		Tooltip tip = new Tooltip();
		tip.setTipText(msg);
		// Position 4 is not a named case in show, so it falls to the default and is centred.
		tip.show(40, 4);
	}

	public final void paintBorder() {
		AppCanvas.graphics.setColor(Metrics.borderColor);
		AppCanvas.graphics.drawRoundRect(0, (position == 2 || position == 6 || position == 10 || position == 11 || (position < 0 && arrowAnchor == 17)) ? 8 : 0,
 width - 1, height - 1 - 9, Metrics.cornerRadius, Metrics.cornerRadius);
		switch(position) {
			case 0:
			case 3:
			case 8:
			case 12:
				// The arrow strip holds 9x9 cells: cell 0 for bottom-centre and bottom-left, 1 for
				// right, 2 for top.
				AppCanvas.graphics.drawRegion(Resources.tooltipArrows, 0, 0, 9, 9,
  0, width >> 1, height - 9 - 1, 17);
				break;
			case 1:
			case 5:
			case 9:
			case 13:
				AppCanvas.graphics.drawRegion(Resources.tooltipArrows, 1 * 9, 0, 9, 9,
  0, width >> 1, height - 9 - 1, 17);
				break;
			case 2:
			case 6:
			case 10:
			case 11:
				AppCanvas.graphics.drawRegion(Resources.tooltipArrows, 2 * 9, 0, 9, 9,
  0, width >> 1, 0, 17);
				break;
			default:
				// Negative positions come from showAt, which draws the chosen cell at the top
				// (align 17) or bottom (align 33).
				if(position < 0) {
					if(arrowAnchor == 17)
						AppCanvas.graphics.drawRegion(Resources.tooltipArrows, iconIndex*9,
0, 9, 9, 0, width>>1, 0,
arrowAnchor);
					else if(arrowAnchor == 33)
						AppCanvas.graphics.drawRegion(Resources.tooltipArrows, iconIndex*9,
0, 9, 9, 0, width>>1, height - 1,
arrowAnchor);
				}
		}
	}
}
