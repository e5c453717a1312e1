import java.util.Vector;

/**
 * The own profile's menu: "Capture" opens the camera, whose snapshot comes back here as a byte[]
 * and is uploaded as the own photo (ServerSession.uploadAvatar, answered by 1000); "My Avatar" asks for
 * the own avatars (1010), listed by AvatarListScreen to use or delete.
 */
final class AvatarMenuAction implements Callback {
	public void invoke(Object data) {
		// A byte[] is the camera snapshot coming back through this callback.
		if (data instanceof byte[]) {
			Screen.showNotice(LocaleStrings.getString(509), true);
			ServerSession.uploadAvatar((byte[]) data);
			return;
		}
		switch (((UiCommand) ((Object[]) data)[0]).id) {
		case 1:
			AppController.startCamera(this);
			break;
		case 2:
			ServerSession.request(1010);
			break;
		default:
			Vector v = new Vector();
			// Both entries point back here, so a choice returns with id 1 or 2.
			v.addElement(new UiCommand(1, LocaleStrings.getString(432), this));
			v.addElement(new UiCommand(2, LocaleStrings.getString(433), this));
			AppCanvas.current.showMenu(v, 0);
		}
	}
}
