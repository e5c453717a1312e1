import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Bai Cao room; its handler is PacketHandler. Each player gets three Cards (id 0..51: rank id / 4,
 * ace to king, suit id % 4) and turns them up ("Turn up" one, "Turn up all"); the last one up sends
 * packet 21 {room, board, 3, card ids}. A hand is worth the sum of its cards (ace 1, 2-9 their
 * number, 10 and faces nothing) modulo 10; a player beats the banker (Type2Player.owner) with more.
 */
public final class Type11Room extends GameRoom {
	/**
	 * Indexed by id / 4: index 0 is ace, 12 is king.
	 */
	private static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
	private Vector cards = new Vector();
	/** The hands shown, by player id. */
	private Hashtable hands = new Hashtable();
	private boolean playing, sent;
	private long deadline;
	private int maxTime;
	private String status, score;
	private UiCommand cmdTurnUp, cmdTurnUpAll;

	public Type11Room() {
		cmdTurnUp = new UiCommand(33, LocaleStrings.getString(369), this);
		cmdTurnUpAll = new UiCommand(34, LocaleStrings.getString(370), this);
	}

	/** Packet 20: the cards dealt to the player and the banker's seat. */
	public void deal(Vector cards, byte bankerSeat) {
		// The dealt Vector itself is kept, and its cards are turned face down for this player to
		// turn up.
		this.cards = cards;
		for (int i = 0; i < cards.size(); i++) {
			((Card) cards.elementAt(i)).faceUp = false;
		}
		// An out-of-range seat leaves no new banker; earlier owner flags are cleared only by
		// onContinue.
		if (bankerSeat >= 0 && bankerSeat < seats.size()) {
			((Type2Player) seats.elementAt(bankerSeat)).owner = true;
		}
		hands.clear();
		playing = leaving = true;
		sent = false;
		status = null;
		leftCommand = cmdTurnUp;
		middleCommand = cmdTurnUpAll;
	}

	/** Packet 21: a player's cards. */
	public void showHand(int playerId, Vector cards) {
		// Keyed by Integer because Hashtable needs object keys; a later hand for the same player
		// replaces this one.
		hands.put(new Integer(playerId), cards);
		showSeatBubble(playerId, String.valueOf(points(cards)));
	}

	/** Packet 50: every hand; the round is over. */
	public void endRound(byte count, int[][] rows) {
		// Packet 50's hands replace any shown earlier, so the result compares the final cards.
		setHands((byte) 0, count, rows);
		playing = leaving = false;
		PlayerInfo banker = null;
		for (int i = 0; i < seats.size(); i++) {
			if (((Type2Player) seats.elementAt(i)).owner) {
				banker = (PlayerInfo) seats.elementAt(i);
			}
		}
		Vector mine = (Vector) hands.get(new Integer(GameController.player.iconId));
		Vector his = banker == null ? null : (Vector) hands.get(new Integer(banker.iconId));
		// No result line when either hand is missing or the player is the banker; equal points
		// give the same text as a loss.
		if (mine != null && his != null && banker.iconId != GameController.player.iconId) {
			status = LocaleStrings.getString(points(mine) > points(his) ? 424 : 412);
		}
		clearReady();
		leftCommand = cmdMenu;
		middleCommand = cmdContinue;
	}

	/** Packet 62: the hands of count players (rows of player id and three cards); type is not used. */
	public void setHands(byte type, byte count, int[][] rows) {
		for (int i = 0; i < count; i++) {
			Vector hand = new Vector();
			// Column 0 is the player id, columns 1 to 3 the card ids; count must not exceed
			// rows.length.
			for (int j = 1; j < 4; j++) {
				hand.addElement(new Card((byte) rows[i][j], true));
			}
			hands.put(new Integer(rows[i][0]), hand);
		}
	}

	/** Packet 24: the player's rounds won and lost on this board. */
	public void setScore(int won, int lost) {
		score = new StringBuffer().append(LocaleStrings.getString(396)).append(won).append(" ").append(LocaleStrings.getString(193)).append(lost).toString();
	}

	/** Packet 91: a message about the player with this id (in the room's status line otherwise). */
	public void setMessage(int playerId, String text) {
		if (findSeat(playerId) != null) {
			showSeatBubble(playerId, text);
		} else {
			status = text;
		}
	}

	/** Packet 80: the countdown; when it runs out the cards are turned up. */
	public void setTime(int current, int max) {
		// Seconds left become an absolute deadline; the long factor keeps the product from
		// overflowing int.
		deadline = System.currentTimeMillis() + current * 1000L;
		maxTime = max;
	}

	protected void onContinue() {
		hands.clear();
		cards = new Vector();
		status = null;
		for (int i = 0; i < seats.size(); i++) {
			((Type2Player) seats.elementAt(i)).owner = false;
		}
		super.onContinue();
	}

	public void invoke(Object data) {
		int id = ((UiCommand) ((Object[]) data)[0]).id;
		// Ids 33 and 34 are this room's two commands; every other command goes to the base room.
		if (id == 33 || id == 34) {
			turnUp(id == 34);
			return;
		}
		super.invoke(data);
	}

	public void update() {
		super.update();
		// On time-out all cards are turned up; sent keeps this from firing again after the send.
		if (playing && !sent && deadline != 0 && System.currentTimeMillis() > deadline) {
			turnUp(true);
		}
	}

