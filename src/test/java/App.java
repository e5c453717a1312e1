import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: the program from its start class (GameMidlet, as the JAD names it) in MicroEmulator,
 * against the stand-in server on 127.0.0.1; its statics are read in the MIDlet's class loader.
 */
public class App {
	/**
	 * Key codes passed straight to the emulator's display by keys().
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static GameServer server;
	static MIDlet midlet;
	static File outbox;
	// what the program printed to System.err (the frame loop prints what a frame threw)
	static ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** Starts the server and the program, and waits for the login screen. */
	public static void launch() throws Throwable {
		// Port 0 lets the server pick a free port, written into the JAD below.
		server = new GameServer(0).start();
		outbox = File.createTempFile("outbox", ".txt");
		System.setProperty("sms.outbox", outbox.getPath());
		File jad = File.createTempFile("start", ".jad");
		FileWriter w = new FileWriter(jad);
		// The only server entry points the program at the local server.
		w.write("MIDlet-1: Game,,GameMidlet\nMIDlet-Name: Game\nMIDlet-Version: 1.0\nMIDlet-Vendor: Test\n"
				+ "Provider: 1\nHotline: 1900\nclientid: 1\nRefcode: 0\nServer-List: Local,127.0.0.1," + server.port() + "\n");
		w.close();
		final PrintStream err = System.err;
		// Output still reaches the console and is also kept for the check after each test.
		System.setErr(new PrintStream(new OutputStream() {
			public void write(int b) {
				err.write(b);
				printed.write(b);
			}

			public void write(byte[] b, int off, int len) {
				err.write(b, off, len);
				printed.write(b, off, len);
			}
		}, true));
		midlet = Emulator.launch("GameMidlet", jad.getPath());
		// The splash must come first, then the login screen within the wait.
		assertEquals("SPLASH", screen());
		waitFor("LOGIN");
	}

	/** A frame that threw while the test ran is a fault, even when the state checks pass. */
	@After
	public void noFrameThrew() {
		String e = printed.toString();
		// Cleared so each test is judged only on its own output.
		printed.reset();
		assertFalse(e, e.contains("at AppCanvas.step("));
	}

	/** A static of the program, read in the MIDlet's class loader. */
	static Object get(String cls, String field) throws Throwable {
		// Statics live per class loader; the test's own copy of a class would hold other values.
		Class c = Class.forName(cls, true, midlet.getClass().getClassLoader());
		return MethodHandles.publicLookup().findStaticGetter(c, field, c.getField(field).getType()).invoke();
	}

	static String screen() throws Throwable {
		Object s = get("AppCanvas", "current");
		return (String) s.getClass().getField("name").get(s);
	}

	interface Cond {
		boolean ok() throws Throwable;
	}

	/** Waits (up to 20 s) until the check holds. */
	static void until(Cond c) throws Throwable {
		// 400 tries of 50 ms, 20 s; the last check asserts, so a timeout fails the test.
		for (int i = 0; i < 400 && !c.ok(); i++)
			Thread.sleep(50);
		assertTrue(c.ok());
	}

	/** A field of the program's object, private ones too. */
	static Object field(Object o, String name) throws Throwable {
		// Walks up the superclasses; rethrows once Object has been searched.
		for (Class c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	static Object dialog() throws Throwable {
		return get("AppScreen", "dialog");
	}

	static void keys(int... codes) throws Throwable {
		DisplayAccess d = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		for (int i = 0; i < codes.length; i++) {
			d.keyPressed(codes[i]);
			d.keyReleased(codes[i]);
			// The pause lets the program handle each key before the next.
			Thread.sleep(200);
		}
	}

	/** Types into an InputBar of the login screen. */
	static void type(String field, String text) throws Throwable {
		Object s = get("AppCanvas", "current");
		Object bar = s.getClass().getField(field).get(s);
		MethodHandles.publicLookup().unreflect(bar.getClass().getMethod("setText", String.class)).invoke(bar, text);
	}

	static void waitFor(String name) throws Throwable {
		// Up to 10 s.
		for (int i = 0; i < 200 && !name.equals(screen()); i++)
			Thread.sleep(50);
		assertEquals(name, screen());
	}

	static void waitForDialog() throws Throwable {
		for (int i = 0; i < 200 && dialog() == null; i++)
			Thread.sleep(50);
		assertNotNull(dialog());
	}

	/** Calls a static method of the program. */
	static Object call(String cls, String method, Object... args) throws Throwable {
		Class c = Class.forName(cls, true, midlet.getClass().getClassLoader());
		java.lang.reflect.Method[] ms = c.getMethods();
		// Takes the first public method with that name and argument count.
		for (int i = 0; i < ms.length; i++)
			if (ms[i].getName().equals(method) && ms[i].getParameterTypes().length == args.length)
				return MethodHandles.publicLookup().unreflect(ms[i]).invokeWithArguments(args);
		throw new NoSuchMethodException(method);
	}

	/** Registers on the login screen's menu, then logs in on the first server: the main menu shows. */
	static void registerAndLogIn(String nick, String pass) throws Throwable {
		keys(SOFT_RIGHT, FIRE); // menu: register
		type("nickField", nick);
		type("passField", pass);
		type("confirmField", pass);
		keys(SOFT_LEFT);
		waitForPrompt(); // the activation SMS prompt, not the wait notice before it
		keys(FIRE);
		waitForPrompt();
		keys(FIRE); // the SMS sent: close the notice
		// Up to 5 s for the notice to close.
		for (int i = 0; i < 100 && dialog() != null; i++)
			Thread.sleep(50);
		keys(SOFT_RIGHT, FIRE); // menu: back to the login form
		type("passField", pass);
		keys(SOFT_LEFT);
		// Waits for the server chooser.
		for (int i = 0; i < 200 && (dialog() == null || !dialog().getClass().getName().equals("StartDialog")); i++)
			Thread.sleep(50);
		keys(FIRE); // the first server
		waitFor("MAINMENU");
	}

	/** Waits for a dialog that asks something (a MessageDialog that is not a wait notice). */
	static void waitForPrompt() throws Throwable {
		for (int i = 0; i < 200; i++) {
			Object d = dialog();
			// Kind 2 marks a wait notice, which is skipped.
			if (d != null && !(d.getClass().getName().equals("MessageDialog") && d.getClass().getField("kind").getInt(d) == 2))
				return;
			Thread.sleep(50);
		}
		fail("no prompt");
	}
}
