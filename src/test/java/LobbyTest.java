import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.lang.invoke.MethodHandles;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Games menu, its form, the lobby and a board, from the program's main menu; a second player
 * ("bob") is a plain socket client on the same board. The tests run in order on one program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest extends App {
	/**
	 * Shared by the ordered tests, which continue from each other's state.
	 */
	static Peer bob;

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		Lobby.Account ann = new Lobby.Account();
		// Accounts.get(0) is ann in every test below.
		ann.id = 1;
		ann.nick = "ann";
		ann.password = "secret";
		server.lobby.accounts.add(ann);
		type("nickField", "ann");
		type("passField", "secret");
		keys(SOFT_LEFT, FIRE);
		waitFor("MAINMENU");
	}

	static Object room() throws Throwable {
		return get("GameController", "gameView");
	}

	static String current() throws Throwable {
		return get("AppCanvas", "current").getClass().getName();
	}

	/** The room's "Menu" (left soft key), down n rows, fire. */
	static void menu(int n) throws Throwable {
		keys(SOFT_LEFT);
		for (int i = 0; i < n; i++)
			keys(DOWN);
		keys(FIRE);
	}

	/** Fills the fields of the open input dialog. */
	static void fill(String... texts) throws Throwable {
		waitForDialog();
		Object[] bars = (Object[]) field(dialog(), "fields");
		for (int i = 0; i < texts.length; i++)
			MethodHandles.publicLookup().unreflect(bars[i].getClass().getMethod("setText", String.class)).invoke(bars[i], texts[i]);
	}

	static Lobby.Board board() {
		// The program is client 0 on the server.
		return server.lobby.board(server.clients.get(0));
	}

	/** Waits up to 5 s until the check holds. */
	static void until(Cond c) throws Throwable {
		// 100 polls of 50 ms each is 5 s, and the final assert reports the last state.
		for (int i = 0; i < 100 && !c.ok(); i++)
			Thread.sleep(50);
		assertTrue(c.ok());
	}

	/** Fires the nth tile of a menu grid of count tiles (focus starts on MenuScreen.selectedIndex). */
	static void tile(int n, int count) throws Throwable {
		// This lets the grid settle before its selected index is read.
		Thread.sleep(300);
		// Counts from the current tile and wraps modulo count; from 7 of 9 to 3 this is 5 presses
		// (8, 0, 1, 2, 3).
		for (int i = (Integer) get("MenuScreen", "selectedIndex"); i % count != n; i++)
			keys(RIGHT);
		keys(FIRE);
	}

	/** The game form of the nth game of the games menu (0 Caro, 1 Blackjack, ...), down n rows, fire. */
	static void form(int game, int row) throws Throwable {
		waitFor("GAMEMENU");
		// The games menu has 10 tiles, while the main menu has 9.
		tile(game, 10);
		waitForDialog();
		Object[] rows = (Object[]) field(dialog(), "children");
		// The form has 5 rows, and each must start at or below the bottom of the one before it.
		assertEquals(5, rows.length);
		for (int i = 1; i < rows.length; i++) // one under another
			assertTrue((Integer) field(rows[i], "y") >= (Integer) field(rows[i - 1], "y") + (Integer) field(rows[i - 1], "height"));
		keys(UP, UP, UP, UP); // the form keeps the last option focused
		for (int i = 0; i < row; i++)
			keys(DOWN);
		keys(FIRE);
	}

	/** Main menu's Games tile, Blackjack's "join game", room 1: its board list. */
	static void boardList() throws Throwable {
		tile(0, 9);
		form(1, 1);
		waitFor("ROOMLIST");
		keys(FIRE);
		waitFor("BOARDLIST");
	}

	@Test
	public void aFormRanksAndGoesToABoard() throws Throwable {
		tile(0, 9);
		form(1, 3); // Blackjack: strongest
		waitFor("USER_LIST_SCREEN");
		// The strongest list is type 0 and the richest list is type 1.
		assertEquals(0, field(get("AppCanvas", "current"), "listType"));
		keys(SOFT_RIGHT);
		form(1, 4); // richest
		waitFor("USER_LIST_SCREEN");
		assertEquals(1, field(get("AppCanvas", "current"), "listType"));
		keys(SOFT_RIGHT);
		form(1, 2); // go to board: room 2, board 3
		// Room 2 and board 3, with the third field left empty.
		fill("2", "3", "");
		keys(SOFT_LEFT);
		until(() -> board() != null);
		assertEquals(3, board().number);
		until(() -> room() != null && (Byte) field(room(), "tableId") == 3);
		assertEquals("Type2Room", current());
		keys(SOFT_RIGHT); // exit board: back to the main menu
		waitFor("MAINMENU");
		assertNull(board());
	}

	@Test
	public void bLobbyRoomsBoardsInfoPasswordAndJoin() throws Throwable {
		bob = new Peer("bob");
		// Bob sets up board 2 of room 1 before ann sees the list, then waits for his join answer.
		bob.send(61, (byte) 2);
		bob.send(8, (byte) 1, (byte) 2, "");
		bob.send(18, (byte) 1, (byte) 2, "pw"); // bob's board 2 gets a password
		bob.next(8);
		boardList();
		// The board list is for room 1, the room picked in the room list.
		assertEquals((byte) 1, field(get("BoardListScreen", "roomInfo"), "roomId"));
		keys(RIGHT);
		menu(3); // board info of board 2: bob sits there
		until(() -> dialog() != null && dialog().getClass().getName().equals("PopupScreen"));
		keys(SOFT_RIGHT);
		keys(FIRE); // board 2 asks for its password
		fill("xx");
		keys(SOFT_LEFT); // wrong: refused
		// The wrong password replaces the prompt with another dialog.
		until(() -> dialog() != null && !dialog().getClass().getName().equals("OptionDialog"));
		keys(FIRE);
		assertNull(board());
		keys(LEFT, FIRE); // board 1
		until(() -> board() != null);
		until(() -> "Type2Room".equals(current()));
		// Ann, as the first player at board 1, owns it.
		assertEquals(server.lobby.accounts.get(0).id, board().owner);
	}

	static Object seat(int id) throws Throwable {
		// Returns null when that id has no seat, as checked after the kick.
		return MethodHandles.publicLookup().unreflect(room().getClass().getMethod("findSeat", int.class)).invoke(room(), id);
	}

	@Test
	public void cSeatsReadyStartBetAndPassword() throws Throwable {
		bob.send(8, (byte) 1, (byte) 1, "");
		until(() -> seat(bob.id) != null);
		menu(1); // start: bob is not ready
		assertNull(dialog());
		bob.send(16, (byte) 1, (byte) 1, true);
		// Bob's ready shows as his seat highlighted.
		until(() -> (Boolean) field(seat(bob.id), "highlighted"));
		menu(1);
		waitForDialog(); // starting
		keys(FIRE);
		menu(2); // options: bet
		keys(FIRE);
		fill("200000");
		keys(SOFT_LEFT); // more than my money: refused
		waitForDialog();
		keys(FIRE);
		// The refused bet, above ann's 100000, leaves the bet at 1000.
		assertEquals(1000, board().bet);
		menu(2);
		keys(FIRE);
		fill("5000");
		keys(SOFT_LEFT);
		until(() -> (Integer) field(room(), "bet") == 5000); // bob's answer 19
		assertEquals(5000, board().bet);
		menu(2); // options: set password
		keys(DOWN, FIRE);
		fill("pw");
		keys(SOFT_LEFT);
		until(() -> "pw".equals(board().password));
		waitForDialog(); // password set
		keys(FIRE);
	}

	@Test
	public void dChatBuzzProfileAndGifts() throws Throwable {
		bob.send(9, (byte) 1, (byte) 1, "hello ann");
		until(() -> !((java.util.Vector) get("FloatingText", "instances")).isEmpty()); // a bubble at bob's seat
		until(() -> ((java.util.Vector) get("FloatingText", "instances")).isEmpty()); // that floats away after its frames
		menu(0); // chat
		DisplayAccess d = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		until(() -> d.getCurrent() instanceof TextBox);
		TextBox tb = (TextBox) d.getCurrent();
		tb.setString("hi bob");
		d.commandAction(new Command((String) call("Messages", "get", 6), Command.OK, 1), tb);
		DataInputStream chat = bob.next(9);
		// The chat text follows six header bytes.
		chat.skipBytes(6);
		assertEquals("hi bob", chat.readUTF());
		menu(7); // buzz
		bob.next(103);
		menu(5); // opponent profile: a header row, then bob
		keys(DOWN, FIRE);
		waitFor("PROFILE");
		keys(SOFT_RIGHT);
		until(() -> "Type2Room".equals(current()));
		menu(6); // gift: to all
		keys(FIRE);
		until(() -> dialog() != null && dialog().getClass().getName().equals("Avatar") && field(dialog(), "giftCells") != null);
		assertEquals(true, field(field(dialog(), "contentPanel"), "visible")); // the gifts tab shows its cells
		keys(RIGHT); // the second gift
		keys(SOFT_LEFT);
		DataInputStream gift = bob.next(101);
		assertEquals(7, gift.readByte());
		assertEquals(0, gift.readByte());
		assertEquals(server.lobby.accounts.get(0).id, gift.readInt());
		assertEquals(102, gift.readInt());
		// The second gift cost ann 300.
		assertEquals(100000 - 300, server.lobby.accounts.get(0).money);
		menu(6); // gift again, then a category without gifts: its cells go
		keys(FIRE);
		until(() -> dialog() != null && field(dialog(), "giftCells") != null);
		// An empty gift list leaves a single child in the item list.
		call("LobbyController", "showGifts", 8, 0, new java.util.Vector());
		until(() -> ((Object[]) field(field(dialog(), "itemList"), "children")).length == 1);
		keys(SOFT_RIGHT);
	}

	@Test
	public void eKickInviteLeaveAndAnswerInvitations() throws Throwable {
		menu(3); // kick: bob
		keys(FIRE);
		bob.next(11);
		until(() -> seat(bob.id) == null);
		// Only ann remains seated.
		assertEquals(1, board().seated());
		// Making bob a friend puts him on ann's invite list.
		server.lobby.accounts.get(0).friends.add(bob.id);
		menu(4); // invite: my online friends at no board
		waitFor("USER_LIST_SCREEN");
		keys(SOFT_LEFT);
		DataInputStream invite = bob.next(74);
		assertEquals(2, invite.readByte());
		until(() -> "Type2Room".equals(current()));
		keys(SOFT_RIGHT); // exit board
		waitFor("BOARDLIST");
		assertNull(board());
		bob.send(8, (byte) 1, (byte) 3, "");
		bob.next(8);
		bob.send(74, (byte) 1, (byte) 3, 1);
		waitForDialog();
		keys(SOFT_RIGHT); // decline
		// Declining makes the program send bob message 1302.
		bob.next(1302);
		keys(SOFT_RIGHT); // and do not reject the next ones
		bob.send(74, (byte) 1, (byte) 3, 1);
		until(() -> dialog() != null);
		keys(SOFT_LEFT); // accept
		until(() -> board() != null && board().number == 3);
		until(() -> "Type2Room".equals(current()));
		keys(SOFT_RIGHT);
		waitFor("BOARDLIST");
	}

	@Test
	public void eNoBoardNumberAndNoBoardsAreRefused() throws Throwable {
		menu(2); // go to board: no number
		fill("", "");
		keys(SOFT_LEFT);
		// The lines are wrapped, so the expected text is searched for across all of them.
		until(() -> dialog() != null && String.join(" ", (String[]) field(dialog(), "lines")).contains((String) call("LocaleStrings", "getString", 33)));
		keys(FIRE); // back to the prompt
		assertEquals("OptionDialog", dialog().getClass().getName());
		keys(SOFT_RIGHT);
		assertNull(dialog());
		// An empty vector gives room 1 no boards.
		call("LobbyController", "showBoardList", (byte) 1, new java.util.Vector()); // a room without boards
		menu(3); // board info
		keys(FIRE); // join
		// With no boards, joining opens nothing and leaves the keys live.
		assertNull(dialog());
		keys(SOFT_LEFT); // the keys still work: the menu
		assertNotNull(field(get("AppCanvas", "current"), "menu"));
		keys(SOFT_RIGHT);
	}

	@Test
	public void fCardAndPhomRoomsKeepTheRoomContract() throws Throwable {
		keys(SOFT_RIGHT); // rooms
		waitFor("ROOMLIST");
		keys(SOFT_RIGHT); // main menu
		// Games 2 and 7 open Type3Room and game 8 opens Type13Room.
		int[] games = { 2, 7, 8 };
		String[] rooms = { "Type3Room", "Type3Room", "Type13Room" };
		for (int i = 0; i < games.length; i++) {
			tile(0, 9);
			form(games[i], 0); // auto join
			until(() -> board() != null);
			// The lambda needs an effectively final copy of i.
			int k = i;
			until(() -> rooms[k].equals(current()));
			// Each of these rooms has four seats.
			assertEquals(4, ((java.util.Vector) field(room(), "seats")).size());
			keys(SOFT_LEFT); // the room's menu
			assertNotNull(field(room(), "menu"));
			keys(SOFT_RIGHT, SOFT_RIGHT); // close it, exit board
			waitFor("MAINMENU");
			assertNull(board());
		}
	}
}
