/*
 * Room screen base that keeps the table's state (zone, table, bet, leader and seat records), turns
 * room menu commands into server packets and dialogs, and draws each occupied seat. setRoom stores
 * the ids and seat list and then calls setLeader, which picks the leader or member command set
 * through buildMenu. invoke dispatches on the fired command's id; the bet, password, start, chat
 * and leave paths all send packets tagged with zoneId and tableId. The highlighted flag on each
 * PlayerInfo serves as the ready mark: setReady and setLeader set it, clearReady and setBet reset
 * it, and onStart reads it. drawSeat is static and shares drawX, drawOffset and imageWidth across
 * calls.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Room screen base. Entries in seats are PlayerInfo; an iconId of -1 marks an empty seat. The
 * slot is kept rather than removed, so seat indices stay stable.
 */
public abstract class RoomBase extends AppScreen {
	/**
	 * Static, so one name serves every room screen; showProfileMenu puts it at the start of the
	 * header line.
	 */
	public static String userName;
	public byte zoneId;
	public byte tableId;
	public int bet;
	public int leaderId;
	public boolean leaving;
	public boolean active;
	/**
	 * Positions are stable because removeSeat blanks a record instead of removing it, so code
	 * holding an index into this Vector keeps pointing at the same seat.
	 */
	public Vector seats;
	public boolean closing;
	/**
	 * Maps each of the four screen slots to an index in seats; showSeatBubble reads it to find
	 * which slot a speaking player occupies.
	 */
	public int[] seatSlots;
	public long startTime;
	protected long lastUpdate;
	protected int scrollOffset;
	public UiCommand cmdMenu;
	public UiCommand cmdExitBoard;
	public UiCommand cmdStartGame;
	public UiCommand cmdReady;
	public UiCommand cmdOptionMenu;
	public UiCommand cmdKickPlayer;
	public UiCommand cmdBet;
	public UiCommand cmdSetPassword;
	public UiCommand cmdProfile;
	public UiCommand cmdGift;
	public UiCommand cmdInvitePlayer;
	public UiCommand cmdBuzz;
	public UiCommand cmdContinue;
	public UiCommand cmdWait;
	protected boolean enabled;
	protected int pageIndex;
	/**
	 * Rebuilt in showGiftMenu with one entry per seat, each set to -1.
	 */
	protected int[] seatOrder;
	protected int seatCount;
	/**
	 * Scratch values written by each drawSeat call and read only within that call; drawX stays
	 * public, so other code sees the inset of the last seat drawn.
	 */
	public static int drawX;
	private static int drawOffset;
	private static int imageWidth;

	/**
	 * The shared commands are built here; the leader-only ones and the ready command are left to
	 * buildMenu, which setLeader runs.
	 */
	public RoomBase() {
		super(true);
		this.cmdWait = new UiCommand(LocaleStrings.getString(262), this);
		this.leaving = false;
		this.closing = false;
		this.enabled = true;

		this.seats = new Vector();

		new UiCommand(32, LocaleStrings.getString(6), this);

		// Four entries, matching the four draw positions in drawSeat and the four slots in
		// showSeatBubble.
		this.seatSlots = new int[4];

		this.cmdMenu = new UiCommand(1, LocaleStrings.getString(197), this);
		this.cmdExitBoard = new UiCommand(2, LocaleStrings.getString(111), this);
		this.cmdProfile = new UiCommand(9, LocaleStrings.getString(243), this);
		this.cmdGift = new UiCommand(10, LocaleStrings.getString(148), this);
		this.cmdBuzz = new UiCommand(14, "Buzz", this);
		this.cmdContinue = new UiCommand(17, LocaleStrings.getString(57), this);
		// The menu command is the default action until a subclass changes it.
		this.middleCommand = this.cmdMenu;
	}

