import static org.junit.Assert.*;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * Shop, top-up, transfer, invite by SMS from the phone's contacts, Contact us and the camera photo,
 * from the main menu of one running program, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest extends App {
	/** The URLs the program asked the phone to open (MIDlet.platformRequest). */
	static final List<String> calls = new ArrayList<>();
	static Lobby.Account bob;

	@BeforeClass
	public static void start() throws Throwable {
		// Set before launch() so both are in place when the program starts.
		System.setProperty("pim.contacts", "stubs/contacts.txt");
		System.setProperty("supports.video.capture", "true");
		launch();
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// The proxy is built after launch() so it wraps the emulator the program already has;
		// platformRequest is recorded in calls and then forwarded like every other method.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(ShopTest.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, m, args) -> {
					if (m.getName().equals("platformRequest"))
						calls.add((String) args[0]);
					// Every call still reaches the real emulator unchanged.
					return m.invoke(emulator, args);
				}));
		// ann is created first, so she has id 1 and is accounts.get(0) in dTransfer; bob has id 2.
		account("ann");
		bob = account("bob");
		type("nickField", "bob");
		type("passField", "pw");
		keys(SOFT_LEFT, FIRE); // log in on the first server
		waitFor("MAINMENU");
		// Let the main menu settle before the first test's keys.
		Thread.sleep(500);
	}

	/** An account on the stand-in, password "pw". */
	static Lobby.Account account(String nick) {
		Lobby.Account a = new Lobby.Account();
		// Ids count from 1 in order of creation.
		a.id = server.lobby.accounts.size() + 1;
		a.nick = nick;
		a.password = "pw";
		server.lobby.accounts.add(a);
		return a;
	}

	/**
	 * The current screen's item names, space-separated; "" for an empty list. The pause lets the
	 * list fill first.
	 */
	static String names() throws Throwable {
		Thread.sleep(500);
		String s = "";
		for (Object o : (Vector) field(field(get("AppCanvas", "current"), "itemList"), "items"))
			s += field(o, "name") + " ";
		return s.trim();
	}

	/**
	 * The open dialog's lines joined by spaces; waits for a dialog first.
	 */
	static String text() throws Throwable {
		waitForDialog();
		return String.join(" ", (String[]) field(dialog(), "lines"));
	}

	/**
	 * Sets input field i of the open dialog through its public setText.
	 */
	static void fill(int i, String text) throws Throwable {
		waitForDialog();
		Object bar = ((Object[]) field(dialog(), "fields"))[i];
		MethodHandles.publicLookup().unreflect(bar.getClass().getMethod("setText", String.class)).invoke(bar, text);
	}

	/**
	 * Every SMS the program has written so far, one "url TAB body" line each; tests check only its
	 * end, since earlier tests wrote to it too.
	 */
	static String outbox() throws Throwable {
		return new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
	}

	@Test
	public void aAvatarShopAndMyAvatars() throws Throwable {
		keys(RIGHT, FIRE, FIRE); // shop, avatars
		waitFor("ITEMLISTSCREEN");
		assertEquals("Cowboy Pilot Chef Boxer", names());
		keys(SOFT_RIGHT, FIRE); // page menu: next
		assertEquals("Sailor", names());
		keys(RIGHT); // next tab
		assertEquals("Princess Nurse Singer", names());
		keys(DOWN, FIRE); // into the list, buy the first
		assertTrue(text().contains("100.000$"));
		keys(FIRE);
		text();
		assertEquals("[21]", bob.avatars.toString());
		assertEquals(94000, bob.money);
		keys(FIRE, SOFT_LEFT);
		waitFor("SHOPMENU");
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		keys(LEFT, FIRE); // profile
		waitFor("PROFILE");
		keys(SOFT_LEFT, DOWN, FIRE); // menu: my avatars
		waitFor("ITEMLISTSCREEN");
		assertEquals("Princess", names());
		keys(FIRE, FIRE); // use
		text();
		assertEquals(21, bob.avatar);
		keys(FIRE, FIRE, FIRE); // using it again is refused here
		assertEquals(call("LocaleStrings", "getString", 524), text());
		keys(FIRE, FIRE, DOWN, FIRE); // delete
		assertTrue(text().contains("Princess"));
		keys(FIRE);
		text();
		assertTrue(bob.avatars.isEmpty());
		assertEquals("", names());
		keys(FIRE, SOFT_LEFT);
		waitFor("PROFILE");
	}

	/** The item shop's 101 replies after the game menu's Strongest list has installed LobbyMessageHandler. */
	@Test
	public void bItemShopAfterTheStrongestList() throws Throwable {
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		keys(RIGHT, FIRE); // games
		waitFor("GAMEMENU");
		keys(FIRE, DOWN, DOWN, DOWN, FIRE); // caro, strongest
		waitFor("USER_LIST_SCREEN");
		keys(SOFT_RIGHT);
		waitFor("GAMEMENU");
		keys(SOFT_LEFT, DOWN, DOWN, FIRE); // options menu: back
		waitFor("MAINMENU");
		assertNotNull(field(call("MessageHandler", "getInstance"), "fallbackHandler"));
		keys(RIGHT, FIRE, RIGHT, FIRE); // shop, items
		waitFor("ITEMLISTSCREEN");
		assertEquals("Rose Coffee Beer Cake", names());
		keys(DOWN, FIRE, FIRE); // buy the coffee
		text();
		assertEquals("[102]", bob.items.toString());
		// 94000 less the coffee's 300.
		assertEquals(93700, bob.money);
	}

	/** Every top-up method the server lists; billing: the money never changes. */
	@Test
	public void cTopUp() throws Throwable {
		keys(FIRE, SOFT_LEFT);
		waitFor("SHOPMENU");
		keys(SOFT_RIGHT);
		waitFor("MAINMENU");
		keys(RIGHT, FIRE); // top-up
		waitFor("MONEY");
		Thread.sleep(300);
		keys(UP, UP, FIRE); // SMS
		text();
		assertTrue(outbox().endsWith("sms://8755\tNAP bob 1 1 0\n"));
		keys(FIRE, FIRE, DOWN, FIRE); // the message, the sending notice; card code
		fill(0, "1234");
		keys(SOFT_LEFT);
		assertEquals("Card 1234 was not paid", text());
		keys(FIRE, DOWN, FIRE); // two-field card
		fill(0, "S1");
		fill(1, "C2");
		keys(SOFT_LEFT);
		assertEquals("Card S1 was not paid", text());
		keys(FIRE, DOWN, FIRE); // SMS code
		text();
		assertTrue(outbox().endsWith("sms://8655\tNAP CODE bob\n"));
		// The server logs both SMS in the order they were sent.
		assertEquals("[NAP bob -> 8755, NAP CODE bob -> 8655]", server.lobby.smsLog.toString());
		keys(FIRE, DOWN, FIRE); // call
		assertEquals("Call the hotline to top up?", text());
		keys(SOFT_LEFT, SOFT_RIGHT); // call, close
		// Only the hotline call so far; fContactUs clears the list before its own check.
		assertEquals("[tel:19001234]", calls.toString());
		assertEquals(93700, bob.money);
	}

	@Test
	public void dTransfer() throws Throwable {
		keys(SOFT_LEFT, FIRE); // menu: transfer
		fill(0, "ann");
		fill(1, "5000");
		keys(SOFT_LEFT, SOFT_LEFT); // send, yes
		assertEquals("Sent 5000 to ann", text());
		// ann's 100000 plus the 5000 sent.
		assertEquals(105000, server.lobby.accounts.get(0).money);
		// The program's own player object, a long: 93700 less 5000.
		assertEquals(88700L, field(get("GameController", "player"), "money"));
		keys(FIRE, SOFT_LEFT, FIRE);
		fill(0, "ann");
		// More than bob holds, so bob's money stays 88700.
		fill(1, "999999");
		keys(SOFT_LEFT, SOFT_LEFT);
		assertEquals("Transfer refused", text());
		assertEquals(88700, bob.money);
	}

	/** Tell my friend: the invite SMS, the number picked from the phone's contacts. */
	@Test
	public void eInviteByContacts() throws Throwable {
		keys(FIRE, SOFT_RIGHT);
		waitFor("MAINMENU");
		keys(SOFT_LEFT, FIRE); // menu: tell my friend
		waitForDialog();
		keys(SOFT_LEFT); // contacts
		Thread.sleep(1000);
		assertEquals("[Lan Nguyen, Minh Tran]", field(get("AppCanvas", "current"), "names").toString());
		keys(DOWN, FIRE);
		fill(1, "Hi");
		keys(SOFT_LEFT); // send
		text();
		assertTrue(outbox().endsWith("sms://0987654321\tHi\\nPlay cards with me: http://portal.example/\n"));
	}

	@Test
	public void fContactUsCallsTheHotline() throws Throwable {
		keys(FIRE, SOFT_RIGHT); // the message, the invite dialog
		// calls still holds the top-up's tel: entry; only the contact us call may be counted.
		calls.clear();
		keys(SOFT_LEFT, DOWN, FIRE); // menu: contact us
		Thread.sleep(1000);
		assertEquals("[tel:19001234]", calls.toString());
	}

	/** The phone's soft key for the form's command number i (lcdui commands sit on soft keys). */
	static void press(Displayable form, int i) throws Throwable {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Command c = (Command) ((Vector) m.invoke(form)).elementAt(i);
		// The command goes straight to the display's listener, as a soft key press would send it.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, form);
	}

	/** The own profile: a photo from the camera, uploaded as the avatar. */
	@Test
	public void gCameraPhotoIsUploaded() throws Throwable {
		keys(LEFT, LEFT, LEFT, FIRE); // from top-up's tile: profile
		waitFor("PROFILE");
		keys(SOFT_LEFT, FIRE); // menu: capture
		Thread.sleep(1000);
		Displayable form = Display.getDisplay(midlet).getCurrent();
		assertEquals("Camera", form.getTitle());
		press(form, 1); // capture
		// Waits up to 100 × 50 ms, 5 s, for the photo to reach the server.
		for (int i = 0; i < 100 && bob.photo.length == 0; i++)
			Thread.sleep(50);
		assertTrue(bob.photo.length > 0);
		// After the capture the program's canvas is current again.
		assertSame(get("AppCanvas", "instance"), Display.getDisplay(midlet).getCurrent());
		Thread.sleep(500);
		assertEquals(call("LocaleStrings", "getString", 510), text()); // uploaded
	}

	@Test
	public void hAnEmptyTopUpListOpens() throws Throwable {
		// Sent unprompted on the program's connection; the screen must open with nothing to list.
		server.clients.get(0).send(Lobby.pk(44)); // no top-up method
		waitFor("MONEY");
	}
}
