import java.util.Vector;

/**
 * The room contract every game shares: the seats drawn in the corners, the in-room menu
 * ("Menu", id 1), ready ("Ready", id 4), "Continue" (id 17), chat, gift bubbles and the seat
 * events. The TypeNRoom classes add the play of their game.
 */
public abstract class GameRoom extends RoomBase {
	private InputBar chatBar;

	public GameRoom() {
		leftCommand = cmdMenu;
		rightCommand = cmdExitBoard;
		chatBar = new InputBar();
		chatBar.label = LocaleStrings.getString(44);
		chatBar.command = new UiCommand(41, LocaleStrings.getString(44), this);
		// The room is the bar's listener, so entered text comes back to invoke() with the bar as
		// source.
		chatBar.listener = this;
	}

	public void setRoom(byte zoneId, byte tableId, int leaderId, int bet, Vector seats) {
		super.setRoom(zoneId, tableId, leaderId, bet, seats);
		title = new StringBuffer().append(LocaleStrings.getString(290)).append(zoneId).append(", ").append(LocaleStrings.getString(22))
				.append(" ").append(tableId).toString();
		placeSeats();
	}

	/** Position 0 (bottom left) is the local player; the others follow in seat order. */
	private void placeSeats() {
		int n = seats.size();
		// A player not found in the seats is placed as seat 0.
		int me = 0;
		for (int i = 0; i < n; i++) {
			if (((PlayerInfo) seats.elementAt(i)).iconId == GameController.player.iconId) {
				me = i;
			}
		}
		for (int p = 0; p < 4; p++) {
			// Spreads n seats over the four corners: with n=2 and me=1, positions map to seats 1,
			// 1, 0, 0.
			seatSlots[p] = n == 0 ? 0 : (me + p * n / 4) % n;
		}
	}

	public void paintContent() {
		int n = seats.size();
		for (int p = 0; p < 4 && n > 0; p++) {
			// Only positions where p*n is a multiple of 4 are drawn; with 2 seats, corners 0 and 2
			// show the two players.
			if (p * n % 4 == 0) {
				drawSeat(false, p, (PlayerInfo) seats.elementAt(seatSlots[p]), 0, leaderId);
			}
		}
	}

	/** The chat and gift bubbles float at their seats until their frames are up. */
	public void update() {
		super.update();
		if (!FloatingText.instances.isEmpty()) {
			FloatingText.updateAll();
		}
	}

	public void render() {
		super.render();
		if (!FloatingText.instances.isEmpty()) {
			FloatingText.drawAll();
		}
	}

	/** "Menu": the commands of the room; the owner's or a member's. */
	protected void onMenu() {
		Vector v = new Vector();
		v.addElement(chatBar.command);
		// Null commands are left out, so the menu lists only the commands this room has set.
		UiCommand[] c = { cmdStartGame, cmdOptionMenu, cmdKickPlayer, cmdInvitePlayer, cmdReady, cmdProfile, cmdGift, cmdBuzz, cmdExitBoard };
		for (int i = 0; i < c.length; i++) {
			if (c[i] != null) {
				v.addElement(c[i]);
			}
		}
		showMenu(v, 0);
	}

	/** "Ready": asks the server to turn the player's ready flag over (packet 16). */
	protected void onReady() {
		PlayerInfo me = findSeat(GameController.player.iconId);
		// Sends true unless the player's seat is already highlighted; an unseated player sends
		// true.
		Network.sendReady(zoneId, tableId, me == null || !me.highlighted);
	}

	/** "Continue": back to the waiting room after a game. */
	protected void onContinue() {
		leaving = false;
		middleCommand = cmdMenu;
	}

	public void invoke(Object data) {
		UiCommand command = (UiCommand) ((Object[]) data)[0];
		if (command.id == 41) {
			// With the bar as source the text came back from the TextBox; otherwise the menu item
			// was picked, so editing starts.
			if (((Object[]) data)[1] == chatBar) {
				if (chatBar.getText().length() > 0) {
					sendChat(chatBar.getText());
				}
				// The bar is cleared even when nothing was sent.
				chatBar.setText("");
			} else {
				chatBar.edit();
			}
			return;
		}
		super.invoke(data);
	}

	/** A gift was given: a bubble over each receiver. */
	public void onGift(int giverId, int[] receivers, int itemId) {
		for (int i = 0; i < receivers.length; i++) {
			// -1 marks an empty receiver slot.
			if (receivers[i] != -1) {
				showSeatBubble(receivers[i], LocaleStrings.getString(148));
			}
		}
	}

	public void onSeatChat(int playerId, String message) {
		showSeatBubble(playerId, message);
	}

	/** A player sat down at the seat index. */
	public void onSeatUpdate(int seat, PlayerInfo player) {
		// An index past the end appends, so gaps in seat numbers are not kept.
		if (seat < seats.size()) {
			seats.setElementAt(player, seat);
		} else {
			seats.addElement(player);
		}
		// Corner positions are worked out again after every seat change.
		placeSeats();
	}

	/** Packet 14: a player left the board and leaderId owns it now. */
	public void onSeatLeave(int playerId, int leaderId) {
		removeSeat(playerId);
		setLeader(leaderId);
	}

	public void onSeatReady(int playerId, boolean ready) {
		setReady(playerId, ready);
	}
}