	/**
	 * Exactly one side of the command set is non-null after this call: a leader gets start,
	 * options, kick, invite, bet and password, and any other player gets only ready.
	 */
	protected void buildMenu(final boolean leader) {
		if (leader) {
			this.cmdReady = null;
			this.cmdStartGame = new UiCommand(3, LocaleStrings.getString(343), this);
			this.cmdOptionMenu = new UiCommand(5, LocaleStrings.getString(246), this);
			this.cmdKickPlayer = new UiCommand(6, LocaleStrings.getString(176), this);
			this.cmdInvitePlayer = new UiCommand(11, LocaleStrings.getString(169), this);
			this.cmdBet = new UiCommand(7, LocaleStrings.getString(323), this);
			this.cmdSetPassword = new UiCommand(8, LocaleStrings.getString(326), this);
		} else {
			this.cmdReady = new UiCommand(4, LocaleStrings.getString(271), this);
			this.cmdStartGame = null;
			this.cmdOptionMenu = null;
			this.cmdKickPlayer = null;
			this.cmdInvitePlayer = null;
			this.cmdBet = null;
			this.cmdSetPassword = null;
		}
	}

	/**
	 * The command arrives as an Object array whose first element is the UiCommand that fired.
	 */
	public void invoke(final Object command) {
		// The cast assumes the Object array form; anything else throws ClassCastException before
		// any branch runs.
		final Object[] array = (Object[]) command;
		final UiCommand menuCommand = (UiCommand) array[0];
		UiCommand commands = null;
		switch (menuCommand.id) {
		case 2:
			// While leaving is set and closing is not, exit first asks for confirmation; the
			// dialog's command id 15 comes back to this method and only then calls goBack.
			if (this.leaving && !this.closing) {
				commands = new UiCommand(15, LocaleStrings.getString(400), this);
				Screen.showDialog(LocaleStrings.getString(88), commands, null, UiCommand.OK);
				break;
			}
			this.goBack();
			break;
		case 1:
			this.onMenu();
			break;
		case 9:
			this.showProfileMenu();
			break;
		case 10:
			this.showGiftMenu();
			break;
		case 11: {
			// The invite list does not open here; this only sends request 1301, and the friend
			// list arrives from the server later.
			System.out.println("Get friend list to invite play with.");
			Screen.showExitPrompt(true);
			Network.sendRequest(1301);
			break;
		}
		case 3:
			this.onStart();
			break;
		case 4:
			this.onReady();
			break;
		case 5:
			this.showOptions();
			break;
		case 6: {
			final Vector vector = new Vector();
			// With a single seat entry there is nobody to kick, so no menu opens. Otherwise the
			// menu lists every other occupied seat, leaving out the local player and blanked seats
			// (iconId -1).
			if (this.seats.size() != 1) {
				for (int i = 0; i < this.seats.size(); ++i) {
					final PlayerInfo record;
					if ((record = (PlayerInfo) this.seats.elementAt(i)).iconId != GameController.player.iconId && record.iconId != -1) {
						vector.addElement(new UiCommand(record.name, new SeatAction(this, record)));
					}
				}
				this.showMenu(vector, 0);
				break;
			}
			break;
		}
		case 7:
			// Opens the bet entry box; its OK command carries id 12, which returns to case 12
			// below with the typed text.
			Screen.openProgress(LocaleStrings.getString(240), new UiCommand(12, LocaleStrings.getString(241), this), UiCommand.OK, 1);
			break;
		case 8:
			Screen.openProgress(LocaleStrings.getString(326), new UiCommand(13, LocaleStrings.getString(241), this), UiCommand.OK, 3);
			break;
		case 12: {
			final OptionDialog dialog = (OptionDialog) AppScreen.dialog;
			try {
				final int value;
				// Text that is not a number throws and is caught below, and a negative value
				// returns early; in both cases closeDialog is not reached, so the box stays open
				// for another try.
				if ((value = Integer.parseInt(dialog.textField.getText())) < 0) {
					return;
				}
				AppCanvas.getCurrent().closeDialog();
				// The value may not exceed the player's own getMoney(). A larger value shows a
				// warning and sends nothing.
				if (value <= GameController.player.getMoney()) {
					// Packet 19 carries zone, table and the new bet. For example, with 500 money
					// an entry of 300 is sent, while 600 only shows the warning.
					final byte zoneId = this.zoneId;
					final byte tableId = this.tableId;
					final Packet packet;
					(packet = new Packet(19)).writeByte(zoneId);
					packet.writeByte(tableId);
					packet.writeInt(value);
					Network.connection.sendPacket(packet);
					break;
				}
				Screen.showWarning(new StringBuffer().append(Strings.getString(21)).append(GameController.player.moneyLabel).append(Strings.getString(322)).toString(),
						true);
				return;
			} catch (final Exception ex) {
				return;
			}
		}
		case 13: {
			// The password text is sent as typed, with no length or empty check, and the
			// confirmation message shows right after sending without waiting for a reply.
			final OptionDialog passwordDialog = (OptionDialog) AppScreen.dialog;
			final byte zoneId2 = this.zoneId;
			final byte tableId2 = this.tableId;
			final String text = passwordDialog.textField.getText();
			final Packet passwordPacket;
			(passwordPacket = new Packet(18)).writeByte(zoneId2);
			passwordPacket.writeByte(tableId2);
			passwordPacket.writeString(text);
			Network.connection.sendPacket(passwordPacket);
			Screen.showMessage(Strings.getString(327), true);
			break;
		}
		case 14:
			Network.sendRequest(103);
			break;
		case 15:
			this.goBack();
			break;
		case 16:
			// Reached from the kicked dialog built in onKicked. If this screen is not the one
			// showing, switchTo(0) runs before the leave packet is sent.
			if (!AppCanvas.isShowing(this)) {
				this.switchTo(0);
			}
			this.goBack();
			break;
		case 17:
			this.onContinue();
			break;
		case 18: {
			break;
		}
		case 32: {
			// The command's data holds the player id as an Integer; anything else throws
			// ClassCastException.
			final int intValue = (Integer) menuCommand.data;
			Screen.showExitPrompt(true);
			GameController.listener.addFriend(intValue);
			break;
		}
		default:
			// Any id not handled here goes to AppScreen's own handling.
			super.invoke(command);
			break;
		}
	}

