/*
 * STAND-IN for JSR-135 javax.microedition.media.control.VideoControl, which MicroEmulator 2.0.4 lacks
 * (not the real API). Only what AppController.startCamera/takeSnapshot call; the camera stand-in
 * javax.microedition.media.CameraPlayer implements it.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
	int USE_GUI_PRIMITIVE = 0;

	Object initDisplayMode(int mode, Object arg);

	void setDisplayFullScreen(boolean fullScreen) throws MediaException;

	byte[] getSnapshot(String imageType) throws MediaException;
}
