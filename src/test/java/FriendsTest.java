import static org.junit.Assert.*;

import java.lang.invoke.MethodHandles;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Friends and private chat (the main menu's "Chat" tile), messages from a second account (bob, kept
 * in the stand-in's state), the message box with its unread counter, and profiles (own, another's
 * from the richest list, the own achievement popup from the lobby). The tests run in order on one running program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest extends App {
	/**
	 * Bob is never logged in; he exists only as an account and as packets sent in his name.
	 */
	static Lobby.Account bob;

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		bob = new Lobby.Account();
		// Id 99 is what alice's friend list must show, as "[99]".
		bob.id = 99;
		bob.nick = "bobby";
		bob.password = "pw";
		// Bob is added before alice registers, so alice is accounts.get(1) in every test.
		server.lobby.accounts.add(bob);
		try {
			registerAndLogIn("alice", "secret");
		} catch (AssertionError e) { // a slow machine
			// If logging in timed out, reaching the main menu later is still accepted.
			until(() -> "MAINMENU".equals(screen()));
		}
	}

	/** The text of the open message dialog. */
	static String dialogText() throws Throwable {
		// The dialog wraps its text into lines, and joining them with spaces restores the message.
		return String.join(" ", (String[]) field(dialog(), "lines"));
	}

	static void typeDialog(String text) throws Throwable {
		Object bar = dialog().getClass().getField("textField").get(dialog());
		MethodHandles.publicLookup().unreflect(bar.getClass().getMethod("setText", String.class)).invoke(bar, text);
	}

	/** bob (not on the program) sends alice a private message through the server. */
	static void bobSays(String text) throws Throwable {
		// Client 0 is the program's connection; packet 5 carries the sender's id, nick and text.
		server.clients.get(0).send(Lobby.pk(5, bob.id, bob.nick, text));
		// Nothing comes back to wait on, so a fixed pause lets the program handle it.
		Thread.sleep(1000);
	}

	/** A public no-argument method of o. */
	static Object inv(Object o, String m) throws Throwable {
		return MethodHandles.publicLookup().unreflect(o.getClass().getMethod(m)).invoke(o);
	}

	/** The focused component of the current screen. */
	static Object focus() throws Throwable {
		Object f = field(get("AppCanvas", "current"), "panel");
		return MethodHandles.publicLookup().unreflect(f.getClass().getMethod("findFocusable", boolean.class)).invoke(f, true);
	}

	/** The names in the chat screen's friend list. */
	static String friends() throws Throwable {
		String s = "";
		// Children can be null slots or other rows, and only ListEntry rows are friends.
		for (Object c : (Object[]) field(field(get("AppCanvas", "current"), "messageList"), "children"))
			if (c != null && c.getClass().getName().equals("ListEntry"))
				s += field(field(c, "value"), "name") + " ";
		return s.trim();
	}

	/** Fire on the focused input bar, the text typed in its text box, OK. */
	static void enter(String text) throws Throwable {
		keys(FIRE);
		type("inputBar", text);
		// Returning to the canvas stands for OK on the text box just typed in.
		MethodHandles.publicLookup().unreflect(get("AppCanvas", "instance").getClass().getMethod("restoreCanvas")).invoke(get("AppCanvas", "instance"));
	}

	@Test
	public void aFriendIsAddedChattedWithAndDeleted() throws Throwable {
		Lobby.Account alice = server.lobby.accounts.get(1);
		// The Chat tile is index 3 of the main menu.
		keys(RIGHT, RIGHT, RIGHT, FIRE);
		waitFor("LISTSCREEN");
		keys(SOFT_LEFT, FIRE); // menu: add friend
		waitForDialog();
		typeDialog("bobby");
		keys(SOFT_LEFT);
		until(() -> "bobby".equals(friends()));
		// The server's list holds bob's id, not his nick.
		assertEquals("[99]", alice.friends.toString());
		keys(DOWN, FIRE, DOWN, DOWN); // bob's chat tab, its input bar
		enter("hello");
		until(() -> bob.mail.size() == 1); // bob is offline: kept for him
		bobSays("hi alice");
		java.util.Vector lines = (java.util.Vector) ((java.util.Vector) field(get("AppCanvas", "current"), "messageLists")).elementAt(0);
		// Element 1 because element 0 is alice's own "hello".
		assertEquals("bobby", field(lines.elementAt(1), "name"));
		assertEquals("hi alice", ((String[]) field(lines.elementAt(1), "values"))[0]);
		// A message shown in its open tab is not kept for the message box as well.
		assertEquals(0, ((java.util.Vector) get("MessageStore", "privateMessages")).size());
		keys(SOFT_LEFT, FIRE, FIRE); // input menu: emoticons, the first one
		assertEquals(":D", field(field(get("AppCanvas", "current"), "inputBar"), "text"));
		keys(SOFT_LEFT, DOWN, FIRE); // input menu: close the tab
		Object pages = field(get("AppCanvas", "current"), "pageList");
		// Closing bob's tab leaves only the friend list tab.
		assertEquals(1, inv(field(pages, "tabBar"), "getChildCount"));
		keys(DOWN, SOFT_LEFT, DOWN, DOWN, FIRE); // menu: delete friend
		until(() -> "".equals(friends()));
		assertEquals("[]", alice.friends.toString());
	}

	@Test
	public void bMessagesElsewhereGoToTheMessageBoxAndItsCounter() throws Throwable {
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		bobSays("are you there");
		bobSays("hello?");
		// Two messages arrived outside the chat screen; opening the message box resets the state
		// to 0.
		assertEquals(2, get("AppController", "state"));
		keys(RIGHT, RIGHT, FIRE); // the Message tile
		waitFor("MESSAGE");
		assertEquals(0, get("AppController", "state"));
		keys(RIGHT, RIGHT, DOWN, FIRE); // the Friend tab, the newest message
		waitForDialog();
		// The newest message, "hello?", is the one on top.
		assertEquals("bobby: hello?", dialogText());
		keys(SOFT_LEFT); // reply
		waitForDialog();
		typeDialog("yes");
		keys(SOFT_LEFT);
		// Bob's mail now holds "hello" and "yes".
		until(() -> bob.mail.size() == 2);
		waitForDialog();
		keys(FIRE); // close the notice
	}

	/** The lines of the profile screen. */
	static String profile() throws Throwable {
		String s = "";
		for (Object c : (Object[]) field(field(get("AppCanvas", "current"), "lines"), "children"))
			if (c != null)
				s += field(c, "text") + "|";
		return s;
	}

	@Test
	public void cOwnProfileWithStatsThenBobsFromTheRichestAdded() throws Throwable {
		// This is set before the profile opens, so the server's answer includes the new stats.
		bob.money = 900000;
		bob.won = 3;
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		keys(RIGHT, RIGHT, RIGHT, FIRE); // the Profile tile
		waitFor("PROFILE");
		// The lines arrive after the screen, so both checks are polled.
		until(() -> profile().startsWith("alice|") && profile().contains(call("LocaleStrings", "getString", 113) + ": 100|"));
		keys(SOFT_RIGHT, LEFT, FIRE); // the Ranking tile
		waitFor("RANKING_SELECTION");
		keys(UP, FIRE); // the richest
		waitFor("USER_LIST_SCREEN");
		keys(FIRE);
		waitFor("PROFILE");
		until(() -> profile().startsWith("bobby|") && profile().contains("|" + call("LocaleStrings", "getString", 396) + "3|"));
		keys(SOFT_LEFT, FIRE); // menu: add friend
		// This restores id 99, which the first test deleted; the fourth test relies on it.
		until(() -> server.lobby.accounts.get(1).friends.contains(99));
		waitForDialog();
		assertEquals(call("LocaleStrings", "getString", 8), dialogText());
		keys(FIRE, SOFT_LEFT, DOWN, FIRE); // menu: send a message
		waitForDialog();
		typeDialog("see you");
		keys(SOFT_LEFT);
		// The third message kept for bob.
		until(() -> bob.mail.size() == 3);
		waitForDialog();
		keys(FIRE); // close the notice
	}

	/** The add-friend prompt of the chat screen's menu, answered with nick: the notice shown. */
	static String addFriend(String nick) throws Throwable {
		keys(SOFT_LEFT, FIRE);
		waitForDialog();
		typeDialog(nick);
		keys(SOFT_LEFT);
		// This gives the server's notice time to replace the prompt, so waitForDialog does not
		// pick up the prompt itself.
		Thread.sleep(1500);
		waitForDialog();
		String s = dialogText();
		keys(FIRE);
		return s;
	}

	@Test
	public void dAddingRefusesShortUnknownAndKnownNicksAndSearchFindsAFriend() throws Throwable {
		// Three backs, from the profile, the richest list and the rankings.
		keys(SOFT_RIGHT, SOFT_RIGHT, SOFT_LEFT); // the profile, the richest, the rankings
		waitFor("MAINMENU");
		LobbyTest.tile(3, 9); // the Chat tile
		waitFor("LISTSCREEN");
		until(() -> "bobby".equals(friends()));
		// A short nick, an unknown nick and an existing friend each get their own notice, and the
		// list stays [99].
		assertEquals(call("LocaleStrings", "getString", 13), addFriend("bob"));
		assertEquals(call("LocaleStrings", "getString", 222), addFriend("nobody"));
		assertEquals(call("LocaleStrings", "getString", 126), addFriend("bobby"));
		assertEquals("[99]", server.lobby.accounts.get(1).friends.toString());
		keys(SOFT_LEFT, DOWN, FIRE); // menu: search
		waitForDialog();
		// Uppercase "BOB" still finds "bobby", so the search ignores case and matches part of the
		// nick.
		typeDialog("BOB");
		keys(SOFT_LEFT);
		assertEquals("bobby", field(field(focus(), "value"), "name"));
		keys(SOFT_LEFT, DOWN, FIRE);
		waitForDialog();
		// A search without a match gives the same notice as adding an unknown nick.
		typeDialog("zed");
		keys(SOFT_LEFT);
		waitForDialog();
		assertEquals(call("LocaleStrings", "getString", 222), dialogText());
	}

	@Test
	public void eTheLobbysViewAchievementIsTheDetailPopup() throws Throwable {
		// This appears as the achievement value on row 2 of the popup.
		server.lobby.accounts.get(1).won = 2;
		keys(FIRE); // close the notice
		// Backs out at most five screens, whatever the previous test left open.
		for (int i = 0; i < 5 && !"MAINMENU".equals(screen()); i++) {
			keys(SOFT_RIGHT);
			Thread.sleep(1000);
		}
		LobbyTest.boardList();
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE, FIRE); // menu: more, view achievement
		until(() -> dialog() != null && dialog().getClass().getName().equals("DetailScreen"));
		assertEquals("alice", field(dialog(), "caption"));
		// Row 2 of the popup shows the won count set above.
		assertEquals(call("LocaleStrings", "getString", 396) + "2", ((String[]) field(dialog(), "lines"))[2]);
	}

	/** The chat screen's conversation tabs. */
	static int tabs() throws Throwable {
		return (Integer) inv(field(field(get("AppCanvas", "current"), "pageList"), "tabBar"), "getChildCount");
	}

	@Test
	public void fTheOnlineFilterAndTwoConversationsEachWithItsLinesAndPlayer() throws Throwable {
		Peer carol = new Peer("carol"), dave = new Peer("dave");
		Lobby.Account alice = server.lobby.accounts.get(1);
		// The list is replaced: carol is online and bob, 99, is offline.
		alice.friends.clear();
		alice.friends.add(carol.id); // online
		alice.friends.add(99); // bob, offline
		if (dialog() != null)
			keys(FIRE); // close the popup
		for (int i = 0; i < 5 && !"MAINMENU".equals(screen()); i++) {
			keys(SOFT_RIGHT);
			Thread.sleep(1000);
		}
		// The class is loaded through the MIDlet's loader so the flag set is the program's own
		// copy.
		Class.forName("ChatScreen", true, midlet.getClass().getClassLoader()).getField("suppressAlerts").setBoolean(null, true);
		LobbyTest.tile(3, 9); // the Chat tile
		waitFor("LISTSCREEN");
		until(() -> !"".equals(friends()));
		// Bob is hidden as offline.
		assertEquals("carol", friends()); // the online ones only
		carol.send(5, alice.id, "hi from carol");
		// Each new sender opens a tab next to the list, making 2 tabs, then 3.
		until(() -> tabs() == 2);
		dave.send(5, alice.id, "hi from dave");
		until(() -> tabs() == 3);
		java.util.Vector lists = (java.util.Vector) field(get("AppCanvas", "current"), "messageLists");
		carol.send(5, alice.id, "carol again"); // to the tab behind dave's
		// Carol's second message joins her previous line as a second value instead of adding a
		// line.
		until(() -> ((String[]) field(((java.util.Vector) lists.elementAt(0)).lastElement(), "values")).length == 2);
		Object shown = inv(field(get("AppCanvas", "current"), "pageList"), "getActiveContent");
		// A message to a background tab does not change the tab shown.
		assertSame(lists.elementAt(1), field(shown, "items")); // dave's tab still shows dave's lines
		keys(LEFT, DOWN, DOWN); // carol's tab, its input bar
		enter("to carol");
		java.io.DataInputStream in = carol.next(5);
		assertEquals(alice.id, in.readInt());
		// The sender's nick, not checked here.
		in.readUTF();
		assertEquals("to carol", in.readUTF());
	}
}