	/**
	 * The first entry is a header with no action (zone and table of this room); every other
	 * occupied seat follows in reverse seat order, each bound to a RoomAction.
	 */
	private void showProfileMenu() {
		final Vector vector = new Vector();
		final String s = new StringBuffer().append(RoomBase.userName).append(" ,").append(Strings.getString(290)).append(this.zoneId).append(" ,")
				.append(Strings.getString(22)).append(this.tableId).toString();
		vector.addElement(new UiCommand(s, null));
		int i = this.seats.size();
		while (--i >= 0) {
			final PlayerInfo record;
			if ((record = (PlayerInfo) this.seats.elementAt(i)).iconId != GameController.player.iconId && record.iconId != -1) {
				vector.addElement(new UiCommand(record.name,
						new RoomAction(this, record)));
			}
		}
		this.showMenu(vector, 0);
	}

	/**
	 * The menu is framed by an InviteAction entry at the top and a CloseAction entry at the
	 * bottom, with one SeatMenuAction per other occupied seat in between.
	 */
	private void showGiftMenu() {
		// Sized from the current seat count, so it must be rebuilt whenever seats changes size;
		// every slot starts at -1.
		this.seatOrder = new int[this.seats.size()];
		for (int i = 0; i < this.seats.size(); ++i) {
			this.seatOrder[i] = -1;
		}
		final Vector vector;
		(vector = new Vector()).addElement(new UiCommand(LocaleStrings.getString(436),
				new InviteAction(this)));
		for (int j = 0; j < this.seats.size(); ++j) {
			final PlayerInfo record;
			if ((record = (PlayerInfo) this.seats.elementAt(j)).iconId != GameController.player.iconId && record.iconId != -1) {
				vector.addElement(new UiCommand(record.name,
						new SeatMenuAction(this, record)));
			}
		}
		vector.addElement(new UiCommand(LocaleStrings.getString(435),
				new CloseAction(this)));
		this.showMenu(vector, 0);
	}

