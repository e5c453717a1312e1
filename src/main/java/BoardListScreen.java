/*
 * Shows the boards of one room as a grid and turns the user's choices into join, refresh, leave
 * and detail requests to the server. The constructor picks a title and layoutMode from
 * GameController.gameType and loads the matching table image set. showBoards then sizes square
 * cells from those images and builds the grid panel, whose command uses a MenuItemListener over
 * the same list. Menu and dialog commands all come back through invoke, which dispatches on the
 * command id. The static roomInfo supplies the room id for every request, and joinedBoardId
 * carries a protected board's type from joinBoard to the password reply (command 6).
 */
import java.util.Vector;

public final class BoardListScreen extends AppScreen {
	private Vector elements = new Vector();
	/**
	 * Selects the table image set and the board-id limit in joinBoard: 0 uses the regular table
	 * images, 1 the large ones; it is set once, from the game type, in the constructor.
	 */
	public int layoutMode = 0;
	/**
	 * Current room
	 */
	public static RoomInfo roomInfo;
	/**
	 * Index of the selected board
	 */
	public int selectedIndex;
	/**
	 * Width of one board cell
	 */
	private int cellWidth = 32 * 21 / 12;
	private Panel boardPanel;
	/**
	 * Type of the protected board chosen in joinBoard; being static, it stays set until command 6
	 * in invoke reads it for sendRoomBoard. Starts at -1.
	 */
	private static byte joinedBoardId = -1;
	private UiCommand autoJoinCommand;
	private UiCommand updateListCommand;
	private UiCommand passwordJoinCommand;
	private UiCommand goToBoardCommand;
	private UiCommand goToBoardJoinCommand;
	private UiCommand detailCommand;
	private UiCommand topUpCommand;
	private UiCommand moreCommand;
	/**
	 * Last list passed to showBoards; command 8 reads the selected entry from it.
	 */
	private Vector boardList;

	public BoardListScreen() {
		super(true);
		this.name = "BOARDLIST";
		
		// Game types 1, 5, 8 and 9 use layoutMode 0, and types 2, 3, 11, 12 and 13 use layoutMode
		// 1; any other type keeps the initial 0 and shows only the base title.
		switch (GameController.gameType) {
		case 1:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(38);
			this.layoutMode = 0;
			break;
		case 2:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(398);
			this.layoutMode = 1;
			break;
		case 3:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(357);
			this.layoutMode = 1;
			break;
		case 5:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(58);
			this.layoutMode = 0;
			break;
		case 8:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(351);
			this.layoutMode = 0;
			break;
		case 9:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(59);
			this.layoutMode = 0;
			break;
		case 11:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(20);
			this.layoutMode = 1;
			break;
		case 12:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(356);
			this.layoutMode = 1;
			break;
		case 13:
			title = LocaleStrings.getString(290) + " " + LocaleStrings.getString(254);
			this.layoutMode = 1;
			break;
		default:
			title = LocaleStrings.getString(290);
		}
		
		// Loads the image set that showBoards measures cells from; onHide and onShow release and
		// reload this same set.
		if (layoutMode == 0) {
			Resources.loadTableImages();
		} else {
			Resources.loadLargeTableImages();
		}

		leftCommand = new UiCommand(1, LocaleStrings.getString(197), this);
		rightCommand = new UiCommand(2, LocaleStrings.getString(50), this);

		// Ids 3 to 10 are the cases handled in invoke; ids 1 and 2 belong to the soft keys.
		autoJoinCommand = new UiCommand(3, LocaleStrings.getString(17), this);
		updateListCommand = new UiCommand(4, LocaleStrings.getString(375), this);
		moreCommand = new UiCommand(5, LocaleStrings.getString(249), this);
		topUpCommand = new UiCommand(10, LocaleStrings.getString(189), this);
		passwordJoinCommand = new UiCommand(6, LocaleStrings.getString(241), this);
		goToBoardCommand = new UiCommand(7, LocaleStrings.getString(153), this);
		detailCommand = new UiCommand(8, LocaleStrings.getString(441), this);

		// Empties the shared tooltip and floating-text lists, so render and update only draw
		// floating texts added after this point.
		Tooltip.activeTips.removeAllElements();
		FloatingText.instances.removeAllElements();
	}

