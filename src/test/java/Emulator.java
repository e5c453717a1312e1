import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Test bootstrap: starts MicroEmulator headless (its own lcdui, rms and io) around an empty MIDlet. */
public final class Emulator {
	/**
	 * One MIDlet per JVM is shared by every test class.
	 */
	private static MIDlet midlet;

	/** The empty MIDlet the emulator runs; the tests use its Display and record stores. */
	public static final class Host extends MIDlet {
		protected void startApp() {
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}
	}

	/**
	 * Synchronized so that two first callers still start only one emulator.
	 */
	public static synchronized MIDlet start() {
		// "Emulator$Host" is the binary name of the nested class, as the loader needs it.
		if (midlet == null)
			midlet = launch("Emulator$Host", null);
		return midlet;
	}

	/** Starts MicroEmulator headless around this MIDlet class; jad (a file path, or null) gives its app properties. */
	public static MIDlet launch(String midletClass, String jad) {
		{
			// This must be set before any AWT class loads, or it has no effect.
			System.setProperty("java.awt.headless", "true");
			final NoUiDisplayComponent component = new NoUiDisplayComponent();
			final J2SEInputMethod input = new J2SEInputMethod();
			final J2SEFontManager fonts = new J2SEFontManager();
			// An array because the anonymous context needs a final reference, while the display
			// can only be built once the context exists.
			final J2SEDeviceDisplay[] display = new J2SEDeviceDisplay[1];
			org.microemu.EmulatorContext context = new org.microemu.EmulatorContext() {
				public org.microemu.DisplayComponent getDisplayComponent() {
					return component;
				}

				public org.microemu.device.InputMethod getDeviceInputMethod() {
					return input;
				}

				public org.microemu.device.DeviceDisplay getDeviceDisplay() {
					return display[0];
				}

				public org.microemu.device.FontManager getDeviceFontManager() {
					return fonts;
				}

				public java.io.InputStream getResourceAsStream(String name) {
					return Emulator.class.getResourceAsStream(name);
				}

				public boolean platformRequest(String url) {
					return false;
				}
			};
			// The display is built after the context and refers back to it through
			// getDeviceDisplay.
			display[0] = new J2SEDeviceDisplay(context);
			Common common = new Common(context);
			Vector params = new Vector();
			// Record stores are kept in memory, so nothing written in one JVM is seen by the next.
			params.add("--rms");
			params.add("memory");
			if (jad != null) {
				params.add("--propertiesjad");
				params.add(jad);
			}
			// The MIDlet class goes after all the options.
			params.add(midletClass);
			common.initParams(params, new DeviceEntry("Default device", null,
					"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
			// This starts the MIDlet, so getCurrentMIDlet returns it on the next line.
			common.initMIDlet(true);
			return MIDletBridge.getCurrentMIDlet();
		}
	}

	/** A class of the program loaded as MicroEmulator loads a MIDlet's, with its resource calls rewritten. */
	public static Class midletClass(String name) throws ClassNotFoundException {
		// The class is loaded through the MIDlet's loader so it shares the running program's
		// statics; the test's own loader would give a separate copy.
		return Class.forName(name, true, start().getClass().getClassLoader());
	}

	public static Display display() {
		return Display.getDisplay(start());
	}
}