	protected abstract void onMenu();

	/**
	 * cmdBet and cmdSetPassword are only non-null after buildMenu(true); for a non-leader this
	 * menu would hold null entries, and only the leader gets cmdOptionMenu to reach it.
	 */
	protected void showOptions() {
		final Vector vector;
		(vector = new Vector()).addElement(this.cmdBet);
		vector.addElement(this.cmdSetPassword);
		this.showMenu(vector, 0);
	}

	/**
	 * This only acts when the event concerns the local player. Any gift dialog and popup are
	 * closed before the dialog appears. The text differs when the local player is the one in
	 * leaderId.
	 */
	public void onKicked(final int playerId) {
		// Events about other players are ignored here; the seat itself is cleared elsewhere,
		// through removeSeat.
		if (playerId == GameController.player.iconId) {
			if (AppScreen.dialog instanceof Avatar) {
				AppScreen.dialog.onClose();
			}
			if (this.menu != null) {
				this.closeMenu();
			}
			Screen.showDialog((this.leaderId == playerId) ? LocaleStrings.getString(555) : LocaleStrings.getString(404), null, new UiCommand(16, LocaleStrings.getString(241), this), null);
		}
	}

	protected void onStart() {
		// Only other occupied seats are counted, so the local leader's own flag never counts. For
		// example, three others with two ready gives notReadyCount 1 and shows the tooltip; a
		// leader alone gives readyCount 0 and also shows it.
		int readyCount = 0;
		int notReadyCount = 0;
		for (int i = 0; i < this.seats.size(); ++i) {
			final PlayerInfo record;
			if ((record = (PlayerInfo) this.seats.elementAt(i)).iconId != GameController.player.iconId && record.iconId != -1) {
				if (record.highlighted) {
					++readyCount;
				} else {
					++notReadyCount;
				}
			}
		}
		if (readyCount == 0 || notReadyCount > 0) {
			Tooltip.showMessage(Strings.getString(228));
			return;
		}
		// The bet check runs only after the ready check passes. Packet 20 (zone, table) is sent
		// only when both checks pass.
		if (this.bet > GameController.player.getMoney()) {
			Screen.showWarning(Strings.getString(177), true);
			return;
		}
		Screen.showNotice(Strings.getString(344), false);
		final byte zoneId = this.zoneId;
		final byte tableId = this.tableId;
		final Packet packet;
		(packet = new Packet(20)).writeByte(zoneId);
		packet.writeByte(tableId);
		Network.connection.sendPacket(packet);
	}

	protected abstract void onContinue();

	protected abstract void onReady();

	/**
	 * Searches from the last seat backward and updates only the first match; an id that is not
	 * seated changes nothing.
	 */
	public void setReady(final int playerId, final boolean highlighted) {
		if (this.seats == null) {
			return;
		}
		int index = this.seats.size();
		while (--index >= 0) {
			if (((PlayerInfo) this.seats.elementAt(index)).iconId == playerId) {
				((PlayerInfo) this.seats.elementAt(index)).highlighted = highlighted;
				break;
			}
		}
	}

	public final void clearReady() {
		int i = this.seats.size();
		while (--i >= 0) {
			((PlayerInfo) this.seats.elementAt(i)).highlighted = false;
		}
	}

	/**
	 * Changing the bet clears every ready flag, so players must confirm again.
	 */
	public final void setBet(final int bet) {
		this.bet = bet;
		// This also clears the leader's mark that setLeader set, so the owner badge logic in
		// drawSeat still relies on ownerId rather than this flag.
		for (int i = 0; i < this.seats.size(); ++i) {
			((PlayerInfo) this.seats.elementAt(i)).highlighted = false;
		}
	}

	/**
	 * Both arguments are ignored; the room always opens at index 0 without reset.
	 */
	public void open(final int index, final boolean reset) {
		super.open(0, false);
	}