	/**
	 * Checks run in order, and the first that fails stops the join: the board id limit, then money
	 * (item.count above the player's money offers the top-up command, id 10), then the protected
	 * flag. Example: with layoutMode 0 an item with id 1 passes, while id 2 shows message 33.
	 */
	protected final void joinBoard(ItemData item) {
		boolean notified;
		
		notified = false;
		// With layoutMode 1 a board id of 4 or more shows a message, with layoutMode 0 an id of 2
		// or more.
		if ((layoutMode == 1 && item.id >= 4) || (layoutMode == 0 && item.id >= 2)) {
			notified = true;
		}

		if (notified) {
			Screen.showMessage(LocaleStrings.getString(33), false);
			// a full board is not joined (the join went on)
			return;
		}

		// Skipped when no player is loaded, so without a player the money check never blocks.
		if (GameController.player != null && item.count > GameController.player.getMoney()) {
			Screen.showDialog(LocaleStrings.getString(393),
							topUpCommand, null, UiCommand.OK);
			return;
		}

		// protected board: ask for input before joining
		if (item.flag) {
			// The board type is kept in a static field because the password reply arrives later,
			// through command 6 in invoke.
			joinedBoardId = item.type;
			Screen.openProgress(LocaleStrings.getString(268), passwordJoinCommand,
					UiCommand.OK, 0);
		} else {
			Screen.showNotice(LocaleStrings.getString(172), false);
			// An unprotected board is joined at once with an empty password string.
			Network.sendRoomBoard(BoardListScreen.roomInfo.roomId, item.type, "");
			System.out.println("Join to " + item.type);
		}
	}

	/**
	 * Render BOARDLIST received from Server
	 * 
	 * @param boardList
	 */
	static int getCellWidth(BoardListScreen s) {
		// cellWidth starts at 32*21/12 = 56 and is replaced in showBoards by a value taken from
		// the table image width.
		return s.cellWidth;
	}

	public final void showBoards(Vector boardList) {
		this.boardList = boardList;
		this.elements.removeAllElements();
		// Drops the previous grid before a new one is built, so repeated lists do not stack
		// panels.
		this.panel.removeChild(boardPanel);
		int rows = 0;
		int size = boardList.size();

		// Without a room the first skin is used, so the image lookups below have an index; the
		// room id is whatever a new RoomInfo holds.
		if (roomInfo == null) {
			// No room info
			roomInfo = new RoomInfo();
			roomInfo.skinIndex = 0;
		}
		
		// A cell is the width of the skin's first table image plus spacing on both sides; both
		// Math.max arguments are the same image width.
		if (layoutMode == 1) {
			cellWidth = Math.max(Resources.largeTableImages[roomInfo.skinIndex][0].getWidth(),
					Resources.largeTableImages[roomInfo.skinIndex][0].getWidth()) + Metrics.spacing
					* 2;
		} else {
			cellWidth = Math.max(Resources.tableImages[roomInfo.skinIndex][0].getWidth(),
					Resources.tableImages[roomInfo.skinIndex][0].getWidth()) + Metrics.spacing * 2;
		}

		boardPanel = new ItemGridPanel(this, 2, boardList);
		boardPanel.setBounds(0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - 2 * Metrics.barHeight);
		boardPanel.showScrollBar = true;
		boardPanel.wrapFocus = true;
		boardPanel.padding = Metrics.spacing;
		// Columns fill the inner width, and the leftover width is split into columns+1 equal gaps.
		// Example: width 240, padding 4 and cellWidth 56 give 232/56 = 4 columns and a gap of
		// (232-224)/5 = 1.
		boardPanel.columns = (boardPanel.width - boardPanel.padding * 2) / cellWidth;
		boardPanel.gap = (boardPanel.width - boardPanel.padding * 2 - boardPanel.columns
				* cellWidth)
				/ (boardPanel.columns + 1);

		// Rows round up: 9 boards in 4 columns give 9/4 = 2, plus 1 for the remainder, so 3 rows.
		rows = size / boardPanel.columns;
		if (boardList.size() % boardPanel.columns != 0) {
			rows++;
		}

		// Cells are square, so the content height also uses cellWidth.
		boardPanel.contentSize.width = boardPanel.columns * cellWidth;
		boardPanel.contentSize.height = rows * cellWidth;
		this.panel.addChild(boardPanel, false);
		boardPanel.command = new UiCommand(LocaleStrings.getString(171),
				new MenuItemListener(this, boardList));
		// Selection restarts at the first board; command 8 reads this index.
		selectedIndex = 0;
		boardPanel.focus();
	}

	/**
	 * Show Menu Options
	 */
	public final void showMenu() {
		// Acts as a toggle: the left soft key closes an open menu instead of opening a second one.
		if (menu != null) {
			closeMenu();
		} else {
			Vector optionCommands = new Vector();
			optionCommands.addElement(autoJoinCommand);
			optionCommands.addElement(updateListCommand);
			optionCommands.addElement(goToBoardCommand);
			optionCommands.addElement(detailCommand);
			optionCommands.addElement(moreCommand);
			int menuX = 0;

			showMenu(optionCommands, menuX);
		}
	}

	/**
	 * Handles the back command
	 */
	protected final void goBack() {
		// With no connection object, connected stays true, so the leave request is still sent;
		// only a connection that reports itself down goes straight back.
		SocketClient client = Network.connection;
		boolean connected = true;
		if (client != null) {
			connected = client.connected;
		}

		if (connected) {
			Screen.showNotice(LocaleStrings.getString(145), false);
			Network.sendRequest(6);
		} else {
			back(null);
		}
	}
	
