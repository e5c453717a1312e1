/*
 * Writes a small packed image file into the test classpath root and reads it back through the
 * program's PackedImageLoader, checking that each index gives the image of the expected size.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PackedImageLoaderTest {
	/**
	 * Encodes a blank ARGB image of the given size as PNG bytes, so each entry can be told apart
	 * by its width and height.
	 */
	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void readsEachImageByIndex() throws Exception {
		byte[][] images = { png(5, 3), png(7, 9) };
		// count, then offsets from the end of the header; the last offset closes the last image
		DataOutputStream out = new DataOutputStream(new FileOutputStream(
				new java.io.File(Emulator.class.getResource("/").toURI()).getPath() + "/packed-test.dat"));
		// Two images need three offsets: 0, the end of the first and the end of the second; for
		// example, PNGs of 70 and 75 bytes give 0, 70 and 145.
		out.writeInt(3);
		out.writeInt(0);
		out.writeInt(images[0].length);
		out.writeInt(images[0].length + images[1].length);
		out.write(images[0]);
		out.write(images[1]);
		out.close();
		// The loader is reached by reflection through Emulator.midletClass, and its static
		// resource path is set before any loadImage call.
		Class loader = Emulator.midletClass("PackedImageLoader");
		loader.getMethod("setResourcePath", new Class[] { String.class }).invoke(null, new Object[] { "/packed-test.dat" });
		Method load = loader.getMethod("loadImage", new Class[] { int.class });
		Image second = (Image) load.invoke(null, new Object[] { new Integer(1) });
		assertEquals(7, second.getWidth());
		assertEquals(9, second.getHeight());
		assertEquals(5, ((Image) load.invoke(null, new Object[] { new Integer(0) })).getWidth());
		// past the last entry the 1x1 placeholder comes back
		assertEquals(1, ((Image) load.invoke(null, new Object[] { new Integer(2) })).getWidth());
	}
}
