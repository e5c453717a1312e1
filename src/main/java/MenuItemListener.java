import java.util.Vector;

/**
 * "Join" on a board cell: joins the selected board of the list.
 */
final class MenuItemListener implements Callback {
	private final BoardListScreen owner;
	private final Vector boards;

	MenuItemListener(BoardListScreen owner, Vector boards) {
		this.owner = owner;
		this.boards = boards;
	}

	public final void invoke(Object data) {
		if (!boards.isEmpty())
			owner.joinBoard((ItemData) boards.elementAt(owner.selectedIndex));
	}
}