	public final void invoke(Object evt) {
		// The event is an array whose first element is the UiCommand that fired.
		UiCommand command = (UiCommand) ((Object[]) evt)[0];
		System.out.println("Board List Screen, Command ID: " + command.id);
		switch (command.id) {
		case 1:
			showMenu();
			break;

		case 2:
			goBack();
			break;
		case 3:
			Screen.showExitPrompt(true);
			// Auto join sends request 28 without choosing a board on the client.
			Network.sendRequest(28);
			break;
		case 4:
			Screen.showNotice(LocaleStrings.getString(143), false);
			// Refresh asks for the board list of the current room, identified by its id.
			Network.sendCode(BoardListScreen.roomInfo.roomId);
			break;
		case 5:
			Vector menuItems = new Vector();
			menuItems.addElement(GameController.cmdInfo);
			menuItems.addElement(GameController.cmdStrongest);
			menuItems.addElement(GameController.cmdRichest);
			menuItems.addElement(GameController.cmdFriends);
			menuItems.addElement(GameController.cmdTransfer);
			menuItems.addElement(GameController.cmdLotto);
			int menuX = 0;
			showMenu(menuItems, menuX);
			break;
		case 10:
			if (GameController.listener != null) {
				GameController.listener.showTopUp();
			}
			break;
		case 6:
			// Reply to the password prompt opened in joinBoard: the typed text is sent together
			// with the board type saved in joinedBoardId.
			OptionDialog dialog = (OptionDialog) AppScreen.dialog;
			Screen.showNotice(LocaleStrings.getString(173), true);
			Network.sendRoomBoard(BoardListScreen.roomInfo.roomId, joinedBoardId, dialog.textField.getText());
			break;
		case 7:
			// Builds a two-field dialog whose command, id 9, is handled below; types 1 and 2 are
			// passed alongside the two field labels.
			goToBoardJoinCommand = new UiCommand(9, LocaleStrings.getString(241), this);
			int[] types = new int[] { 1, 2 };
			String[] options = new String[] { LocaleStrings.getString(214),
					LocaleStrings.getString(165) };
			OptionDialog kickPrompt = new OptionDialog(
					LocaleStrings.getString(172), options, types, goToBoardJoinCommand, UiCommand.OK);
			kickPrompt.setActive(true);
			break;
		case 9:
			OptionDialog joinDialog = (OptionDialog) AppScreen.dialog;
			Screen.showNotice(LocaleStrings.getString(172), false);
			// The first field must parse as a byte, otherwise the board is refused (message 33)
			// before anything is sent.
			byte boardId;
			try {
				// Byte.parseByte accepts only -128 to 127, so an entry such as 200, or an empty
				// field, goes to the catch; field 1 is sent as the text argument.
				boardId = Byte.parseByte(joinDialog.getFieldText(0));
			} catch (NumberFormatException e) {
				Screen.closeDialog();
				Screen.showMessage(LocaleStrings.getString(33), false);
				break;
			}
			Network.sendRoomBoard(BoardListScreen.roomInfo.roomId, boardId, joinDialog.getFieldText(1));
			break;
		case 8:
			// Uses selectedIndex, which showBoards resets to 0; a room with no boards has none to
			// show.
			if (boardList == null || boardList.isEmpty())
				break;
			// Packet 1300 carries the room id and the selected board's type, one byte each.
			ItemData board = (ItemData) boardList.elementAt(selectedIndex);
			Screen.showExitPrompt(true);
			byte requestRoomId = BoardListScreen.roomInfo.roomId;
			byte requestBoardId = board.type;
			System.out.println("Request board info of roomID: " + requestRoomId
					+ " v\u00e0 board Id: " + requestBoardId);
			Packet packet = new Packet(1300);
			packet.writeByte(requestRoomId);
			packet.writeByte(requestBoardId);
			Network.connection.sendPacket(packet);
			break;
		}
	}

	/**
	 * onHide => release the board images
	 */
	public final void onHide() {
		// Releases the same set that the constructor and onShow load, chosen by layoutMode.
		if (layoutMode == 0) {
			Resources.releaseTableImages();
		} else {
			Resources.releaseLargeTableImages();
		}
	}

	/**
	 * onShow => load the board images
	 */
	public final void onShow() {
		super.onShow();
		if (layoutMode == 0) {
			Resources.loadTableImages();
		} else {
			Resources.loadLargeTableImages();
		}
	}

	public final void render() {
		super.render();
		// Floating texts are drawn after the screen, so they appear on top of it.
		if (!FloatingText.instances.isEmpty()) {
			FloatingText.drawAll();
		}
	}

	public final void update() {
		super.update();
		// Floating texts advance once per update, after the screen's own update.
		if (!FloatingText.instances.isEmpty()) {
			FloatingText.updateAll();
		}
	}
}
