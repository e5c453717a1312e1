import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen page: title, soft-key commands, a content panel, a popup menu, an input bar and
 * the stack of dialogs (Screen) shown over the current page. Switching is synchronous.
 */
public class AppScreen extends GameScreen implements Callback {
	// screen ids (String) and screens pushed by the callers
	public static Stack history = new Stack();
	// the top dialog, null when none is open
	public static Screen dialog;
	/**
	 * Static: the dialog stack is shared by every screen, with the last element on top.
	 */
	private static Vector dialogs = new Vector();
	public static Image backgroundImage;
	// the status ticker
	public static ImageLabel scrollingLabel;
	// flying icons (Components) painted over every screen
	public static Vector icons = new Vector();

	public String title;
	public UiCommand leftCommand, rightCommand, middleCommand;
	public Panel panel;
	public InputBar inputBar;
	// the open popup menu
	public ItemList menu;
	public AppScreen returnScreen;
	private boolean bars;

	public AppScreen() {
		this(false);
	}

	public AppScreen(boolean bars) {
		this.bars = bars;
		panel = new Panel(0, 0, AppCanvas.width, AppCanvas.height);
	}

	public String toString() {
		return name;
	}

	/** Shows this screen, remembering the current one as the return screen if asked. */
	public void open(int dir, boolean keepReturn) {
		// A screen opened from itself keeps its earlier return screen.
		if (keepReturn && AppCanvas.current != this)
			returnScreen = AppCanvas.current;
		switchTo(dir);
	}

	/** Makes this screen the current one; dir is the transition direction (-1 back, 0, 1). */
	public void switchTo(int dir) {
		// current changes before the old screen's onHide, so onHide already sees the new screen.
		AppScreen old = AppCanvas.current;
		AppCanvas.current = this;
		if (old != null && old != this) {
			// Closes every dialog, since dialogs belong to no single screen.
			flush();
			old.closeMenu();
			old.onHide();
		}
		onShow();
	}

	/** Goes back to target, or when null to the return screen or a screen in the history. */
	public void back(AppScreen target) {
		closeMenu();
		flush();
		// Order: the explicit target, then returnScreen, then the history top only if it is an
		// AppScreen; string ids stay on the stack.
		if (target == null)
			target = returnScreen;
		if (target == null && !history.empty() && history.peek() instanceof AppScreen)
			target = (AppScreen) history.pop();
		if (target != null)
			target.switchTo(-1);
	}

	public void setReturnScreen(AppScreen s) {
		returnScreen = s;
	}

	/** The default back action. */
	protected void goBack() {
		back(null);
	}

	/** Pushes a dialog. */
	public void pushDialog(Screen d) {
		// Removing first moves a dialog already shown to the top instead of listing it twice.
		dialogs.removeElement(d);
		dialogs.addElement(d);
		dialog = d;
		d.onShow();
	}

	public void removeDialog(Screen d) {
		// A dialog not in the stack is ignored, so closing it a second time has no effect.
		if (!dialogs.removeElement(d))
			return;
		// The new top is set before onHide, so onHide sees the dialog below.
		dialog = dialogs.isEmpty() ? null : (Screen) dialogs.lastElement();
		d.onHide();
	}

	/** Closes every dialog. */
	public void flush() {
		while (dialog != null)
			removeDialog(dialog);
	}

	/** Closes the top dialog. */
	public void closeDialog() {
		if (dialog != null)
			dialog.onClose();
	}

