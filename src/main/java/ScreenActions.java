/*
 * Gathers screen-triggered actions as thin delegates to Assets, ServerSession and AppController.
 * The home, level and top-up requests first show the exit prompt notice, then send the request.
 */
import javax.microedition.lcdui.Image;

public class ScreenActions {

        public Image loadImage(int c, int c1) {
                // Arguments reach Assets.loadImage in reverse order: c1 first, then c.
                return Assets.loadImage(c1, c);
        }

	public Image loadIcon(int index)
	{
		return Assets.getImage(index);
	}

        public void showHome() {
                Screen.showExitPrompt(true);
                ServerSession.requestFriendList();
        }

        public void showLevel(int i) {
            Screen.showExitPrompt(true);
            ServerSession.requestAchievement(i);
        }

        public void requestFriendList() {
                AppController.requestFriendList();
        }

        public void vibrateIfOn() {
                AppController.vibrateIfOn();
        }

        public void showTransfer() {
                AppController.showTransfer();
        }

	public void showResult(int index)
	{
		ServerSession.displayResult(index);
	}

	/** The top-up list (BoardListScreen's "Topup"). */
	public void showTopUp() {
		Screen.showExitPrompt(true);
		ServerSession.requestTopUpOptions();
	}

	/** Adds the player with this id as a friend (RoomBase's "Add friend"). */
	public void addFriend(int id) {
		// An empty string goes as the second argument.
		ServerSession.addFriend(id, "");
	}
}
