import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.invoke.MethodHandles;
import java.nio.file.Files;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The program from its start class (GameMidlet, as the JAD names it) against the stand-in server:
 * splash, login screen, register, log in, main menu and its tiles, reconnect. The tests run in order
 * on one running program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static GameServer server;
	static MIDlet midlet;
	static File outbox;

	@BeforeClass
	public static void launch() throws Throwable {
		server = new GameServer(0).start();
		outbox = File.createTempFile("outbox", ".txt");
		System.setProperty("sms.outbox", outbox.getPath());
		File jad = File.createTempFile("start", ".jad");
		FileWriter w = new FileWriter(jad);
		w.write("MIDlet-1: Game,,GameMidlet\nMIDlet-Name: Game\nMIDlet-Version: 1.0\nMIDlet-Vendor: Test\n"
				+ "Provider: 1\nHotline: 1900\nclientid: 1\nRefcode: 0\nServer-List: Local,127.0.0.1," + server.port() + "\n");
		w.close();
		midlet = Emulator.launch("GameMidlet", jad.getPath());
		assertEquals("SPLASH", screen());
		waitFor("LOGIN");
	}

	/** A static of the program, read in the MIDlet's class loader. */
	static Object get(String cls, String field) throws Throwable {
		Class c = Class.forName(cls, true, midlet.getClass().getClassLoader());
		return MethodHandles.publicLookup().findStaticGetter(c, field, c.getField(field).getType()).invoke();
	}

	static String screen() throws Throwable {
		Object s = get("Display2", "current");
		return (String) s.getClass().getField("name").get(s);
	}

	static Object dialog() throws Throwable {
		return get("Screen2", "dialog");
	}

	static void keys(int... codes) throws Throwable {
		DisplayAccess d = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		for (int i = 0; i < codes.length; i++) {
			d.keyPressed(codes[i]);
			d.keyReleased(codes[i]);
			Thread.sleep(200);
		}
	}

	/** Types into an InputBar of the login screen. */
	static void type(String field, String text) throws Throwable {
		Object s = get("Display2", "current");
		Object bar = s.getClass().getField(field).get(s);
		MethodHandles.publicLookup().unreflect(bar.getClass().getMethod("setText", String.class)).invoke(bar, text);
	}

	static void waitFor(String name) throws Throwable {
		for (int i = 0; i < 200 && !name.equals(screen()); i++)
			Thread.sleep(50);
		assertEquals(name, screen());
	}

	static void waitForDialog() throws Throwable {
		for (int i = 0; i < 200 && dialog() == null; i++)
			Thread.sleep(50);
		assertNotNull(dialog());
	}

	@Test
	public void aRegisterSendsTheActivationSms() throws Throwable {
		keys(SOFT_RIGHT, FIRE); // menu: register
		type("nickField", "alice");
		type("passField", "secret");
		type("confirmField", "secret");
		keys(SOFT_LEFT);
		waitForDialog();
		assertEquals("alice", server.lobby.accounts.get(0).nick);
		keys(FIRE, FIRE); // send the SMS, close the notice
		assertTrue(new String(Files.readAllBytes(outbox.toPath()), "UTF-8").contains("ACT alice"));
	}

	@Test
	public void bWrongPasswordIsRefused() throws Throwable {
		keys(SOFT_RIGHT, FIRE); // menu: back to the login form
		type("passField", "wrong");
		keys(SOFT_LEFT, FIRE); // log in on the first server
		Thread.sleep(1500);
		assertEquals("LOGIN", screen());
		waitForDialog();
		keys(FIRE);
		assertNull(dialog());
	}

	@Test
	public void cLoginOpensTheMainMenuAndEveryTile() throws Throwable {
		type("passField", "secret");
		keys(SOFT_LEFT, FIRE);
		waitFor("MAINMENU");
		keys(FIRE);
		waitFor("GAMEMENU");
		keys(SOFT_LEFT, DOWN, DOWN, FIRE); // options menu: back
		waitFor("MAINMENU");
		String[] tiles = { "SHOPMENU", "MONEY", "LISTSCREEN", "Browser", "MESSAGE", "SETTING", "RANKING_SELECTION", "PROFILE" };
		for (int i = 0; i < tiles.length; i++) {
			keys(RIGHT, FIRE);
			waitFor(tiles[i]);
			keys(tiles[i].startsWith("RANKING") ? SOFT_LEFT : SOFT_RIGHT);
			waitFor("MAINMENU");
		}
	}

	@Test
	public void dDroppedConnectionOffersToReconnect() throws Throwable {
		server.clients.get(0).socket.close();
		waitFor("LOGIN");
		waitForDialog();
		keys(SOFT_LEFT); // reconnect
		waitFor("MAINMENU");
	}
}