	protected void goBack() {
		// With an empty history the default matches neither list name, so the flow ends in
		// flushCommands.
		Object pop = "";
		if (!AppScreen.history.isEmpty()) {
			pop = AppScreen.history.pop().toString();
		}
		Screen.showExitPrompt(true);
		final Packet packet;
		(packet = new Packet(15)).writeByte(this.zoneId);
		packet.writeByte(this.tableId);
		Network.connection.sendPacket(packet);
		if (pop.equals("ROOMLIST")) {
			Network.sendRequest(6);
		} else if (pop.equals("BOARDLIST")) {
			// The board list of the room is packet 7 with the room id (the room id was sent as a
			// request code here).
			Network.sendCode(this.zoneId);
		} else {
			GameController.flushCommands();
		}
	}

	/**
	 * Every matching entry is blanked, not just the first, and null entries are skipped.
	 * removeReceiver runs before iconId is set to -1 because it takes the old id.
	 */
	public void removeSeat(final int playerId) {
		int i = this.seats.size();
		while (--i >= 0) {
			final PlayerInfo record;
			if ((record = (PlayerInfo) this.seats.elementAt(i)) != null && record.iconId == playerId) {
				Avatar.removeReceiver(record.iconId);
				// (a seat cache was released here; no cache of name widgets exists)
				record.getNameWidget().dirty = false;
				record.getNameWidget().icon = null;
				record.iconId = -1;
				record.setName("");
				record.setLevel(0);
				record.highlighted = false;
			}
		}
	}

	public void onShow() {
		super.onShow();
	}

