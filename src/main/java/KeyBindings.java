/*
 * Holds six key codes with defaults and reads saved codes from record storage when the one shared
 * instance is first built; saveSettings writes them back. Saved codes sit under "trk0" to "trk5",
 * and a version under "ksv" guards loading.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyBindings {
	private static KeyBindings instance = null;
	public int keyCodes[] =
			new int[]{AppCanvas.UP, Canvas.KEY_NUM3, AppCanvas.LEFT, AppCanvas.RIGHT, AppCanvas.DOWN, AppCanvas.FIRE};

	public static final int keyBindingVer = 4;

	public static KeyBindings getInstance() {
		if (instance == null) {
			instance = new KeyBindings();
			return instance;
		}
		return instance;
	}

	private void loadSettings() {
		// load correct version
		Integer ver = RecordStorage
				.readInt("ksv");
		// A stored version other than keyBindingVer keeps all defaults, while a missing version
		// still loads any stored slot.
		if (ver != null && ver.intValue() != KeyBindings.keyBindingVer) {
			return;
		}

		Integer value;
		for (int i = 0; i < 6; ++ i) {
			value =
					RecordStorage.readInt(new StringBuffer().append("trk").append(i).toString());
			// this value is available, load it
			if (value != null) {
				keyCodes[i] = value.intValue();
			}
		}
	}

	private KeyBindings() {
		// load from the storage
		this.loadSettings();
	}

	public final void saveSettings() {
		try {
			// save key bindings version
			RecordStorage.writeInt("ksv", KeyBindings.keyBindingVer);

			for (int i = 0; i < 6; ++ i)
				RecordStorage.writeInt(new StringBuffer().append("trk").append(i).toString(), keyCodes[i]);
		} catch (final Exception exception) {
		}
	}
}
