import java.util.Vector;

/**
 * What LobbyMessageHandler shows and keeps: room list, board list, board info, invitations, gifts,
 * rankings and the current game's packet handler (activeHandler).
 */
public final class LobbyController {
	// the packet handler of the current game, set by GameController.init
	public static MessageListener activeHandler;
	// set by "reject all next invitations"
	public static boolean rejectInvites;

	/** Packet 6: the rooms of the game zone. */
	public static void showRooms(Vector rooms) {
		Screen.closeDialog();
		new RoomListScreen(rooms).switchTo(0);
	}

	/** Packet 7: the boards of a room. */
	public static void showBoardList(byte roomId, Vector boards) {
		Screen.closeDialog();
		if (BoardListScreen.roomInfo == null) {
			BoardListScreen.roomInfo = new RoomInfo();
		}
		BoardListScreen.roomInfo.roomId = roomId;
		BoardListScreen screen = AppCanvas.getCurrent() instanceof BoardListScreen ? (BoardListScreen) AppCanvas.getCurrent()
				: new BoardListScreen();
		screen.showBoards(boards);
		screen.switchTo(0);
	}

	/** Packet 9: a chat line said on a board. */
	public static void showBoardChat(byte roomId, byte boardId, String text, int playerId) {
		RoomBase room = (RoomBase) GameController.gameView;
		if (room != null && room.zoneId == roomId && room.tableId == boardId) {
			room.onSeatChat(playerId, text);
		}
	}

	/** Packet 11: a player left or was kicked from a board. */
	public static void removePlayer(byte roomId, byte boardId, int playerId) {
		RoomBase room = (RoomBase) GameController.gameView;
		if (room != null && room.zoneId == roomId && room.tableId == boardId) {
			room.removeSeat(playerId);
			room.onKicked(playerId);
		}
	}

	/** Packet 30: the strongest players. */
	public static void showStrongest(byte gameType, byte page, Vector players) {
		Screen.closeDialog();
		new PlayerListScreen(0, players).open(0, true);
	}

	/** Packet 31: the richest players. */
	public void showRichest(byte mode, Vector players) {
		Screen.closeDialog();
		new PlayerListScreen(1, players).open(0, true);
	}

	/** Packet 1301: the friends who can be invited to the board. */
	public static void showInvites(Vector players) {
		Screen.closeDialog();
		new PlayerListScreen(3, players).open(0, true);
	}

	/** Packet 37: the results of a game {kind, id, money change, level change}. */
	public static void showResults(Vector records) {
		RoomBase room = (RoomBase) GameController.gameView;
		for (int i = 0; i < records.size(); i++) {
			PlayerRecord record = (PlayerRecord) records.elementAt(i);
			PlayerInfo seat = room == null ? null : room.findSeat(record.id);
			record.name = seat == null ? "" : seat.name;
			record.score = record.level;
		}
		new PopupScreen(records).setActive(false);
	}

	/** Packets 45/1 and 46: a link the phone opens. */
	public static void handleRequest(String url) {
		try {
			AppCanvas.instance.midlet.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Packet 74: an invitation {game, room, board, inviter, password, -, inviter id}. */
	public void showInvitation(byte gameType, byte roomId, byte boardId, String inviter, String password, byte unused, int inviterId) {
		ReplyListener reject = new ReplyListener(null, inviterId);
		if (rejectInvites) {
			Packet packet = new Packet(1302);
			packet.writeInt(inviterId);
			Network.connection.sendPacket(packet);
			return;
		}
		Screen.showDialog(new StringBuffer().append(inviter).append(": ").append(LocaleStrings.getString(169)).append(" ")
				.append(GameController.getGameName(gameType)).toString(),
				new UiCommand(LocaleStrings.getString(4), new ConnectListener(null, gameType, roomId, boardId, password, roomId)), null,
				new UiCommand(LocaleStrings.getString(212), reject));
	}

	/** Packet 101/14: the gift categories. */
	public static void showGiftCategories(Vector categories) {
		new Avatar(categories).setActive(true);
	}

	/** Packet 101/15: the gifts of a category. */
	public static void showGifts(int categoryId, int page, Vector items) {
		if (AppScreen.dialog instanceof Avatar) {
			((Avatar) AppScreen.dialog).setGifts(items);
		}
	}

	/** Packet 1300: the players sitting at a board. */
	public static void showBoardInfo(int bet, byte count, byte max, PlayerInfo[] players) {
		Screen.closeDialog();
		PopupScreen popup = new PopupScreen((byte) 3);
		popup.setResults(bet, count, max, players);
		popup.setActive(false);
	}
}