	public static void drawSeat(final boolean inGame, final int position, final PlayerInfo player, final int layout, final int ownerId) {
		// Blanked seats draw nothing, so callers can pass every seat without checking.
		if (player == null || player.iconId == -1) {
			return;
		}
		final Image icon;
		RoomBase.imageWidth = (icon = Resources.getIcon(player.iconId,
				player.iconVariant)).getWidth();
		// Only the text offset is capped at 40; the icon itself is drawn at its own size. An icon
		// 48 wide puts position 0 text at x = 40 + 2 = 42.
		if (RoomBase.imageWidth > 40) {
			RoomBase.imageWidth = 40;
		}
		// In game with layout 3 the seat is inset 10 and raised 73 pixels; in every other case the
		// inset is 2 and the rise is Metrics.barHeight.
		if (inGame && layout == 3) {
			RoomBase.drawX = 10;
			RoomBase.drawOffset = 73;
		} else {
			RoomBase.drawX = 2;
			RoomBase.drawOffset = Metrics.barHeight;
		}
		// Positions 0 to 3 are bottom-left, bottom-right, top-right and top-left. The anchors are
		// the MIDP Graphics flags: 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT, 24 is TOP|RIGHT and 20
		// is TOP|LEFT.
		switch (position) {
		case 0: {
			if (icon != null) {
				AppCanvas.graphics.drawImage(icon, RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset, 36);
			}
			// Screens at least 240 wide show the full name and a prefixed level line; narrower
			// screens show shortName and the bare base+percent%.
			if (AppCanvas.width >= 240) {
				Fonts.font.drawText(AppCanvas.graphics, player.name, RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset
						- 40, 36);
				Resources.timeFont.drawText(AppCanvas.graphics, player.moneyText, RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset
						- Fonts.font.lineHeight() - 12, 36);
				Fonts.font.drawText(AppCanvas.graphics,
						new StringBuffer().append(Strings.getString(196)).append(": ").append(player.levelInfo.base).append("+")
						.append(player.levelInfo.percent).append("%").toString(), RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset
						- Fonts.font.lineHeight(), 36);
			} else {
				Fonts.font.drawText(AppCanvas.graphics, player.shortName, RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset
						- 40, 36);
				Resources.nameFont.drawText(AppCanvas.graphics, player.moneyText, RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset
						- Fonts.font.lineHeight() - 12, 36);
				Resources.nameFont.drawText(AppCanvas.graphics,
						new StringBuffer().append(player.levelInfo.base).append("+").append(player.levelInfo.percent).append("%").toString(),
						RoomBase.imageWidth + RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset - Fonts.font.lineHeight() - 2, 36);
			}
			// The owner badge takes precedence over the ready badge, and neither appears in game.
			// Badge height uses barHeight even when drawOffset is 73.
			if (!inGame) {
				if (player.iconId == ownerId) {
					AppCanvas.graphics.drawImage(Resources.selectedIcon, RoomBase.drawX + 4, AppCanvas.height - Metrics.barHeight - 40 - 4, 36);
					break;
				}
				if (player.highlighted) {
					AppCanvas.graphics.drawImage(Resources.readyIcon, RoomBase.drawX + 4, AppCanvas.height - Metrics.barHeight - 40 - 4, 36);
					break;
				}
				break;
			} else {
				break;
			}
		}
		case 1: {
			if (icon != null) {
				AppCanvas.graphics.drawImage(icon, AppCanvas.width - RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset, 40);
			}
			if (AppCanvas.width >= 240) {
				Fonts.font.drawText(AppCanvas.graphics, player.name, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, AppCanvas.height
						- 40 - RoomBase.drawOffset, 40);
				Resources.timeFont.drawText(AppCanvas.graphics, player.moneyText, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, AppCanvas.height
						- RoomBase.drawOffset - 40 + Fonts.font.lineHeight(), 40);
				Fonts.font.drawText(AppCanvas.graphics,
						new StringBuffer().append(Strings.getString(196)).append(": ").append(player.levelInfo.base).append("+")
						.append(player.levelInfo.percent).append("%").toString(), AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX,
						AppCanvas.height - RoomBase.drawOffset - 40 + (Fonts.font.lineHeight() << 1), 40);
			} else {
				Fonts.font.drawText(AppCanvas.graphics, player.shortName, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, AppCanvas.height
						- 40 - RoomBase.drawOffset, 40);
				Resources.nameFont.drawText(AppCanvas.graphics, player.moneyText, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, AppCanvas.height
						- RoomBase.drawOffset - Fonts.font.lineHeight() - 12, 40);
				Resources.nameFont.drawText(AppCanvas.graphics,
						new StringBuffer().append(player.levelInfo.base).append("+").append(player.levelInfo.percent).append("%").toString(),
						AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, AppCanvas.height - RoomBase.drawOffset - Fonts.font.lineHeight() - 2, 40);
			}
			if (!inGame) {
				if (player.iconId == ownerId) {
					AppCanvas.graphics.drawImage(Resources.selectedIcon, AppCanvas.width - RoomBase.drawX - 4, AppCanvas.height - Metrics.barHeight - 40 - 4, 40);
					break;
				}
				if (player.highlighted) {
					AppCanvas.graphics.drawImage(Resources.readyIcon, AppCanvas.width - RoomBase.drawX - 4, AppCanvas.height - Metrics.barHeight - 40 - 4, 40);
					break;
				}
				break;
			} else {
				break;
			}
		}
		case 2: {
			if (icon != null) {
				AppCanvas.graphics.drawImage(icon, AppCanvas.width - RoomBase.drawX, 1, 24);
			}
			if (AppCanvas.width >= 240) {
				Fonts.font.drawText(AppCanvas.graphics, player.name, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, 1, 24);
				Resources.timeFont.drawText(AppCanvas.graphics, player.moneyText, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, Fonts.font
						.lineHeight() + 1, 24);
				Fonts.font.drawText(AppCanvas.graphics,
						new StringBuffer().append(Strings.getString(196)).append(": ").append(player.levelInfo.base).append("+")
						.append(player.levelInfo.percent).append("%").toString(), AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, (Fonts.font
								.lineHeight() << 1) + 1, 24);
			} else {
				Fonts.font.drawText(AppCanvas.graphics, player.shortName, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, 1, 24);
				Resources.nameFont.drawText(AppCanvas.graphics, player.moneyText, AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, Metrics.barHeight
						+ Fonts.font.lineHeight(), 24);
				Resources.nameFont.drawText(AppCanvas.graphics,
						new StringBuffer().append(player.levelInfo.base).append("+").append(player.levelInfo.percent).append("%").toString(),
						AppCanvas.width - RoomBase.imageWidth - RoomBase.drawX, Metrics.barHeight + Fonts.font.lineHeight() + 9, 24);
			}
			if (!inGame) {
				if (player.iconId == ownerId) {
					AppCanvas.graphics.drawImage(Resources.selectedIcon, AppCanvas.width - RoomBase.drawX - 4, 44, 24);
					break;
				} else {
					if (player.highlighted) {
						AppCanvas.graphics.drawImage(Resources.readyIcon, AppCanvas.width - RoomBase.drawX - 4, 44, 24);
						break;
					}
					break;
				}
			} else {
				break;
			}
		}
		case 3: {
			if (icon != null) {
				AppCanvas.graphics.drawImage(icon, RoomBase.drawX, 1, 20);
			}
			if (AppCanvas.width >= 240) {
				Fonts.font.drawText(AppCanvas.graphics, player.name, RoomBase.imageWidth + RoomBase.drawX, 1, 20);
				Resources.timeFont.drawText(AppCanvas.graphics, player.moneyText, RoomBase.imageWidth + RoomBase.drawX, Fonts.font.lineHeight() + 1,
						20);
				Fonts.font.drawText(AppCanvas.graphics,
						new StringBuffer().append(Strings.getString(196)).append(": ").append(player.levelInfo.base).append("+")
						.append(player.levelInfo.percent).append("%").toString(), RoomBase.imageWidth + RoomBase.drawX, (Fonts.font
								.lineHeight() << 1) + 1, 20);
			} else {
				Fonts.font.drawText(AppCanvas.graphics, player.shortName, RoomBase.imageWidth + RoomBase.drawX, 1, 20);
				Resources.nameFont.drawText(AppCanvas.graphics, player.moneyText, RoomBase.imageWidth + RoomBase.drawX, Metrics.barHeight
						+ Fonts.font.lineHeight(), 20);
				Resources.nameFont.drawText(AppCanvas.graphics,
						new StringBuffer().append(player.levelInfo.base).append("+").append(player.levelInfo.percent).append("%").toString(),
						RoomBase.imageWidth + RoomBase.drawX, Metrics.barHeight + Fonts.font.lineHeight() + 9, 20);
			}
			if (!inGame) {
				if (player.iconId == ownerId) {
					AppCanvas.graphics.drawImage(Resources.selectedIcon, RoomBase.drawX + 4, 44, 20);
					break;
				} else {
					if (player.highlighted) {
						AppCanvas.graphics.drawImage(Resources.readyIcon, RoomBase.drawX + 4, 44, 20);
						break;
					}
				}
			}

			break;
		}
		}
	}

