import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget: bounds, an animated target position, focus, scrolling, a command and
 * the paint/update/key/pointer hooks. Coordinates are relative to the parent's inner area.
 */
public class Component {
	public int x, y, width, height;
	// position the component slides to (update() eases x/y toward it)
	public int targetX, targetY;
	/**
	 * The last target update() has seen; a change from it starts a new slide.
	 */
	private int lastTargetX, lastTargetY;
	// set by a caller that moved x/y away from the target, to slide it back (LoginScreen)
	public boolean moving;
	// absolute screen position, recorded while painting
	public int originX, originY;
	public int padding, margin, borderWidth, topGap;
	public int scrollX, scrollY;
	// inner size (without padding and margin), kept by setBounds and paint
	public int viewWidth, viewHeight;
	public Dimension contentSize = new Dimension();
	public Dimension preferredSize = new Dimension();
	public boolean visible = true, focusable, focused, enabled = true, clickable;
	public boolean scrollable, showScrollBar, autoScroll, ready, cached, pendingLayout;
	public boolean drawBorder, drawBackground, hasCommand;
	public Component parent;
	public UiCommand command;

	public Component() {
	}

	public Component(int x, int y, int width, int height) {
		// Position, target and last target start equal, so nothing slides until the target is
		// moved.
		this.x = targetX = lastTargetX = x;
		this.y = targetY = lastTargetY = y;
		this.width = viewWidth = width;
		this.height = viewHeight = height;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = targetX = lastTargetX = x;
		this.y = targetY = lastTargetY = y;
		this.width = width;
		this.height = height;
		// Padding and margin count on both sides: width 100, padding 4 and margin 2 give a view
		// width of 88.
		viewWidth = width - ((padding + margin) << 1);
		viewHeight = height - ((padding + margin) << 1);
	}

	public void setScrollable(boolean b) {
		scrollable = b;
	}

	public boolean contains(int px, int py) {
		// Uses the absolute origin recorded by the last paint, so a component never painted is
		// tested at 0,0.
		return px >= originX && py >= originY && px < originX + width && py < originY + height;
	}

	public int getX() {
		return originX;
	}

	public int getY() {
		return originY;
	}

	/** Gives this component the focus: it and its panels become the selected children. */
	public void focus() {
		Component c = this;
		// Walks up through Panel parents, making each level's child on the chain the only focused
		// one.
		while (c.parent instanceof Panel) {
			Panel p = (Panel) c.parent;
			Component[] ch = p.children;
			for (int i = ch.length; --i >= 0;)
				if (ch[i] != c && ch[i].focused)
					ch[i].setFocused(false);
			c.setFocused(true);
			// a panel smaller than its content scrolls the focused child into view
			if (p.contentSize.height > p.height - (p.padding + p.margin << 1))
				p.scrollTo(c.targetX, c.targetY, c.width, c.height);
			c = p;
		}
		setFocused(true);
		// The screen hears of the focus only when the chain reaches its root panel.
		if (AppCanvas.current != null && c == AppCanvas.current.panel)
			AppCanvas.current.onFocus(this);
	}

	public void setFocused(boolean f) {
		focused = f;
	}

	public void relayout() {
		pendingLayout = false;
	}

	/** Per-frame tick: eases the position toward a newly set target. */
	public void update() {
		if (targetX != lastTargetX || targetY != lastTargetY) {
			lastTargetX = targetX;
			lastTargetY = targetY;
			moving = true;
		}
		if (moving) {
			x += step(targetX - x);
			y += step(targetY - y);
			// Moving stops once both coordinates reach the target.
			moving = x != targetX || y != targetY;
		}
	}

	/**
	 * Halves the distance each frame; under 2 pixels it jumps the rest, so d=7 moves 3, 2, 1, 1,
	 * and negative distances work the same way.
	 */
	private static int step(int d) {
		return d / 2 == 0 ? d : d / 2;
	}

	public void paint() {
		if (!visible)
			return;
		Graphics g = AppCanvas.graphics;
		g.translate(x, y);
		// Absolute position after the translate, used by contains() for pointer hits.
		originX = g.getTranslateX();
		originY = g.getTranslateY();
		// The caller's clip is saved and restored at the end, so this component and its children
		// cannot paint past its bounds.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(0, 0, width, height);
		paintBackground();
		// text takes the theme's colour unless the component sets its own
		g.setColor(0xffffff);
		int in = padding + margin;
		viewWidth = width - (in << 1);
		viewHeight = height - (in << 1);
		// Content and children are painted inside padding plus margin; the border is drawn at the
		// outer edge after the translate is undone.
		g.translate(in, in);
		paintContent();
		paintChildren();
		g.translate(-in, -in);
		paintBorder();
		g.setClip(cx, cy, cw, ch);
		g.translate(-x, -y);
	}

	public void paintBackground() {
		if (drawBackground) {
			AppCanvas.graphics.setColor(Metrics.backgroundColor);
			AppCanvas.graphics.fillRect(0, 0, width, height);
		}
	}

	public void paintContent() {
	}

	/** Containers paint their children here (inside the padding). */
	public void paintChildren() {
	}

	public void paintBorder() {
		if (drawBorder) {
			AppCanvas.graphics.setColor(focused ? Metrics.selectionBorder : Metrics.borderColor);
			AppCanvas.graphics.drawRect(0, 0, width - 1, height - 1);
		}
	}

	/** Keeps the given rectangle (content coordinates) inside the visible area. */
	public void scrollTo(int rx, int ry, int rw, int rh) {
		int vw = width - ((padding + margin) << 1), vh = height - ((padding + margin) << 1);
		// Bottom is checked before top, so a rectangle taller than the view shows its top.
		if (ry + rh > scrollY + vh)
			scrollY = ry + rh - vh;
		if (ry < scrollY)
			scrollY = ry;
		// Horizontal scrolling happens only when the content is wider than the view.
		if (contentSize.width > vw) {
			if (rx + rw > scrollX + vw)
				scrollX = rx + rw - vw;
			if (rx < scrollX)
				scrollX = rx;
		}
	}

	/** Runs this component's command with {command, this}. */
	public boolean fire() {
		if (command == null || !enabled)
			return false;
		// Listeners get the command and its source in a two-element array.
		command.invoke(new Object[] { command, this });
		return true;
	}

	/** Type 0 is a key press; the fire key runs the command. */
	public boolean handleCommand(int type, int code) {
		return type == 0 && code == AppCanvas.FIRE && fire();
	}

	public boolean handlePointerPress(int px, int py) {
		if (!focusable)
			return false;
		focus();
		return true;
	}

	public boolean handlePointerRelease(int px, int py) {
		// Fires only if the release is still inside the bounds.
		return contains(px, py) && fire();
	}

	public boolean handlePointerDrag(int px, int py) {
		return false;
	}

	public void onShow() {
	}

	public void onHide() {
	}
}
