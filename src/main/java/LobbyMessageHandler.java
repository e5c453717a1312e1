/*
 * Decodes lobby packets from the server, one command number at a time, and passes the decoded
 * values on to the lobby, lotto and screen code. Each case reads its fields from packet.input() in
 * the exact order the sender wrote them, builds value objects such as RoomInfo or PlayerInfo, and
 * hands them to LobbyController, the instance-held controller, Screen or LottoScreen. Commands
 * with no case here are forwarded to LobbyController.activeHandler. Any exception stops decoding
 * of that packet, and the packet is released on every path. The connection callbacks do nothing.
 */
import java.util.Vector;

public final class LobbyMessageHandler implements ConnectionListener {

	/**
	 * Only the richest-list and invitation cases go through this instance; every other case calls
	 * static members.
	 */
	private LobbyController state = new LobbyController();
	
	public final void onConnected() {
	}

	public final void onConnectFailed() {
	}

	public final void onConnectionLost() {
	}
	
	/**
	 * Decoding is strictly sequential: reading one field too many or too few shifts every later
	 * field, so a read added here must match the sender's layout.
	 */
	public final void onMessage(Packet packet) {
		try {
			switch (packet.command) {
			// Records of four bytes are read until no bytes remain. The label is locale string 290
			// with the room id appended, so room 3 gets that string followed by "3".
			case 6:
				Vector tables = new Vector();
				while (packet.input().available() > 0) {
					RoomInfo table = new RoomInfo();
					table.roomId = packet.input().readByte();
					table.label = (new StringBuffer()).append(LocaleStrings.getString(290)).append(table.roomId).toString();
					table.status = packet.input().readByte();
					table.count = packet.input().readByte();
					table.limit = packet.input().readByte();
					tables.addElement(table);
				}
				LobbyController.showRooms(tables);
				break;
				
			// One category byte comes first, then repeated records of byte, byte, boolean and int
			// until the data runs out.
			case 7:
				Vector items = new Vector();
				byte category = packet.input().readByte();
				
				while (packet.input().available() > 0) {
					ItemData item = new ItemData();
					item.id = packet.input().readByte();
					item.type = packet.input().readByte();
					item.flag = packet.input().readBoolean();
					item.count = packet.input().readInt();
					items.addElement(item);
				}
				LobbyController.showBoardList(category, items);
				break;
				
			// The amount comes before the title on the wire but is passed after it.
			case 9:
				byte giftType = packet.input().readByte();
				byte index = packet.input().readByte();
				int amount = packet.input().readInt();
				String title = packet.input().readUTF();
				LobbyController.showBoardChat(giftType, index, title, amount);
				break;
				
			case 10:
				String message = packet.input().readUTF();
				Screen.showWarning(message, true);
				break;
				
			case 11:
				// Java evaluates arguments left to right, so the two bytes and the int are read in
				// wire order.
				LobbyController.removePlayer(packet.input().readByte(), packet.input().readByte(), packet.input().readInt());
				break;
				
			// A game-type byte and a page byte come first. Each record is int icon, UTF name, long
			// money, short rank, int level and UTF description, and every entry is marked online.
			case 30:
				byte listGameType = packet.input().readByte();
				byte listPage = packet.input().readByte();
				
				Vector friends = new Vector();
				while (packet.input().available() > 0) {
					PlayerInfo friend = new PlayerInfo();
					friend.iconId = packet.input().readInt();
					friend.setName(packet.input().readUTF());
					friend.setMoney(packet.input().readLong());
					friend.rank = packet.input().readShort();
					friend.setLevel(packet.input().readInt());
					friend.online = true;
					friend.account = new AccountInfo();
					friend.account.description = packet.input().readUTF();
					friends.addElement(friend);
				}
				LobbyController.showStrongest(listGameType, listPage, friends);
				break;
				
			// The record starts like the one in case 30, then has a UTF status and three bytes. A
			// game byte of -1 leaves the description empty; otherwise, with numbers 5 and 2, it
			// reads "<game name>, <string 290> 5, <string 22> 2".
			case 31:
				byte mode = packet.input().readByte();
				
				Vector users = new Vector();
				while (packet.input().available() > 0) {
					PlayerInfo user = new PlayerInfo();
					user.iconId = packet.input().readInt();
					user.setName(packet.input().readUTF());
					user.setMoney(packet.input().readLong());
					user.rank = packet.input().readShort();
					user.setLevel(packet.input().readInt());
					user.online = true;
					user.account = new AccountInfo();
					user.status = packet.input().readUTF();
					
					byte primaryNumber = packet.input().readByte();
					byte secondaryNumber = packet.input().readByte();
					byte game = packet.input().readByte();
					
					String info = "";
					if (game != -1) {
						info = (new StringBuffer()).append(GameController.getGameName(game)).append(", ")
							.append(LocaleStrings.getString(290)).append(" ").append(primaryNumber)
							.append(", ").append(LocaleStrings.getString(22)).append(" ").append(secondaryNumber).toString();
					}
					user.account.description = info;
					users.addElement(user);
				}
				state.showRichest(mode, users);
				break;
				
			// Records of one byte and three ints, read until the data runs out.
			case 37:
				Vector prizes = new Vector();
				while (packet.input().available() > 0) {
					PlayerRecord prize = new PlayerRecord();
					prize.kind = packet.input().readByte();
					prize.id = packet.input().readInt();
					prize.rank = packet.input().readInt();
					prize.level = packet.input().readInt();
					prizes.addElement(prize);
				}
				LobbyController.showResults(prizes);
				break;
				
			case 45:
				// The dialog is closed before the sub-command is read, so it closes even for
				// sub-commands 2 and unknown ones, which do nothing else.
				Screen.closeDialog();
				int cmd2 = packet.input().readByte();
				switch (cmd2) {
				case 0:
					String url = packet.input().readUTF();
					Navigator.navigate(url);
					break;
				case 1:
					String wapUrl = packet.input().readUTF();
					LobbyController.handleRequest(wapUrl);
					break;
				case 2:
				default:
					break;
				case 3:
					// Each record is an icon id and a UTF string. The string is read only to keep
					// the stream aligned, and each icon is added visible at the horizontal centre.
					System.out.println("Trúng quà rồi !");
					while (packet.input().available() > 0) {
						int iconId = packet.input().readInt();
						packet.input().readUTF();
						AnimatedIcon icon = new AnimatedIcon(AppCanvas.centerX, iconId);
						AppScreen.icons.addElement(icon);
						icon.visible = true;
					}
					break;
				}
				break;
				
			case 46:
				String smsRequest = packet.input().readUTF();
				LobbyController.handleRequest(smsRequest);
				break;
				
			case 55:
				// A count byte comes first, then that many UTF names, which replace
				// Catalog.categories as a whole.
				String[] categories = new String[packet.input().readByte()];
				for (int i = 0; i < categories.length; i++) {
					categories[i] = packet.input().readUTF();
				}
				Catalog.categories = categories;
				break;
				
			case 74:
				// Seven fields in wire order are passed straight to the instance controller.
				byte type1 = packet.input().readByte();
				byte type2 = packet.input().readByte();
				byte code = packet.input().readByte();
				String name = packet.input().readUTF();
				String desc = packet.input().readUTF();
				byte level = packet.input().readByte();
				int value = packet.input().readInt();
				state.showInvitation(type1, type2, code, name, desc, level, value);
				break;
				
			case 101:
				int subCmd = packet.input().readByte();
				// Sub-commands with no case are ignored without reading further.
				switch (subCmd) {
				case 7:
					int action = packet.input().readByte();
					int playerId;
					// Action 0 carries player and table ids, then up to four seat ints. Seats the
					// packet omits stay -1, so two ints left give {a, b, -1, -1}. The current game
					// view must be a RoomBase, or the cast throws and is caught below.
					if (action == 0) {
						playerId = packet.input().readInt();
						int tableId = packet.input().readInt();
						
						int[] seats = new int[4];
						for (int i = 0; i < 4; i++) {
							seats[i] = -1;
						}
						
						int idx = 0;
						while (packet.input().available() > 0) {
							seats[idx] = packet.input().readInt();
							idx++;
						}
						
						((RoomBase) GameController.gameView).onGift(playerId, seats, tableId);
					} else if (action == 1) {
						String msg = packet.input().readUTF();
						Screen.showMessage(msg, false);
					}
					break;
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				default:
					break;
				// Each record is int code, UTF message and one more int, which is read only so the
				// next record starts in the right place.
				case 14:
					Vector bans = new Vector();
					while (packet.input().available() > 0) {
						ErrorInfo ban = new ErrorInfo();
						ban.code = packet.input().readInt();
						ban.message = packet.input().readUTF();
						packet.input().readInt();
						bans.addElement(ban);
					}
					LobbyController.showGiftCategories(bans);
					break;
				case 15:
					// Two header ints precede the slot records, and every slot is built with type
					// byte 1.
					Vector itemSlots = new Vector();
					int slotId1 = packet.input().readInt();
					int slotId2 = packet.input().readInt();
					while (packet.input().available() > 0) {
						ItemSlot slot = new ItemSlot((byte) 1);
						slot.id = packet.input().readInt();
						slot.name = packet.input().readUTF();
						slot.price = packet.input().readInt();
						itemSlots.addElement(slot);
					}
					LobbyController.showGifts(slotId1, slotId2, itemSlots);
					break;
				}
				break;
				
			case 102:
				// Result 0 is followed by reward records, each of which has one int and one byte
				// that are skipped. Results 1 and 2 carry a single int.
				byte resultCode = packet.input().readByte();
				if (resultCode == 0) {
					Vector elapsed = new Vector();
					while (packet.input().available() > 0) {
						RewardEntry entry = new RewardEntry();
						packet.input().readInt();
						entry.title = packet.input().readUTF();
						entry.price = packet.input().readInt();
						entry.level = packet.input().readByte();
						packet.input().readByte();
						entry.reward = packet.input().readInt();
						entry.kind = packet.input().readByte();
						elapsed.addElement(entry);
					}
					
				} else if (resultCode == 1) {
					packet.input().readInt();
				} else if (resultCode == 2) {
					packet.input().readInt();
				}
				break;
				
			case 103:
				String msgTitle = packet.input().readUTF();
				String msgBody = packet.input().readUTF();
				// The tip is shown only while a game view exists. Clearing activeTips first leaves
				// this tip as the only one, with title and body split by a newline.
				if (!(GameController.gameView == null)) {
					Tooltip tip = new Tooltip();
					tip.follows = true;
					tip.titleFirst = true;
					Tooltip.activeTips.removeAllElements();
					tip.setTipText(new StringBuffer().append(msgTitle).append("\n").append(msgBody).toString());
					tip.show(60, 4);
					GameController.requestMenu();
				}
				break;
				
			case 1006:
				int prize = packet.input().readInt();
				String source = packet.input().readUTF();
				// Shows "+" and the prize at the screen centre. The current screen must be an
				// AppScreen for the status line.
				FloatingText.spawn(new StringBuffer().append("+").append(prize).toString(), AppCanvas.centerX, AppCanvas.centerY, -1);
				((AppScreen) AppCanvas.getCurrent()).setStatus(source);
				break;
				
			case 1300:
				System.out.println((new StringBuffer()).append("Da nhan duoc thong tin ban choi.").toString());
				int betMoney = packet.input().readInt();
				System.out.println((new StringBuffer()).append("Bet Money: ").append(betMoney).toString());
				int maxPlayers = packet.input().readByte();
				System.out.println((new StringBuffer()).append("The max player of this board: ").append(maxPlayers).toString());
				byte numPlayers = packet.input().readByte();
				System.out.println((new StringBuffer()).append("The number of player: ").append(numPlayers).toString());
				// A board with zero players shows locale message 518 instead. Otherwise each
				// player is read as UTF name, int level and long money.
				if (numPlayers > 0) {
					PlayerInfo[] inGamePlayers = new PlayerInfo[numPlayers];
					for (int i = 0; i < inGamePlayers.length; i++) {
						inGamePlayers[i] = new PlayerInfo();
						inGamePlayers[i].setName(packet.input().readUTF());
						inGamePlayers[i].setLevel(packet.input().readInt());
						inGamePlayers[i].setMoney(packet.input().readLong());
					}
					LobbyController.showBoardInfo(betMoney, numPlayers, (byte)maxPlayers, inGamePlayers);
				} else {
					Screen.showMessage(LocaleStrings.getString(518), true);
				}
				break;
				
			case 1301:
				Vector invites = new Vector();
				while (packet.input().available() > 0) {
					PlayerInfo invite = new PlayerInfo();
					invite.iconId = packet.input().readInt();
					invite.setName(packet.input().readUTF());
					invite.setMoney(packet.input().readLong());
					invite.rank = packet.input().readShort();
					invite.setLevel(packet.input().readInt());
					invite.online = true;
					invite.account = new AccountInfo();
					invite.account.description = packet.input().readUTF();
					invites.addElement(invite);
				}
				LobbyController.showInvites(invites);
				break;
				
			case 1302:
				String errMsg = packet.input().readUTF();
				Screen.showMessage(errMsg, false);
				break;
				
			case 1400:
				int timeLeft = packet.input().readInt();
				LottoScreen lottoScreen = new LottoScreen(true);
				// Mode is 1 while lotto is playing, else 0.
				byte lottoMode = (byte) (LottoScreen.playing ? 1 : 0);
				lottoScreen.setMode(lottoMode);
				lottoScreen.startCountdown(timeLeft);
				// Case 1404 sets timedOut. The next countdown then only clears the flag and opens
				// no screen.
				if (LottoScreen.timedOut) {
					LottoScreen.timedOut = false;
					break;
				}
				if ("LOTTO".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
					// the new lotto screen goes back where the one it replaces would
					lottoScreen.setReturnScreen(((AppScreen) AppCanvas.getCurrent()).returnScreen);
					lottoScreen.switchTo(0);
				} else {
					lottoScreen.open(0, true);
				}
				break;
				
			case 1401:
				Vector lottoResults = new Vector();
				while (packet.input().available() > 0) {
					Ticket ticket = new Ticket();
					ticket.number = packet.input().readInt();
					ticket.label = packet.input().readUTF();
					lottoResults.addElement(ticket);
				}
				LottoScreen.setResults(lottoResults);
				break;
				
			case 1402:
				Vector lottoTickets = new Vector();
				while (packet.input().available() > 0) {
					Ticket ticket = new Ticket();
					ticket.number = packet.input().readInt();
					ticket.amount = packet.input().readInt();
					ticket.settled = packet.input().readBoolean();
					lottoTickets.addElement(ticket);
				}
				
				// When the lotto screen is current and playing and wideLayout are both false or
				// both true, the open screen is updated in place.
				if ("LOTTO".equals(((AppScreen) AppCanvas.getCurrent()).name) && !LottoScreen.playing && !LottoScreen.wideLayout) {
					LottoScreen.revealPending = true;
					LottoScreen.setTickets(lottoTickets);
					((LottoScreen) AppCanvas.getCurrent()).setMode((byte) (LottoScreen.playing ? 1 : 0));
					break;
				}
				
				if ("LOTTO".equals(((AppScreen) AppCanvas.getCurrent()).name) && LottoScreen.playing && LottoScreen.wideLayout) {
					LottoScreen.revealPending = true;
					LottoScreen.setTickets(lottoTickets);
					((LottoScreen) AppCanvas.getCurrent()).setMode((byte) (LottoScreen.playing ? 1 : 0));
					break;
				}
				
				// This runs when the current screen is not the lotto screen, or when playing and
				// wideLayout differ. The tickets go to the static store with revealPending
				// cleared, and a fresh screen gets the mode.
				LottoScreen newLottoScreen = new LottoScreen(false);
				LottoScreen.revealPending = false;
				LottoScreen.setTickets(lottoTickets);
				newLottoScreen.setMode((byte) (LottoScreen.playing ? 1 : 0));
				break;
				
			case 1403:
				boolean won = packet.input().readBoolean();
				int winnings = packet.input().readInt();
				String betId = packet.input().readUTF();
				LottoScreen.settleBet(won, winnings, betId);
				break;
				
			case 1404:
				// The amount is read only to reach the message. On the lotto screen, results are
				// requested again and timedOut makes the next countdown packet open nothing.
				int betAmount = packet.input().readInt();
				String betErrorMsg = packet.input().readUTF();
				((AppScreen) AppCanvas.getCurrent()).setStatus(betErrorMsg);
				if ("LOTTO".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
					Network.sendRequest(1401);
					LottoScreen.timedOut = true;
				}
				break;
				
			default:
				// The delegate must finish with the packet during this call, because the finally
				// block releases it right after.
				if (LobbyController.activeHandler != null) {
					LobbyController.activeHandler.onMessage(packet);
				}
				break;
			}
		} catch (Exception e) {
			// A failed read or cast here leaves any fields already applied by this case in place.
			e.printStackTrace();
			e.printStackTrace();
		} finally {
			// This runs on every path, including early breaks and exceptions.
			packet.release();
		}
	}
}
