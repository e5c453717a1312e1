import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The chess room from the games menu and its promotion chooser, with "bob" seated as well. */
public class ChessTest extends App {
	@BeforeClass
	public static void start() throws Throwable {
		launch();
		registerAndLogIn("ann", "secret");
	}

	@Test
	public void thePromotionChooserOpensFromTheRoomAndItsChoiceReachesTheRoom() throws Throwable {
		TetrisTest.autoJoin(5, "Type9Room");
		// Bob is seated before the room is taken, so the chooser opens in a two-player room.
		TetrisTest.waitForBob(TetrisTest.bobSitsDown((byte) 9));
		Object room = TetrisTest.room();
		keys(FIRE); // Select: the chooser
		assertEquals("ChoiceScreen", dialog().getClass().getName());
		keys(LEFT, SOFT_LEFT); // from the queen left wraps to the knight; "OK"
		assertNull(dialog());
		// The chooser starts at index 0 and left wraps to the last index, 3.
		assertEquals((byte) 3, field(room, "promotion"));
		assertSame(room, TetrisTest.room()); // the chooser closed, the room stays
		org.microemu.DisplayAccess d = org.microemu.MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		keys(FIRE);
		// An x outside the icons still selects the nearest end icon rather than nothing.
		d.pointerDragged(0, 50); // left of the first icon: the first
		keys(SOFT_LEFT);
		assertEquals((byte) 0, field(room, "promotion"));
		keys(FIRE);
		// width - 1 is the rightmost pixel of the canvas, past the last icon.
		d.pointerDragged((Integer) get("AppCanvas", "width") - 1, 50); // right of the last: the last
		keys(SOFT_LEFT);
		assertEquals((byte) 3, field(room, "promotion"));
	}
}
