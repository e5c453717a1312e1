/*
 * Tests of the UI core: a real AppScreen drawn on a shared AppCanvas, driven by direct calls to
 * its key and pointer handlers. Before each test a fresh screen named TEST becomes current, while
 * the canvas and AppScreen's static dialog and history carry over between tests. The rec callback
 * records each command that runs as "label/class of its source", so assertions check both which
 * command ran and which widget sent it. barReads compares the canvas's bottom bar with a bar drawn
 * independently.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** A real AppScreen on the MicroEmulator canvas, driven by key presses. */
public class UicoreScreenTest {
	/**
	 * Created once for the class, because Emulator.start brings up a single MIDlet display.
	 */
	static AppCanvas canvas;
	final Vector log = new Vector();
	final Callback rec = new Callback() {
		public void invoke(Object data) {
			Object[] a = (Object[]) data;
			// The callback gets an Object array: the command first, then the widget that fired it.
			log.addElement(((UiCommand) a[0]).label + "/" + a[1].getClass().getName());
		}
	};
	AppScreen screen;

	@BeforeClass
	public static void start() {
		canvas = AppCanvas.init(Emulator.start());
	}

	@Before
	public void show() {
		screen = new AppScreen(true);
		screen.name = "TEST";
		// switchTo makes this screen the canvas's current one; the later back() checks return to
		// it.
		screen.switchTo(0);
	}

	/**
	 * Each code goes to keyPressed synchronously, so the state can be asserted as soon as the call
	 * returns.
	 */
	void keys(int[] codes) {
		for (int i = 0; i < codes.length; i++)
			canvas.keyPressed(codes[i]);
	}

	/** Whether the last frame's bottom bar shows these soft key labels, left and right. */
	static boolean barReads(String left, String right) throws Throwable {
		// Redraws the expected bar into an off-screen image with the same colour, font, 2 px side
		// margins and vertical centring, then compares the bar region pixel for pixel.
		int w = AppCanvas.width, h = AppCanvas.height, bh = Metrics.barHeight;
		Image drawn = Image.createImage(w, h);
		Graphics g = drawn.getGraphics();
		g.setColor(Metrics.backgroundColor);
		g.fillRect(0, h - bh, w, bh);
		g.setColor(0xffffff);
		// The text is centred in the bar: with bh 20 and a line height of 12, ty = h - 20 + 4.
		int ty = h - bh + ((bh - Fonts.font.lineHeight()) >> 1);
		Fonts.font.drawText(g, left, 2, ty, Graphics.TOP | Graphics.LEFT);
		Fonts.font.drawText(g, right, w - 2, ty, Graphics.TOP | Graphics.RIGHT);
		int[] shown = new int[w * bh], expected = new int[w * bh];
		((Image) App.field(canvas, "buffer")).getRGB(shown, 0, w, 0, h - bh, w, bh);
		drawn.getRGB(expected, 0, w, 0, h - bh, w, bh);
		return Arrays.equals(shown, expected);
	}

	@Test
	public void listAndPopupMenuTakeKeys() throws Throwable {
		Vector rows = new Vector();
		rows.addElement("a");
		rows.addElement("b");
		rows.addElement("c");
		ItemList list = new ItemList(rows, 20, 0, 20, AppCanvas.width, 100, null);
		list.selectCommand = new UiCommand(1, "pick", rec);
		screen.panel.addChild(list, false);
		list.focus();
		// Three DOWNs end on the last row "c" and do not wrap round; FIRE then runs the select
		// command with the list as its source.
		keys(new int[] { AppCanvas.DOWN, AppCanvas.DOWN, AppCanvas.DOWN, AppCanvas.FIRE });
		assertEquals("c", list.getSelectedItem());
		assertEquals("pick/ItemList", log.elementAt(0));

		Vector cmds = new Vector();
		cmds.addElement(new UiCommand(2, "one", rec));
		cmds.addElement(new UiCommand(3, "two", rec));
		screen.showMenu(cmds, 0);
		// Paints a frame so the buffer holds the open menu's bar.
		canvas.step();
		// the left key, which selects, reads OK; the right one, which closes, reads Close
		assertTrue(barReads(Messages.get(6), Messages.get(0)));
		// the menu takes the keys while open; the list keeps its focus
		keys(new int[] { AppCanvas.DOWN, AppCanvas.FIRE });
		assertNull(screen.menu);
		assertEquals("two/AppScreen", log.elementAt(1));
		assertEquals(2, list.getFocusIndex());
		// the right soft key closes a menu without running anything
		screen.showMenu(cmds, 0);
		keys(new int[] { AppCanvas.SOFT_RIGHT });
		assertNull(screen.menu);
		assertEquals(2, log.size());
		// a pointer on the first row after a paint focuses and fires it
		canvas.step();
		canvas.pointerPressed(5, list.getY() + 5);
		canvas.pointerReleased(5, list.getY() + 5);
		assertEquals(0, list.getFocusIndex());
		assertEquals("pick/ItemList", log.elementAt(2));
	}

