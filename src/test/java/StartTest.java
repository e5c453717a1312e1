import static org.junit.Assert.*;

import java.lang.invoke.MethodHandles;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program from its start class (GameMidlet, as the JAD names it) against the stand-in server:
 * splash, login screen, register, log in, main menu and its tiles, reconnect. The tests run in order
 * on one running program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends App {
	@BeforeClass
	public static void start() throws Throwable {
		launch();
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
		// The refusal keeps the login screen; closing its error dialog leaves no dialog open.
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
		// The tiles in the order RIGHT reaches them from the games tile, each named as its screen.
		String[] tiles = { "SHOPMENU", "MONEY", "LISTSCREEN", "Browser", "MESSAGE", "SETTING", "RANKING_SELECTION", "PROFILE" };
		for (int i = 0; i < tiles.length; i++) {
			keys(RIGHT);
			Object grid = field(get("AppCanvas", "current"), "tileGrid");
			Object tile = MethodHandles.publicLookup().unreflect(grid.getClass().getMethod("findFocusable", boolean.class)).invoke(grid, false);
			// The focused tile must lie wholly inside the grid: its top at or below the scrolled
			// top, its bottom above the height less the padding on both sides.
			int top = (Integer) field(tile, "y") - (Integer) field(grid, "scrollY"), in = (Integer) field(grid, "padding");
			assertTrue(tiles[i], top >= 0 && top + (Integer) field(tile, "height") <= (Integer) field(grid, "height") - 2 * in);
			keys(FIRE);
			waitFor(tiles[i]);
			// The ranking screen closes by the left soft key, the others by the right.
			keys(tiles[i].startsWith("RANKING") ? SOFT_LEFT : SOFT_RIGHT);
			waitFor("MAINMENU");
		}
	}

	@Test
	public void dDroppedConnectionOffersToReconnect() throws Throwable {
		// Closing the server's end drops the connection; the program must go back to LOGIN and
		// offer to reconnect.
		server.clients.get(0).socket.close();
		waitFor("LOGIN");
		waitForDialog();
		keys(SOFT_LEFT); // reconnect
		waitFor("MAINMENU");
	}
}
