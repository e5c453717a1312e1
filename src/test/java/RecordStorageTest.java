/*
 * Exercises RecordStorage on the emulator's record stores: round trips of strings, ints and PNG
 * images, null for stores that were never written, and which stores each clearStores level
 * removes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordStorageTest {
	@BeforeClass
	public static void emulator() {
		Emulator.start();
	}

	@Test
	public void stringIntAndImageRoundTrip() throws Exception {
		RecordStorage.writeString("nick", "Nguyễn");
		// Writing the same name a second time replaces the value, so the store still holds one
		// record and not two.
		RecordStorage.writeString("nick", "Lan");
		assertEquals("Lan", RecordStorage.readString("nick"));
		assertEquals(1, RecordStore.openRecordStore("nick", false).getNumRecords());
		RecordStorage.writeInt("money", -42);
		assertEquals(new Integer(-42), RecordStorage.readInt("money"));
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
		RecordStorage.writeImage("avatar", png.toByteArray());
		Image image = RecordStorage.readImage("avatar");
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		// A store that was never written reads as null, both as a string and as an int, the int
		// being boxed as Integer.
		assertNull(RecordStorage.readString("never_written"));
		assertNull(RecordStorage.readInt("never_written"));
	}

	@Test
	public void clearStoresKeepsTheLoginAndLanguage() {
		RecordStorage.writeString("pass", "p");
		RecordStorage.writeString("lang", "L_EN");
		RecordStorage.writeString("bg1", "x");
		RecordStorage.writeString("server_list", "s");
		// Level 1 removes bg1 but keeps server_list; level 0 also removes server_list, while pass
		// and lang survive both levels.
		RecordStorage.clearStores(1);
		assertNull(RecordStorage.readString("bg1"));
		assertEquals("s", RecordStorage.readString("server_list"));
		RecordStorage.clearStores(0);
		assertNull(RecordStorage.readString("server_list"));
		assertEquals("p", RecordStorage.readString("pass"));
		assertEquals("L_EN", RecordStorage.readString("lang"));
	}
}
