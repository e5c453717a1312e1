import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A scrolling list of rows: UiCommand labels (the popup menu), CardInfo cards (icon, title,
 * subtitle) or any object's text. Up/down move the focus; fire runs the row's command or the
 * select command.
 */
public class ItemList extends Component {
	public Vector items = new Vector();
	public int rowHeight;
	public UiCommand selectCommand, extraCommand;
	public boolean standalone;
	// the listener of the focused row's command
	public Callback callback;
	private int focusIndex;

	public ItemList(Object items, int rowHeight, int x, int y, int width, int height, Object listener) {
		super(x, y, width, height);
		// Anything but a Vector leaves the list empty.
		if (items instanceof Vector)
			this.items = (Vector) items;
		this.rowHeight = rowHeight;
		focusable = true;
	}

	public void setItems(Vector v, boolean keepFocus) {
		// A null vector becomes an empty list.
		items = v == null ? new Vector() : v;
		if (!keepFocus)
			focusIndex = 0;
		if (standalone) // the screen's only list takes the keys
			focus();
		refresh();
	}

	/** Clamps the focus, keeps it in view and updates the callback. */
	public void refresh() {
		// An empty list gives focusIndex 0, which getSelectedItem maps to null.
		if (focusIndex >= items.size())
			focusIndex = items.size() - 1;
		if (focusIndex < 0)
			focusIndex = 0;
		contentSize.height = items.size() * rowHeight;
		// Scrolls so the focused row is in view.
		scrollTo(0, focusIndex * rowHeight, 0, rowHeight);
		Object o = getSelectedItem();
		// The focused UiCommand's listener; null for any other kind of row.
		callback = o instanceof UiCommand ? ((UiCommand) o).listener : null;
	}

	public Object getSelectedItem() {
		return focusIndex < items.size() ? items.elementAt(focusIndex) : null;
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	public boolean handleCommand(int type, int code) {
		if (type != 0)
			return false;
		// At either end the key is not consumed and the method returns false.
		if (code == AppCanvas.UP && focusIndex > 0 || code == AppCanvas.DOWN && focusIndex < items.size() - 1) {
			focusIndex += code == AppCanvas.UP ? -1 : 1;
			refresh();
			return true;
		}
		if (code != AppCanvas.FIRE)
			return false;
		Object o = getSelectedItem();
		UiCommand c = o instanceof UiCommand ? (UiCommand) o : selectCommand;
		// An empty list, or a plain row with no select command, does nothing.
		if (c == null || o == null)
			return false;
		// When an extra command is set, a plain row opens a menu with both commands.
		if (extraCommand != null && c == selectCommand) { // both commands of the row in a menu
			Vector v = new Vector();
			v.addElement(selectCommand);
			v.addElement(extraCommand);
			AppCanvas.current.showMenu(v, 0);
			return true;
		}
		// Listeners get the command and the list; the row is read back through getSelectedItem.
		c.invoke(new Object[] { c, this });
		return true;
	}

	public boolean handlePointerPress(int px, int py) {
		// Row under the pointer from the absolute y: originY 40, no padding, scrollY 30 and
		// rowHeight 20 put y=75 on row 3.
		int i = (py - originY - padding - margin + scrollY) / rowHeight;
		if (i >= 0 && i < items.size()) {
			focusIndex = i;
			refresh();
		}
		// Focus is taken even when the press falls below the last row.
		focus();
		return true;
	}

	public boolean handlePointerRelease(int px, int py) {
		return contains(px, py) && handleCommand(0, AppCanvas.FIRE);
	}

	public void paintContent() {
		Graphics g = AppCanvas.graphics;
		TextRenderer f = Fonts.font;
		int w = width - ((padding + margin) << 1);
		// the list may be emptied by the network thread while a frame paints it
		synchronized (items) {
			// Starts at the first row scrolled into view and stops past the bottom edge.
			for (int i = scrollY / rowHeight; i < items.size(); i++) {
				int y = i * rowHeight - scrollY;
				if (y > height)
					break;
				if (i == focusIndex) {
					g.setColor(Metrics.selectionFill);
					g.fillRect(0, y, w, rowHeight);
				}
				Object o = items.elementAt(i);
				int tx = 2;
				String t, sub = null;
				if (o instanceof CardInfo) {
					CardInfo c = (CardInfo) o;
					Image icon = c.getIcon();
					if (icon != null) {
						g.drawImage(icon, 2, y + (rowHeight >> 1), Graphics.LEFT | Graphics.VCENTER);
						tx += icon.getWidth() + 2;
					}
					t = c.getTitle();
					sub = c.getSubtitle();
				} else {
					t = o instanceof UiCommand ? ((UiCommand) o).label : String.valueOf(o);
				}
				g.setColor(0xffffff);
				// A row with a subtitle centres both lines together.
				int th = sub == null ? f.lineHeight() : f.lineHeight() + Fonts.smallFont.lineHeight();
				int ty = y + ((rowHeight - th) >> 1);
				if (t != null)
					f.drawText(g, t, tx, ty, Graphics.TOP | Graphics.LEFT);
				if (sub != null)
					Fonts.smallFont.drawText(g, sub, tx, ty + f.lineHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
