/*
 * STAND-IN replacing MicroEmulator 2.0.4's javax.microedition.media.Manager (whose createPlayer(String)
 * always returns null) so that the camera locators "capture://video" and "capture://image" give the
 * camera stand-in CameraPlayer. It takes effect only when the stubs jar comes BEFORE microemulator.jar
 * on the class path. Only what the program calls: createPlayer(String); any other locator throws
 * MediaException (MicroEmulator's audio players, which the program never asks for, are not offered).
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {
	private Manager() {
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		// A null locator throws NullPointerException here; JSR-135 throws
		// IllegalArgumentException.
		if (!locator.startsWith("capture://")) {
			throw new MediaException(locator);
		}
		return new CameraPlayer();
	}
}
