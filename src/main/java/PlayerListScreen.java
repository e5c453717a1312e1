import java.util.Vector;

/**
 * A list of players: the strongest (listType 0), the richest (1), a user search (2) or the
 * friends to invite to the board (3). "Search" filters it (SearchFilterListener).
 */
public final class PlayerListScreen extends AppScreen {
	public int listType;
	// set to 3 by AppController: only the highlighted players are shown
	public int mode;
	public Vector players;
	public Vector users;
	public boolean searched;
	private ItemList list;

	public PlayerListScreen(int listType, Vector players) {
		super(true);
		this.name = "USER_LIST_SCREEN";
		this.listType = listType;
		// mode starts equal to listType. Only AppController changes it.
		this.mode = listType;
		this.players = players;
		this.users = players;
		this.title = listType == 0 ? LocaleStrings.getString(347) : listType == 1 ? LocaleStrings.getString(287) : LocaleStrings.getString(169);
		// For the lists of the strongest and richest players, a chosen ranking name replaces the
		// default title.
		if (RankingScreen.selectedName != null && listType < 2) {
			this.title = RankingScreen.selectedName;
		}
		// Rows are two row heights tall, and the list fills the space between the two bars.
		list = new ItemList(players, Metrics.rowHeight * 2, 0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - 2 * Metrics.barHeight, null);
		// The friend-invite list (3) labels its select command with string 168, the others with
		// 300.
		list.selectCommand = new UiCommand(1, LocaleStrings.getString(listType == 3 ? 168 : 300), this);
		panel.addChild(list, false);
		list.focus();
		leftCommand = list.selectCommand;
		rightCommand = new UiCommand(2, LocaleStrings.getString(50), this);
	}

	static ItemList getList(PlayerListScreen screen) {
		return screen.list;
	}

	/** Shows the given players of the list. */
	public void update(byte gameType, Vector all, Vector shown) {
		// users keeps the full list while only shown is displayed. players and gameType are left
		// as they are.
		this.users = all;
		list.setItems(shown, false);
	}

	public void invoke(Object data) {
		UiCommand command = (UiCommand) ((Object[]) data)[0];
		PlayerInfo player = (PlayerInfo) list.getSelectedItem();
		// Id 2 is the right (back) command and works even with no row selected.
		if (command.id == 2) {
			back(null);
		} else if (player != null && listType == 3) {
			// invite this friend to my board: {room, board, friend id}
			RoomBase room = (RoomBase) GameController.gameView;
			// Packet 74: room byte, board byte, int friend id. gameView must be a RoomBase.
			Packet packet = new Packet(74);
			packet.writeByte(room.zoneId);
			packet.writeByte(room.tableId);
			packet.writeInt(player.iconId);
			Network.connection.sendPacket(packet);
			back(null);
		} else if (player != null) {
			Screen.showExitPrompt(true);
			ServerSession.requestProfile(player.iconId);
		}
	}
}
