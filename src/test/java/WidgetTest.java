/*
 * Unit tests for the widgets, run on an emulator display without starting the program. canvas()
 * makes an off-screen image and points AppCanvas.graphics at it, so a widget's paint() draws there
 * and the pixels can be read back. RECORD keeps the argument array of the last callback in the
 * static seen, which tests read after an action, or first set to null to check that no callback
 * ran. Key handling is tested through handleCommand, whose boolean tells whether the widget used
 * the key.
 */
import static org.junit.Assert.*;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class WidgetTest {
	/**
	 * Shared by every test, so it holds whatever the last callback in any test passed.
	 */
	private static Object[] seen;

	private static final Callback RECORD = new Callback() {
		public void invoke(Object o) {
			seen = (Object[]) o;
		}
	};

	@BeforeClass
	public static void host() {
		// Gives the emulator a display, which images and fonts need before any widget is built.
		Emulator.display();
	}

	private static Image canvas(int w, int h) {
		Image img = Image.createImage(w, h);
		// Widgets draw through this static Graphics, so it must point at the new image before
		// paint().
		AppCanvas.graphics = img.getGraphics();
		return img;
	}

	@Test
	public void tabsSwitchTheirContentWithTheArrowKeys() {
		TabbedPane pane = new TabbedPane(0, 0, 240, 200);
		Panel a = new Panel(), b = new Panel();
		// The pane's style callback hears about tab switches, which is how the test sees command
		// id -1 below.
		pane.style = RECORD;
		pane.addTab("A", a);
		pane.addTab("B", b);
		pane.selectTab(0);
		assertTrue(a.visible);
		assertFalse(b.visible);
		// RIGHT is used and moves the selection one tab on, showing B's content and hiding A's.
		assertTrue(pane.handleCommand(0, AppCanvas.RIGHT));
		assertEquals(1, pane.getSelectedIndex());
		assertFalse(a.visible);
		assertTrue(b.visible);
		assertEquals(-1, ((UiCommand) seen[0]).id);
		// up and down are not tab moves
		assertFalse(pane.handleCommand(0, AppCanvas.DOWN));
		assertEquals(1, pane.getSelectedIndex());
		// removing the selected last tab selects the one before it
		pane.removeTab(1);
		assertEquals(0, pane.getSelectedIndex());
		assertTrue(a.visible);
	}

	@Test
	public void removingAndClearingTabsKeepsTabsContentAndSelectionInStep() {
		TabbedPane pane = new TabbedPane(0, 0, 240, 200);
		Panel[] c = { new Panel(), new Panel(), new Panel(), new Panel() };
		for (int i = 0; i < c.length; i++)
			pane.addTab("T" + i, c[i]);
		// Each addTab also adds an item to the tab bar, so the bar and the tab list keep the same
		// count.
		assertEquals(4, pane.tabBar.itemCount);
		pane.selectTab(1);
		pane.removeTab(3); // after the selected tab: the selection stays
		assertEquals(1, pane.getSelectedIndex());
		pane.removeTab(0); // before it: the selected tab moves down one place
		assertEquals(0, pane.getSelectedIndex());
		assertTrue(c[1].visible);
		pane.removeTab(1);
		pane.removeTab(0); // the only tab
		assertEquals(-1, pane.getSelectedIndex());
		pane.addTab("X", c[0]);
		pane.addTab("Y", c[1]);
		pane.selectTab(1);
		pane.clearTabs(0); // back to the first tab, its content shown
		assertEquals(0, pane.getSelectedIndex());
		assertTrue(c[0].visible && !c[1].visible);
	}

	@Test
	public void focusKeyStopsWhenEveryChildIsHidden() {
		Panel p = new Panel(0, 0, 100, 100);
		Cell a = new Cell("a"), b = new Cell("b");
		p.addChild(a, false);
		p.addChild(b, false);
		a.focus();
		p.handleFocusKey(a); // b takes the focus, a is hidden
		p.handleFocusKey(b); // b keeps it and is hidden too
		p.handleFocusKey(b);
		// The focus key stops with b still focused once no visible child is left to take it.
		assertTrue(b.focused);
	}

	/**
	 * The timeout fails the test if wrapping never gets past a character wider than the line.
	 */
	@Test(timeout = 10000)
	public void textRendererTakesCharactersTooWideOrMissing() {
		TextRenderer bitmap = new TextRenderer("ab", new byte[] { 3, 4 }, 8, Image.createImage(4, 16), 1);
		// With width 2, each character goes on a line of its own, though at 3 and 4 px both are
		// wider than the line.
		assertArrayEquals(new String[] { "a", "b" }, bitmap.wrapText("ab", 2));
		// A character missing from the font's "ab" still gets a width, here 3.
		assertEquals(3, bitmap.charWidth('z'));
	}

	@Test
	public void chatListTakesMoreThanTenLinesFirst() {
		Vector lines = new Vector();
		for (int i = 0; i < 11; i++)
			lines.addElement(new RecordStorage("bob", new String[] { "hi" }, 0));
		// setItems changes the caller's Vector: of the 11 lines passed in, it keeps 10.
		new ChatMessageList(null).setItems(lines);
		assertEquals(10, lines.size());
	}

	@Test
	public void listMovesTheFocusAndFiresTheFocusedEntry() {
		Panel list = new Panel(0, 0, 240, 60);
		UiCommand open = new UiCommand(5, "open", RECORD);
		ListEntry[] rows = new ListEntry[3];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new ListEntry("row" + i, 0, 0, 240, 22);
			rows[i].command = open;
			list.addChild(rows[i], false);
		}
		list.setLayoutMode(1);
		// Vertical layout puts the rows 23 px apart, the 22 px height plus 1, so row 2 sits 2 * 23
		// = 46 below row 0.
		assertEquals(46, rows[2].y - rows[0].y);
		rows[0].focus();
		assertTrue(list.handleCommand(0, AppCanvas.DOWN));
		assertSame(rows[1], list.findFocusable(false));
		assertTrue(list.handleCommand(0, AppCanvas.FIRE));
		// FIRE runs the focused entry's command with the array [command, entry].
		assertSame(open, seen[0]);
		assertSame(rows[1], seen[1]);
		list.handleCommand(0, AppCanvas.DOWN);
		// On the last row DOWN is not used while wrapFocus is off; with it on, the focus goes back
		// to row 0.
		assertFalse(list.handleCommand(0, AppCanvas.DOWN));
		list.wrapFocus = true;
		assertTrue(list.handleCommand(0, AppCanvas.DOWN));
		assertSame(rows[0], list.findFocusable(false));
	}

	@Test
	public void textPanelScrollsByPageAndBack() {
		ScrollingTextPanel p = new ScrollingTextPanel();
		p.setBounds(0, 0, 100, 40);
		// Twelve words in a 100 by 40 panel take more lines than fit, so there is something to
		// scroll.
		p.setText("one two three four five six seven eight nine ten eleven twelve", Fonts.font);
		assertTrue(p.handleCommand(0, AppCanvas.DOWN));
		assertTrue(p.scrollY > 0);
		// UP is used until the text is back at the top, where it returns false.
		while (p.handleCommand(0, AppCanvas.UP))
			;
		assertEquals(0, p.scrollY);
	}

	@Test
	public void sliderStepsWithinItsRangeAndReportsChanges() {
		Slider slider = new Slider(0, 0, 100);
		slider.maxLevel = 1;
		slider.listener = RECORD;
		seen = null;
		// LEFT at the lowest value is still used, but the value stays put and the listener is not
		// called.
		assertTrue(slider.handleCommand(0, AppCanvas.LEFT));
		assertNull(seen);
		assertTrue(slider.handleCommand(0, AppCanvas.RIGHT));
		assertEquals(1, slider.value);
		assertSame(slider, seen[1]);
		// With maxLevel 1 a second RIGHT keeps the value at 1.
		slider.handleCommand(0, AppCanvas.RIGHT);
		assertEquals(1, slider.value);
	}

	@Test
	public void emoticonPickerAppendsTheChosenCodeToTheInputBar() {
		canvas(240, 320);
		TextRenderer.emoticonSize = 16;
		// The sheet has one 16 px cell for each emoticon code.
		TextRenderer.emoticonSheet = Image.createImage(16 * TextRenderer.EMOTICON_CODES.length, 16);
		AppScreen screen = new AppScreen(true);
		screen.switchTo(0);
		InputBar bar = new InputBar();
		bar.setText("hi ");
		// Opens the picker over the screen; RIGHT moves to the second emoticon and FIRE appends
		// its code.
		new ImagePickerScreen(bar).setActive(false);
		screen.handleKey(0, AppCanvas.RIGHT);
		screen.handleKey(0, AppCanvas.FIRE);
		assertEquals("hi " + TextRenderer.EMOTICON_CODES[1], bar.getText());
		// Picking an emoticon also closes the picker's dialog.
		assertNull(AppScreen.dialog);
	}

	private static int[] paintLabel(boolean focusable) {
		Image img = canvas(120, 60);
		ImageLabel l = new ImageLabel("Ab", Fonts.smallFont);
		l.focusedFont = TextRenderer.createFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		l.setImage(Image.createImage(8, 8));
		l.setBounds(0, 0, 120, 60);
		l.focusable = focusable;
		l.paint();
		int[] rgb = new int[120 * 60];
		img.getRGB(rgb, 0, 120, 0, 0, 120, 60);
		return rgb;
	}

	@Test
	public void labelTextPositionDependsOnFocusNotFocusability() {
		// The two paintings must match pixel for pixel, so focusability alone does not move the
		// text.
		assertArrayEquals(paintLabel(false), paintLabel(true));
	}

	@Test
	public void focusedCellTextStandsOutFromTheSelectionFill() {
		Image img = canvas(120, 30);
		Cell c = new Cell("Ab");
		c.setBounds(0, 0, 120, 30);
		c.focus();
		c.paint();
		int[] rgb = new int[120 * 30];
		img.getRGB(rgb, 0, 120, 0, 0, 120, 30);
		int text = 0;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) != Metrics.selectionFill)
				text++;
		assertTrue(text > 0);
	}

	@Test
	public void panelPaintsChildrenAtItsOwnPositionLessTheScroll() {
		Image img = canvas(100, 100);
		Panel p = new Panel(40, 30, 50, 50);
		Cell c = new Cell();
		c.bgColor = 0xff0000;
		c.setBounds(0, 10, 10, 10);
		p.addChild(c, false);
		p.scrollY = 10;
		// The child at (0, 10) in a panel at (40, 30) scrolled by 10 is drawn at (40, 30),
		// covering (40..49, 30..39).
		p.paint();
		int[] px = new int[1];
		img.getRGB(px, 0, 1, 45, 35, 1, 1);
		assertEquals(0xff0000, px[0] & 0xffffff);
		img.getRGB(px, 0, 1, 5, 5, 1, 1);
		// Outside the panel the image stays white.
		assertEquals(0xffffff, px[0] & 0xffffff);
	}

	@Test
	public void packsHoldEveryIndexTheCodeReads() throws Throwable {
		Class loader = Emulator.midletClass("PackedImageLoader");
		// method handles: reflection would define its accessors in the MIDlet class loader
		MethodHandle path = MethodHandles.publicLookup().findStatic(loader, "setResourcePath", MethodType.methodType(void.class, String.class));
		MethodHandle load = MethodHandles.publicLookup().findStatic(loader, "loadImage", MethodType.methodType(Image.class, int.class));
		// Each pack path is paired with the image indexes read from it.
		Object[][] packs = { { "/main.dat", new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 } },
				{ "/ui.dat", new int[] { 0, 5, 6 } }, { "/logo.dat", new int[] { 0 } } };
		for (int p = 0; p < packs.length; p++) {
			// The resource path is set before loading, so every index that follows is looked up in
			// that pack.
			path.invoke((String) packs[p][0]);
			int[] idx = (int[]) packs[p][1];
			for (int i = 0; i < idx.length; i++) {
				Image img = (Image) load.invoke(idx[i]);
				// the 1x1 image is the loader's "not found"
				assertTrue(packs[p][0] + " #" + idx[i], img.getWidth() * img.getHeight() > 1);
			}
		}
	}
}
