/**
 * The profile's camera command: opens the camera; the snapshot comes back here as a byte[] and is
 * uploaded as the own photo (Board2.uploadAvatar), which the server answers with packet 1000.
 */
final class CameraAction implements Callback {
	public void invoke(Object data) {
		if (data instanceof byte[]) {
			Screen.showNotice(LocaleStrings.getString(509), true);
			Board2.uploadAvatar((byte[]) data);
		} else {
			AppController.startCamera(this);
		}
	}
}