	@Test
	public void optionDialogTakesTextAndSoftKeys() throws InterruptedException {
		UiCommand ok = new UiCommand(5, "ok", rec);
		// Opens a dialog with two text fields plus an OK and a BACK command; the dialog becomes
		// AppScreen's static dialog.
		OptionDialog d = Screen.openChoice("T", new String[] { "x", "y" }, new int[] { 3, 1 }, ok, UiCommand.BACK);
		assertSame(d, AppScreen.dialog);
		d.fields[1].command = new UiCommand(6, "typed", rec);
		canvas.step();
		// DOWN moves from field 0 to field 1, and FIRE on it asks the display for a TextBox.
		keys(new int[] { AppCanvas.DOWN, AppCanvas.FIRE });
		assertTrue(d.fields[1].focused);
		Displayable tb = null;
		// The TextBox is set as current asynchronously, so the loop polls for up to about a
		// second.
		for (int i = 0; i < 100 && !(tb instanceof TextBox); i++) {
			Thread.sleep(10);
			tb = Display.getDisplay(canvas.midlet).getCurrent();
		}
		assertTrue(tb instanceof TextBox);
		((TextBox) tb).setString("42");
		// Stands for the user pressing OK in the TextBox: the listener writes the box's text back
		// into field 1.
		new TextInputListener(d.fields[1], (TextBox) tb).commandAction(new Command(Messages.get(6), Command.OK, 1), tb);
		assertEquals("42", d.getFieldText(1));
		assertEquals("", d.getFieldText(0));
		// The left soft key runs the focused field's own command first, then the dialog's OK, as
		// the log order shows.
		keys(new int[] { AppCanvas.SOFT_LEFT });
		assertEquals("typed/InputBar", log.elementAt(0));
		assertEquals("ok/OptionDialog", log.elementAt(1));
		keys(new int[] { AppCanvas.SOFT_RIGHT });
		assertNull(AppScreen.dialog);
	}

	@Test
	public void noticeClosesOnlyItselfAndModalFlushes() {
		Screen.showDialog("plain", null, UiCommand.OK, null);
		Screen.showNotice("wait", false);
		Screen.closeDialog();
		// The first closeDialog removed only the notice; the plain dialog, of kind 0, is open
		// again.
		assertTrue(((MessageDialog) AppScreen.dialog).kind == 0);
		Screen.closeDialog();
		// closeDialog leaves the plain dialog open, as it closed only the notice.
		assertNotNull(AppScreen.dialog);
		Screen.showWarning("w", false);
		keys(new int[] { AppCanvas.SOFT_LEFT });
		// Closing the modal warning with its left key leaves no dialog, the earlier plain one
		// included.
		assertNull(AppScreen.dialog);
	}

	@Test
	public void backReturnsToTheCallerOrHistory() {
		AppScreen next = new AppScreen(true);
		// open makes next current and keeps the screen it came from as its caller.
		next.open(1, true);
		assertSame(next, AppCanvas.getCurrent());
		next.back(null);
		assertSame(screen, AppCanvas.getCurrent());
		AppScreen.history.push(next);
		// With a screen pushed on the history, back goes to that screen instead.
		screen.back(null);
		assertSame(next, AppCanvas.getCurrent());
		// toString gives the screen's name.
		assertEquals("TEST", String.valueOf(screen));
	}
}
