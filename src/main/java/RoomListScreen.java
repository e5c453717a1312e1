import java.util.Vector;

/**
 * The rooms of a game zone (packet 6). Choosing a room asks for its boards (packet 7).
 */
public final class RoomListScreen extends AppScreen {
	// the chosen row, forgotten on logout
	public static int selectedIndex = -1;
	private ItemList list;

	public RoomListScreen(Vector rooms) {
		super(true);
		this.name = "ROOMLIST";
		this.title = GameController.getGameName(GameController.gameType);
		Vector rows = new Vector();
		for (int i = 0; i < rooms.size(); i++) {
			RoomInfo room = (RoomInfo) rooms.elementAt(i);
			// A row reads "label (count/limit)", for example "Room 1 (3/8)". Its handler keeps the
			// RoomInfo.
			rows.addElement(new UiCommand(new StringBuffer().append(room.label).append(" (").append(room.count).append("/")
					.append(room.limit).append(")").toString(), new ItemSelectionHandler(this, new ListEntry(room, 0, 0, 0, 0))));
		}
		list = new ItemList(rows, Metrics.rowHeight, 0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - 2 * Metrics.barHeight, null);
		panel.addChild(list, false);
		list.focus();
		leftCommand = new UiCommand(1, LocaleStrings.getString(17), this);
		rightCommand = new UiCommand(2, LocaleStrings.getString(50), this);
	}

	/** Whether this build has a room for the game type of an invitation. */
	public static boolean canJoin(byte gameType) {
		// Any game type not listed here returns false.
		switch (gameType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 11:
		case 12:
		case 13:
			return true;
		}
		return false;
	}

	public void invoke(Object data) {
		UiCommand command = (UiCommand) ((Object[]) data)[0];
		// Id 1 comes from the left command and id 2 from the right one.
		if (command.id == 1) {
			Screen.showExitPrompt(true);
			Network.sendRequest(28);
		} else if (command.id == 2) {
			GameController.flushCommands();
		}
	}
}
