import static org.junit.Assert.*;

import java.lang.invoke.MethodHandles;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Main menu, options menu, exit dialog, settings, clear data, rankings, Event, More games and the
 * comment to the admin, from the main menu after logging in. The tests run in order on one program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends App {
	@BeforeClass
	public static void start() throws Throwable {
		launch();
		registerAndLogIn("bob", "secret");
	}

	/** The text of the open message dialog. */
	static String text() throws Throwable {
		waitForDialog();
		return String.join(" ", (String[]) field(dialog(), "lines"));
	}

	/** Opens the main menu's tile i (0 Games .. 8 Profile). */
	static void tile(int i) throws Throwable {
		// Steps right, wrapping from tile 8 back to 0, until tile i is selected.
		for (int at = (Integer) get("MenuScreen", "selectedIndex"); at != i; at = (at + 1) % 9)
			keys(RIGHT);
		keys(FIRE);
	}

	static Object current() throws Throwable {
		return get("AppCanvas", "current");
	}

	/** Waits for the browser's page and gives its address. */
	static Object page() throws Throwable {
		waitFor("Browser");
		// Waits up to 10 s for the browser to record an address.
		for (int i = 0; i < 200 && field(current(), "currentUrl") == null; i++)
			Thread.sleep(50);
		Thread.sleep(1500); // the page's images
		return field(current(), "currentUrl");
	}

	static Object store(String method, String name) throws Throwable {
		return call("RecordStorage", method, name);
	}

	@Test
	public void aExitDialogShowsTheTraffic() throws Throwable {
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, FIRE); // options menu: Exit
		Object s = get("ServerSession", "session");
		// The dialog shows whole kilobytes, rounded down. For example, 3000 bytes in all shows as
		// 2Kb.
		int kb = ((Integer) field(s, "bytesReceived") + (Integer) field(s, "bytesSent")) >> 10;
		assertTrue(text().contains(" " + kb + "Kb"));
		keys(SOFT_RIGHT);
		assertNull(dialog());
		assertEquals("MAINMENU", screen());
	}

	@Test
	public void bSettingsAreSavedAppliedAndKept() throws Throwable {
		tile(6);
		waitFor("SETTING");
		keys(RIGHT, RIGHT, DOWN, FIRE, DOWN, FIRE); // vibration up; language: English
		// The language is stored as soon as it is chosen, before OK. The vibration value is only
		// checked after OK.
		assertEquals("L_EN", store("readRawString", "lang"));
		keys(SOFT_RIGHT); // OK
		waitFor("MAINMENU");
		assertEquals(1, store("readInt", "vibrate"));
		assertEquals(1, get("LocaleStrings", "language"));
		// The first main menu label reads in English right after OK, without a restart.
		assertEquals("Games", field(((Object[]) get("AppController", "mainMenuItems"))[0], "label"));
		tile(6); // shown again as kept
		waitFor("SETTING");
		Object set = current();
		assertEquals(1, field(field(set, "vibrateSlider"), "value"));
		assertNotNull(field(field(set, "englishCommand"), "icon"));
		assertNull(field(field(set, "vietnameseCommand"), "icon"));
	}

	@Test
	public void cClearDataKeepsNickPasswordAndLanguage() throws Throwable {
		keys(SOFT_LEFT); // Clear data
		// Message 281 confirms the clear. Vibration is removed, while language and nick survive.
		assertEquals(call("LocaleStrings", "getString", 281), text().trim());
		assertNull(store("readInt", "vibrate"));
		assertEquals("L_EN", store("readRawString", "lang"));
		assertEquals("bob", store("readString", "nick"));
		keys(FIRE, SOFT_RIGHT);
		waitFor("MAINMENU");
	}

	/** The first player's name on the player list. */
	static Object first() throws Throwable {
		return field(((java.util.Vector) field(current(), "players")).elementAt(0), "name");
	}

	@Test
	public void dRankingsStrongestAndRichest() throws Throwable {
		Lobby.Account rich = new Lobby.Account();
		rich.id = 99;
		rich.nick = "rich";
		rich.money = 900000;
		rich.level = 50;
		// Added straight to the server's accounts with the most money, so it heads the Richest
		// list.
		server.lobby.accounts.add(rich);
		tile(7);
		waitFor("RANKING_SELECTION");
		Object[] rows = (Object[]) field(field(current(), "list"), "children");
		// The rows stack vertically: the second starts no higher than the first row's height.
		assertTrue((Integer) field(rows[1], "y") >= (Integer) field(rows[0], "height")); // one under another
		keys(FIRE); // Strongest: Caro (level first, then money)
		waitFor("USER_LIST_SCREEN");
		assertEquals("Strongest: Caro", field(current(), "title"));
		assertEquals("bob", first());
		keys(SOFT_RIGHT, UP, FIRE); // back; Richest
		waitFor("USER_LIST_SCREEN");
		assertEquals("rich", first());
		keys(SOFT_RIGHT);
		waitFor("RANKING_SELECTION");
		keys(SOFT_LEFT);
		waitFor("MAINMENU");
	}

	@Test
	public void eEventAndMoreGamesOpenTheServersLink() throws Throwable {
		tile(4);
		assertEquals("http://portal.example/component/wap/baiviet/4/", page());
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		tile(0);
		waitFor("GAMEMENU");
		keys(LEFT, FIRE); // the last tile: More games
		assertEquals("http://portal.example/", page());
		keys(SOFT_RIGHT);
		waitFor("GAMEMENU");
		keys(SOFT_LEFT, DOWN, DOWN, FIRE); // options menu: back
		waitFor("MAINMENU");
	}

	@Test
	public void fCommentReachesTheAdmin() throws Throwable {
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE); // options menu: Comment
		waitForDialog();
		// An empty comment closes the dialog without sending. The single feedback entry checked
		// below depends on this.
		keys(SOFT_LEFT); // nothing typed: closed, nothing sent
		assertNull(dialog());
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE);
		waitForDialog();
		Object bar = field(dialog(), "textField");
		MethodHandles.publicLookup().unreflect(bar.getClass().getMethod("setText", String.class)).invoke(bar, "nice");
		keys(SOFT_LEFT);
		assertEquals(call("LocaleStrings", "getString", 352), text().trim());
		assertEquals(1, server.lobby.feedback.size());
		// The entry starts with "nick: text(" and is followed by more text.
		assertTrue(server.lobby.feedback.get(0), server.lobby.feedback.get(0).startsWith("bob: nice("));
	}

	@Test
	public void gExitDialogAsksTheStoredQuestion() throws Throwable {
		// Closes the thanks message left by the previous test.
		keys(FIRE);
		// Set before logging in again, so the new session brings the question and the link.
		server.lobby.question = "Visit us?";
		server.lobby.link = "http://127.0.0.1/";
		keys(SOFT_LEFT, DOWN, DOWN, FIRE); // Sign Out
		waitFor("LOGIN");
		// Only the password is typed because the nick field keeps the last nick.
		type("passField", "secret");
		keys(SOFT_LEFT, FIRE);
		waitFor("MAINMENU");
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, FIRE); // Exit
		assertEquals("Visit us?", text().trim());
		assertEquals("http://127.0.0.1/", store("readString", "link"));
	}

	@Test
	public void hGoToBoardRefusesARoomPastTheRange() throws Throwable {
		// Answers no to the exit question left open by the previous test.
		keys(SOFT_RIGHT); // the question: no
		waitFor("MAINMENU");
		tile(0);
		LobbyTest.form(1, 2); // Blackjack: go to board
		// Room 200 lies past the range, so message 33 is shown.
		LobbyTest.fill("200", "1", "");
		keys(SOFT_LEFT);
		assertEquals(call("LocaleStrings", "getString", 33), text().trim());
	}
}