	/**
	 * seats is replaced by the caller's Vector. setLeader must come after it because it
	 * walks seats and rebuilds the menu.
	 */
	public void setRoom(final byte zoneId, final byte tableId, final int leaderId, final int bet, final Vector seats) {
		System.out.println(new StringBuffer().append("I am in room and board: ").append(zoneId).append(", ").append(tableId)
				.toString());
		this.zoneId = zoneId;
		this.tableId = tableId;
		this.bet = bet;
		// The Vector is stored by reference, so later changes the caller makes to it show up in
		// this room.
		this.seats = seats;
		this.setLeader(leaderId);
	}

	/**
	 * The local player gets the leader menu only when its iconId equals leaderId. The owner's
	 * record is also marked highlighted.
	 */
	public final void setLeader(final int leaderId) {
		this.leaderId = leaderId;
		// Rebuilds the command set on every leader change, so a player promoted to leader gets the
		// leader commands right away.
		this.buildMenu(GameController.player.iconId == this.leaderId);
		int i = this.seats.size();
		// Searches from the end and marks only the first match, which makes the owner count as
		// ready in this flag.
		while (--i >= 0) {
			if (((PlayerInfo) this.seats.elementAt(i)).iconId == this.leaderId) {
				((PlayerInfo) this.seats.elementAt(i)).highlighted = true;
				break;
			}
		}
	}