	public void showMenu(Vector commands, int x) {
		int w = 0;
		// Example: widest label 60, padding 2, margin 4 gives 60 + 24 = 84 px, capped at the
		// screen width.
		for (int i = commands.size(); --i >= 0;)
			w = Math.max(w, Fonts.font.textWidth(((UiCommand) commands.elementAt(i)).label));
		w = Math.min(w + (Metrics.padding + Metrics.margin) * 4, AppCanvas.width);
		// Three rows of 20 with padding 2 give 64 px; never taller than the screen less two bars.
		int h = Math.min(commands.size() * Metrics.rowHeight + (Metrics.padding << 1), AppCanvas.height - (Metrics.barHeight << 1));
		// Placed just above the bottom bar and pulled left so it does not run off the right edge.
		menu = new ItemList(commands, Metrics.rowHeight, Math.min(x, AppCanvas.width - w), AppCanvas.height - Metrics.barHeight - h, w, h, null);
		menu.padding = Metrics.padding;
		menu.drawBackground = menu.drawBorder = true;
		menu.refresh();
	}

	public void closeMenu() {
		menu = null;
	}

	public void showInputBar(InputBar b) {
		inputBar = b;
		b.visible = true;
		// A bar inside a parent keeps its bounds, and paint leaves its drawing to that parent.
		if (b.parent == null)
			b.setBounds(0, AppCanvas.height - (Metrics.barHeight << 1), AppCanvas.width, Metrics.barHeight);
		b.focus();
	}

	public void endWait() {
		closeDialog();
	}

	public void setStatusText(String text) {
		setStatus(text);
	}

	/** Shows a text in the status ticker. */
	public void setStatus(String text) {
		ImageLabel l = new ImageLabel(text);
		l.filled = 1;
		l.setBounds(0, Metrics.barHeight, AppCanvas.width, l.height);
		scrollingLabel = l;
		l.onShow();
	}

	/** Runs a soft-key command with {command, source}. */
	private static boolean run(UiCommand c, Object source) {
		if (c == null)
			return false;
		c.invoke(new Object[] { c, source });
		return true;
	}

	/** Type 0 is a key press. Popup menu first, then the soft keys, the top dialog, the panel. */
	public boolean handleKey(int type, int code) {
		// While a menu is open every key is consumed here.
		if (menu != null) {
			if (code == AppCanvas.SOFT_RIGHT) {
				closeMenu();
			} else if (type == 0 && (code == AppCanvas.FIRE || code == AppCanvas.SOFT_LEFT)) {
				Object c = menu.getSelectedItem();
				closeMenu();
				if (c instanceof UiCommand)
					run((UiCommand) c, this);
			} else {
				menu.handleCommand(type, code);
			}
			return true;
		}
		Screen d = dialog;
		// A dialog without a left command puts its middle command on the left key.
		if (code == AppCanvas.SOFT_LEFT)
			return d != null ? run(d.leftCommand != null ? d.leftCommand : d.middleCommand, d)
					: run(leftCommand, this);
		if (code == AppCanvas.SOFT_RIGHT)
			return run(d != null ? d.rightCommand : rightCommand, d != null ? (Object) d : this);
		// With a dialog open the page panel gets no keys.
		if (d != null)
			return d.handleCommand(type, code);
		if (panel.handleCommand(type, code))
			return true;
		// fire on a focused child that leaves the key (the board grid) runs its command
		Component f = panel.findFocusable(false);
		if (type == 0 && code == AppCanvas.FIRE && f != null && f != panel && f.command != null)
			return f.fire();
		return type == 0 && code == AppCanvas.FIRE && run(middleCommand, this);
	}

