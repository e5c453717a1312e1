import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Lotto (job 25) from the main menu's right key against the stand-in's draw: the countdown, a number
 * bought on the simple screen, the 10x10 grid, my tickets and the results, refusals. In order on one program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LottoTest extends App {
	static Lobby.Account me;

	@BeforeClass
	public static void start() throws Throwable {
		launch();
		// Test a reads the countdown 1.5 s after opening and expects it between 10 and 20, so it
		// has to start at 20.
		server.lobby.lottoSeconds = 20;
		// Every draw picks 7. The ticket on 07 then wins and the one on 21 loses, and test e
		// counts on both.
		server.lobby.random = new java.util.Random() {
			public int nextInt(int n) {
				return 7; // the number drawn
			}
		};
		registerAndLogIn("lucky", "secret");
		// On a freshly launched server the account just registered is the first one.
		me = server.lobby.accounts.get(0);
	}

	static Object lotto() throws Throwable {
		return get("AppCanvas", "current");
	}

	static String dialogText() throws Throwable {
		waitForDialog();
		return String.join(" ", (String[]) field(dialog(), "lines"));
	}

	/** Types into the lotto's field, then its left key. */
	static void enter(String text) throws Throwable {
		Object bar = field(lotto(), "amountField");
		bar.getClass().getMethod("setText", String.class).invoke(bar, text);
		keys(SOFT_LEFT);
	}

	static long balance() throws Throwable {
		Object p = get("GameController", "player");
		return (Long) p.getClass().getMethod("getMoney").invoke(p);
	}

	@Test
	public void aRightKeyOpensTheLottoWithItsCountdown() throws Throwable {
		keys(SOFT_RIGHT);
		waitFor("LOTTO");
		// Gives the countdown time to tick, so the value checked is a running one and not the
		// start value.
		Thread.sleep(1500);
		int s = Integer.parseInt((String) field(lotto(), "timeText"));
		assertTrue("" + s, s > 10 && s <= 20);
		assertEquals((byte) 0, field(lotto(), "mode"));
	}

	@Test
	public void bANumberBoughtIsSettledAndOffersMore() throws Throwable {
		enter("07");
		enter("1000");
		assertTrue(dialogText().contains("07: 1000"));
		assertEquals(99000, me.money);
		// A ticket is {number, amount, settled}. The last field stays 0 until the draw.
		assertArrayEquals(new int[] { 7, 1000, 0 }, me.tickets.get(0));
		assertEquals(99000, balance());
		keys(SOFT_LEFT); // buy more
		assertNull(dialog());
		assertEquals("LOTTO", screen());
	}

	@Test
	public void cRefusals() throws Throwable {
		enter("07");
		enter("200000"); // more than the balance: refused here
		assertTrue(dialogText().contains("99000"));
		keys(FIRE);
		// Only the server's copy shrinks, so the client's own balance check passes and the
		// server's refusal is what shows. It is restored below because later tests expect 99000.
		me.money = 600; // the server knows less money: it refuses
		enter("900");
		assertTrue(dialogText().contains("Ticket refused"));
		keys(FIRE);
		assertEquals(1, me.tickets.size());
		me.money = 99000;
	}

	@Test
	public void dTheGridMarksMyTicketAndBuysOnACell() throws Throwable {
		keys(SOFT_RIGHT, FIRE); // menu: detail
		// Waits up to 4 s for the detail grid to switch to its wide layout.
		for (int i = 0; i < 40 && !Boolean.TRUE.equals(field(lotto(), "wideLayout")); i++)
			Thread.sleep(100);
		Object[] cells = (Object[]) field(lotto(), "cells");
		assertEquals(100, cells.length);
		assertEquals("07", field(cells[7], "text"));
		assertNotNull(get("Resources", "font"));
		assertSame(get("Resources", "font"), field(cells[7], "normalFont"));
		assertNotSame(get("Resources", "font"), field(cells[8], "normalFont"));
		keys(DOWN, DOWN, RIGHT, SOFT_LEFT); // cell 21: the amount
		waitForDialog();
		Object bar = field(dialog(), "textField");
		// This value does not fit in an int, so it must be refused like an amount over the
		// balance.
		bar.getClass().getMethod("setText", String.class).invoke(bar, "12345678901"); // more than an int: refused
		keys(SOFT_LEFT);
		assertTrue(dialogText().contains("99000"));
		keys(FIRE); // back to the amount
		bar.getClass().getMethod("setText", String.class).invoke(bar, "2000");
		keys(SOFT_LEFT);
		assertTrue(dialogText().contains("21: 2000"));
		keys(SOFT_LEFT); // buy more
		assertArrayEquals(new int[] { 21, 2000, 0 }, me.tickets.get(1));
		Thread.sleep(1000);
		cells = (Object[]) field(lotto(), "cells");
		// Re-read after a second, because the grid rebuilds its cells once the new ticket on 21 is
		// known.
		assertSame(get("Resources", "font"), field(cells[21], "normalFont"));
		assertEquals(100, ((Object[]) field(field(lotto(), "grid"), "children")).length);
		keys(SOFT_RIGHT, FIRE); // menu: close
		waitFor("MAINMENU");
	}

	@Test
	public void eTheDrawSettlesMyTicketsAndShowsInTheResults() throws Throwable {
		// Waits up to 25 s, longer than the 20 s countdown, for ticket 21 to be settled.
		for (int i = 0; i < 250 && me.tickets.get(1)[2] == 0; i++)
			Thread.sleep(100);
		// A losing ticket is also marked settled.
		assertEquals(1, me.tickets.get(1)[2]);
		// 99000 - 2000 + 90 x 1000 = 187000, and the losing ticket on 21 pays nothing.
		assertEquals(99000 - 2000 + 90000, me.money); // 07 won 90 times
		Thread.sleep(500);
		assertTrue(field(get("AppScreen", "scrollingLabel"), "text").toString().contains("you won 90000"));
		keys(SOFT_RIGHT);
		waitFor("LOTTO");
		Thread.sleep(1000);
		Vector results = (Vector) field(lotto(), "results");
		assertEquals(7, field(results.get(0), "number"));
		keys(SOFT_RIGHT, DOWN, FIRE); // menu: results
		assertEquals("ListScreen", dialog().getClass().getName());
		keys(SOFT_RIGHT, SOFT_RIGHT, DOWN, DOWN, FIRE); // close the results, menu: close
		waitFor("MAINMENU");
	}

	@Test
	public void fTheLobbysMoreMenuOpensTheLotto() throws Throwable {
		// Runs last by name order, since it leaves the lotto from a different screen.
		LobbyTest.boardList();
		keys(SOFT_LEFT, DOWN, DOWN, DOWN, DOWN, FIRE); // menu: more
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE); // buy lotto
		waitFor("LOTTO");
	}
}
