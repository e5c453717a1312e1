/**
 * The row of tabs of a TabbedPane. Left and right move the focus between the tabs; a tab that
 * gains the focus is selected through its listener, and the adapter then shows its content.
 */
public class TabBar extends Panel {
	public int selectedIndex = -1;
	public Callback adapter;
	public boolean autoResize;
	public int itemCount;

	public TabBar(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	/** Makes the given tab the selected one and tells the adapter. */
	public final void select(Cell tab) {
		// A tab that is not a child of this bar changes nothing, and the adapter is not called.
		for (int i = getChildCount(); --i >= 0;) {
			if (getChild(i) == tab) {
				selectedIndex = i;
				if (adapter != null)
					adapter.invoke(new Object[] { null, tab });
				return;
			}
		}
	}

	/** Focuses and selects the tab at the index afresh, which shows its content. */
	public final void reselect(int index) {
		// Indexes past the last tab are ignored; the index must not be negative.
		if (index < getChildCount()) {
			getChild(index).focus();
			select((Cell) getChild(index));
		}
	}

	/**
	 * Up and down return false so the pane gets them.
	 */
	public boolean handleCommand(int type, int code) {
		// up and down are left to the pane
		return (type != 0 || (code != AppCanvas.UP && code != AppCanvas.DOWN)) && super.handleCommand(type, code);
	}
}