	/**
	 * Returns null when the id is absent. Blanked seats carry iconId -1, so findSeat(-1) returns
	 * the first empty seat.
	 */
	public final PlayerInfo findSeat(final int playerId) {
		for (int i = 0; i < this.seats.size(); ++i) {
			final PlayerInfo record;
			if ((record = (PlayerInfo) this.seats.elementAt(i)) != null && record.iconId == playerId) {
				return record;
			}
		}
		return null;
	}

	public abstract void onGift(final int giverId, final int[] receiverIds, final int itemId);

	public final void sendChat(final String message) {
		// The message is shown locally before it is sent, so the sender sees it without waiting
		// for the server's echo.
		this.onSeatChat(GameController.player.iconId, message);
		final byte zoneId = this.zoneId;
		final byte tableId = this.tableId;
		final Packet packet;
		(packet = new Packet(9)).writeByte(zoneId);
		packet.writeByte(tableId);
		packet.writeString(message);
		Network.connection.sendPacket(packet);
	}

	public abstract void onSeatChat(final int playerId, final String message);

	public abstract void onSeatUpdate(final int seat, final PlayerInfo player);

	public abstract void onSeatLeave(final int playerId, final int leaderId);

	public abstract void onSeatReady(final int playerId, final boolean ready);

	public final void showSeatBubble(final int playerId, final String message) {
		// The local player always uses slot 0. Others are searched through the four seatSlots; if
		// none matches, slot ends at 4 and the bubble falls to the centered default.
		int slot = 0;
		if (playerId != GameController.player.iconId) {
			while (slot < 4 && ((PlayerInfo) this.seats.elementAt(this.seatSlots[slot])).iconId != playerId) {
				++slot;
			}
		}
		// In game types 1, 5, 8 and 9 every other player's bubble goes to slot 2 at the top,
		// whatever seat they hold.
		switch (GameController.gameType) {
		case 1:
		case 5:
		case 8:
		case 9: {
			if (playerId != GameController.player.iconId) {
				slot = 2;
				break;
			}
			break;
		}
		}
		int y = 0;
		int x = 0;
		int direction = 0;
		// Positions wobble with AppCanvas.tick. For example, at tick 7 slot 0 gives y = height -
		// 100 + 5*3 = height - 85 and, outside game types 3 and 12, x = centerX - 30 + 10*1 =
		// centerX - 20.
		switch (slot) {
		case 0: {
			y = AppCanvas.height - 100 + 5 * (AppCanvas.tick % 4);
			x = ((GameController.gameType == 3 || GameController.gameType == 12) ? 30 : (AppCanvas.centerX - 30 + 10 * (AppCanvas.tick % 6)));
			direction = -1;
			break;
		}
		case 1: {
			y = ((GameController.gameType == 3 || GameController.gameType == 12) ? (AppCanvas.height - 100) : (AppCanvas.centerY - 50 + 5 * (AppCanvas.tick % 4)));
			x = AppCanvas.width - 30;
			direction = -1;
			break;
		}
		case 2: {
			y = 20 + 5 * (AppCanvas.tick % 4);
			x = ((GameController.gameType == 3 || GameController.gameType == 12) ? (AppCanvas.width - 30) : AppCanvas.centerX);
			direction = 1;
			break;
		}
		case 3: {
			y = ((GameController.gameType == 3 || GameController.gameType == 12) ? 20 : (AppCanvas.centerY - 50 + 5 * (AppCanvas.tick % 4)));
			x = 30;
			// In game types 3 and 12 the slot 3 bubble sits top-left and uses direction 1, like
			// slot 2; in other types it sits mid-left and uses -1.
			direction = ((GameController.gameType == 3 || GameController.gameType == 12) ? 1 : -1);
			break;
		}
		default: {
			y = AppCanvas.centerY - 60;
			x = AppCanvas.centerX;
			direction = 0;
			break;
		}
		}
		FloatingText.spawn(message, x, y, direction);
	}
}
