/*
 * Session tests that run in name order against one launched program and one server, so each test
 * starts where the one before it stopped. The server list update in b leaves the server that d
 * logs in on. The unknown nick refused in c is registered by d, which lets e's forgot password
 * reach the SMS and makes f's registration of the same nick fail. The helpers read the program's
 * private state by reflection, through classes loaded by the MIDlet's own class loader.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Session jobs on one running program, in order: the stored language at start, the server list
 * (update, choose), forgot password (refusals, then the SMS), logout, register refusals.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest extends App {
	@BeforeClass
	public static void start() throws Throwable {
		launch();
	}

	/**
	 * Loads and initializes the class through the MIDlet's class loader, so the reflection below
	 * reaches the same classes and statics the running program uses.
	 */
	static Class cls(String name) throws Throwable {
		return Class.forName(name, true, midlet.getClass().getClassLoader());
	}

	/** The text of the open message dialog. */
	static String text() throws Throwable {
		// The field is not public; without setAccessible the read throws IllegalAccessException.
		Field f = cls("MessageDialog").getDeclaredField("lines");
		f.setAccessible(true);
		// A message split over several lines reads back as one string, its lines joined by single
		// spaces.
		return String.join(" ", (String[]) f.get(dialog()));
	}

	/** The name of the first server in the list. */
	static String firstServer() throws Throwable {
		// ServerSession keeps the servers in a Vector; element 0 is the entry the login screen
		// offers first.
		return (String) field(((java.util.Vector) get("ServerSession", "serverList")).elementAt(0), "name");
	}

	static String outbox() throws Throwable {
		// Reads the whole SMS outbox file each time, so checks compare its end, or its emptiness,
		// after an action.
		return new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
	}

	/** Login screen menu: forgot password, with nick in its field; OK. */
	static void forgot(String nick) throws Throwable {
		// The soft right key opens the login menu, DOWN moves to its second entry and FIRE picks
		// it.
		keys(SOFT_RIGHT, DOWN, FIRE);
		Object bar = field(dialog(), "textField");
		// The nick goes straight into the dialog's text field by reflection instead of being typed
		// key by key.
		bar.getClass().getMethod("setText", String.class).invoke(bar, nick);
		keys(SOFT_LEFT);
	}

	@Test
	public void aStartLoadsTheStoredLanguage() throws Throwable {
		// The language stored when the program starts is L_VI.
		assertEquals("L_VI", call("RecordStorage", "readRawString", "lang"));
		// The left soft key label on the current screen, taken while the program is in the first
		// language.
		Object left = field(get("AppCanvas", "current"), "leftCommand");
		String vi = (String) field(left, "label");
		// The stored language changes before a new splash runs, so the start sequence that follows
		// reads L_EN.
		call("RecordStorage", "writeRawString", "lang", "L_EN");
		Constructor k = cls("SplashListener").getDeclaredConstructor();
		k.setAccessible(true);
		// A fresh SplashScreen, whose callback is a new SplashListener, repeats the start path
		// that loads the stored language.
		Object splash = cls("SplashScreen").getConstructor(cls("Callback")).newInstance(k.newInstance());
		splash.getClass().getMethod("switchTo", int.class).invoke(splash, 0);
		assertEquals("SPLASH", screen());
		waitFor("LOGIN");
		// Index 1 is the language loaded from L_EN.
		assertEquals(1, ((Number) get("LocaleStrings", "language")).intValue());
		left = field(get("AppCanvas", "current"), "leftCommand");
		// The label changed, so the strings were reloaded and not only the stored key.
		assertNotEquals(vi, field(left, "label"));
	}

	@Test
	public void bServerListUpdate() throws Throwable {
		type("nickField", "dave");
		type("passField", "pw");
		keys(SOFT_LEFT); // log in: the server list
		assertEquals("StartDialog", dialog().getClass().getName());
		// Before the update, the first entry in the list is Local.
		assertEquals("Local", firstServer());
		keys(SOFT_LEFT); // update
		// Gives the server time to send its list, which closes the dialog and returns to the login
		// screen.
		Thread.sleep(1500);
		assertNull(dialog());
		assertEquals("LOGIN", screen());
		assertEquals("Stand-in", firstServer());
		// The new list is also stored: the first record starts with the name, then the address.
		assertTrue(((String) call("RecordStorage", "readString", "server_list")).startsWith("Stand-in,127.0.0.1,"));
	}

	@Test
	public void cForgotPasswordRefusals() throws Throwable {
		forgot("");
		// With an empty nick the program answers with localized string 146 and asks the server
		// nothing.
		assertEquals(call("LocaleStrings", "getString", 146), text()); // nothing typed: nothing asked
		keys(FIRE);
		forgot("dave");
		keys(SOFT_LEFT); // yes
		waitForDialog();
		Thread.sleep(1000);
		assertEquals("Unknown nick dave", text());
		keys(FIRE);
		// A refused nick leaves the outbox empty, so no SMS went out.
		assertEquals("", outbox());
	}

	@Test
	public void dChosenServerLogsInAndLogoutReturnsToLogin() throws Throwable {
		registerAndLogIn("dave", "pw");
		// The chosen server is the one the update in b delivered, not the first Local entry.
		assertEquals("Stand-in", field(get("ServerSession", "selectedServer"), "name"));
		keys(SOFT_LEFT, DOWN, DOWN, FIRE); // options menu: log out
		waitFor("LOGIN");
		Thread.sleep(500);
		// After logout the server has no connected client left.
		assertTrue(server.clients.isEmpty());
		assertNull(dialog());
		Object nick = field(get("AppCanvas", "current"), "nickField");
		assertEquals("dave", nick.getClass().getMethod("getText").invoke(nick)); // remembered
	}

	@Test
	public void eForgotPasswordSendsTheServersSms() throws Throwable {
		forgot("dave");
		keys(SOFT_LEFT); // yes
		Thread.sleep(1500);
		// Possible only because d registered dave, so the server now knows the nick.
		assertTrue(outbox(), outbox().endsWith("sms://8055\tPASS dave\n"));
	}

	@Test
	public void fRegisterRefusals() throws Throwable {
		keys(FIRE, SOFT_RIGHT, FIRE); // close the notice; menu: register
		type("nickField", "dave");
		type("passField", "pw");
		type("confirmField", "px");
		keys(SOFT_LEFT);
		// Localized string 226 comes from the form's own check, before anything is sent.
		assertEquals(call("LocaleStrings", "getString", 226), text()); // confirm differs
		keys(FIRE);
		type("confirmField", "pw");
		keys(SOFT_LEFT);
		waitForDialog();
		Thread.sleep(1000);
		// The server refuses because d already registered dave, and the account count stays at 1.
		assertTrue(text(), text().startsWith("Nick dave cannot be registered"));
		assertEquals(1, server.lobby.accounts.size());
	}
}