	public void pointerPressed(int x, int y) {
		if (menu != null) {
			if (menu.contains(x, y))
				menu.handlePointerPress(x, y);
			else
				closeMenu();
		} else if (y >= AppCanvas.height - Metrics.barHeight && (bars || dialog != null)) {
			// The bottom bar is split in thirds: on a 240 px screen x < 80 is left, x > 160 is
			// right, the rest is fire.
			handleKey(0, x < AppCanvas.width / 3 ? AppCanvas.SOFT_LEFT
					: x > AppCanvas.width * 2 / 3 ? AppCanvas.SOFT_RIGHT : AppCanvas.FIRE);
		} else if (dialog != null) {
			dialog.handlePointerPress(x, y);
		} else {
			panel.handlePointerPress(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (menu != null) {
			if (menu.contains(x, y))
				handleKey(0, AppCanvas.FIRE);
		} else if (y < AppCanvas.height - Metrics.barHeight || !bars) {
			if (dialog != null)
				dialog.handlePointerRelease(x, y);
			else
				panel.handlePointerRelease(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (menu == null)
			(dialog != null ? dialog : panel).handlePointerDrag(x, y);
	}

	/** Called by Component.focus(): a subclass may scroll the focused component into view. */
	public void onFocus(Component c) {
	}

	public void update() {
		panel.update();
		if (menu != null)
			menu.update();
		// The top dialog is updated first.
		for (int i = dialogs.size(); --i >= 0;)
			((Screen) dialogs.elementAt(i)).update();
		if (scrollingLabel != null)
			scrollingLabel.update();
		// Backwards, so removing an element does not skip the next one.
		for (int i = icons.size(); --i >= 0;) {
			Component c = (Component) icons.elementAt(i);
			c.update();
			// Invisible icons are dropped after their update, such as an AnimatedIcon past the
			// bottom.
			if (!c.visible)
				icons.removeElementAt(i);
		}
	}

	public void paint() {
		Graphics g = AppCanvas.graphics;
		int w = AppCanvas.width, h = AppCanvas.height, bh = Metrics.barHeight;
		// Layers, bottom to top: background, content, panel, bars, input bar, menu, dialogs,
		// ticker, icons, render.
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		if (backgroundImage != null)
			g.drawImage(backgroundImage, w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0xffffff);
		paintContent();
		panel.paint();
		Screen d = dialog;
		UiCommand l = d != null ? (d.leftCommand != null ? d.leftCommand : d.middleCommand) : leftCommand;
		// When the dialog's middle command already went to the left key, the middle slot stays
		// empty.
		UiCommand m = d != null ? (d.leftCommand != null ? d.middleCommand : null) : middleCommand;
		UiCommand r = d != null ? d.rightCommand : rightCommand;
		if (menu != null) {
			// the left key selects (BACK reads OK), the right one closes (OK reads Close)
			l = UiCommand.BACK;
			m = null;
			r = UiCommand.OK;
		}
		TextRenderer f = Fonts.font;
		if (bars && title != null) {
			g.setColor(Metrics.backgroundColor);
			g.fillRect(0, 0, w, bh);
			g.setColor(0xffffff);
			f.drawText(g, title, w >> 1, (bh - f.lineHeight()) >> 1, Graphics.TOP | Graphics.HCENTER);
		}
		if (bars || l != null || m != null || r != null) {
			g.setColor(Metrics.backgroundColor);
			g.fillRect(0, h - bh, w, bh);
			g.setColor(0xffffff);
			int ty = h - bh + ((bh - f.lineHeight()) >> 1);
			if (l != null)
				f.drawText(g, l.label, 2, ty, Graphics.TOP | Graphics.LEFT);
			if (m != null)
				f.drawText(g, m.label, w >> 1, ty, Graphics.TOP | Graphics.HCENTER);
			if (r != null)
				f.drawText(g, r.label, w - 2, ty, Graphics.TOP | Graphics.RIGHT);
		}
		if (inputBar != null && inputBar.parent == null)
			inputBar.paint();
		if (menu != null)
			menu.paint();
		// Front to back, so the top dialog is painted last.
		for (int i = 0; i < dialogs.size(); i++) {
			Screen s = (Screen) dialogs.elementAt(i);
			s.paintScreen();
			s.paint();
		}
		if (scrollingLabel != null)
			scrollingLabel.paint();
		for (int i = 0; i < icons.size(); i++)
			((Component) icons.elementAt(i)).paint();
		render();
	}

	/** Painted under the content panel. */
	public void paintContent() {
	}

	/** Painted over everything. */
	public void render() {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	/** Releases what the screen holds. */
	public void onClose() {
	}

	public void hideNotify() {
	}

	public void invoke(Object data) {
	}
}