	/** Turns up the next card, or all; once all are up the hand goes to the others. */
	private void turnUp(boolean all) {
		// Ids are collected in deal order, which is the order they are sent.
		byte[] ids = new byte[cards.size()];
		int up = 0;
		boolean turned = false;
		for (int i = 0; i < cards.size(); i++) {
			Card c = (Card) cards.elementAt(i);
			// Without all, only the first face-down card turns; turned stops the rest.
			if (!c.faceUp && (all || !turned)) {
				c.faceUp = turned = true;
			}
			up += c.faceUp ? 1 : 0;
			ids[i] = c.id;
		}
		// Sends at most once per round, only when every card is up; an empty hand counts as all
		// up.
		if (playing && !sent && up == cards.size()) {
			sent = true;
			leftCommand = middleCommand = cmdMenu;
			PacketBuilder.sendBytesMessage(zoneId, tableId, ids);
		}
	}

	private static int points(Vector hand) {
		int sum = 0;
		for (int i = 0; i < hand.size(); i++) {
			// & 0xff reads the id as 0..255. Ranks 0..8 (ace to 9) score 1..9, ranks 9..12 score
			// 0. Example: 9, king, 5 gives (9 + 0 + 5) % 10 = 4.
			int rank = (((Card) hand.elementAt(i)).id & 0xff) / 4;
			sum += rank < 9 ? rank + 1 : 0;
		}
		return sum % 10;
	}

	public void paintContent() {
		super.paintContent();
		Graphics g = AppCanvas.graphics;
		int n = seats.size();
		for (int p = 0; p < 4 && n > 0; p++) {
			Type2Player player = (Type2Player) seats.elementAt(seatSlots[p]);
			// p * n % 4 picks the positions drawn: with two seats only 0 (bottom) and 2 (top),
			// with four all of them.
			if (p * n % 4 != 0 || player.iconId == -1) {
				continue;
			}
			int x = p == 1 ? AppCanvas.width - 90 : p == 3 ? 10 : AppCanvas.centerX - 40;
			int y = p == 0 ? AppCanvas.height - Metrics.barHeight - 100 : p == 2 ? Metrics.barHeight + 50 : AppCanvas.centerY - 30;
			Vector hand = (Vector) hands.get(new Integer(player.iconId));
			// The player's own cards come from the deal, so face-down ones still show their backs.
			if (player.iconId == GameController.player.iconId) {
				hand = cards;
			}
			for (int i = 0; hand != null && i < hand.size(); i++) {
				drawCard(g, (Card) hand.elementAt(i), x + i * 22, y);
			}
			// During a round, a seat without a shown hand gets three backs.
			if (hand == null && playing) {
				for (int i = 0; i < 3; i++) {
					drawCard(g, null, x + i * 22, y);
				}
			}
			// Cards turn up in order, so the last one face up means the whole hand is up.
			if (hand != null && hand.size() > 0 && ((Card) hand.elementAt(hand.size() - 1)).faceUp) {
				Fonts.font.drawText(g, String.valueOf(points(hand)), x + 84, y, Graphics.TOP | Graphics.LEFT, 0xffffff);
			}
			if (player.owner) {
				g.setColor(0xffcc00);
				g.fillArc(x - 10, y, 8, 8, 0, 360);
			}
		}
		if (playing && deadline != 0 && maxTime > 0) {
			long left = Math.max(0, deadline - System.currentTimeMillis());
			g.setColor(0xffcc00);
			// The bar shrinks with the time left: 5 s of 10 on a 240-pixel screen is 120 pixels
			// wide.
			g.fillRect(0, Metrics.barHeight, (int) (AppCanvas.width * left / (maxTime * 1000L)), 3);
		}
		if (status != null) {
			Fonts.font.drawText(g, status, AppCanvas.centerX, AppCanvas.centerY, Graphics.TOP | Graphics.HCENTER, 0xffffff);
		}
		if (score != null) {
			Fonts.font.drawText(g, score, AppCanvas.centerX, AppCanvas.centerY + Fonts.font.lineHeight(), Graphics.TOP | Graphics.HCENTER, 0xffffff);
		}
	}

	/** A card 30x40, or its back when the card is null or face down. */
	private static void drawCard(Graphics g, Card card, int x, int y) {
		boolean up = card != null && card.faceUp;
		g.setColor(up ? 0xffffff : 0x2a64b8);
		g.fillRoundRect(x, y, 30, 40, 6, 6);
		g.setColor(0);
		g.drawRoundRect(x, y, 30, 40, 6, 6);
		if (up) {
			int rank = (card.id & 0xff) / 4, suit = (card.id & 0xff) % 4;
			// Suits 2 and 3 are red; even suits draw as two triangles, odd ones as a circle.
			int color = suit >= 2 ? 0xcc0000 : 0;
			Fonts.font.drawText(g, RANKS[rank], x + 3, y + 2, Graphics.TOP | Graphics.LEFT, color);
			g.setColor(color);
			if (suit % 2 == 0) {
				g.fillTriangle(x + 15, y + 24, x + 9, y + 32, x + 21, y + 32);
				g.fillTriangle(x + 9, y + 32, x + 21, y + 32, x + 15, y + 38 - suit * 3);
			} else {
				g.fillArc(x + 9, y + 24, 12, 12, 0, 360);
			}
		}
	}
}
