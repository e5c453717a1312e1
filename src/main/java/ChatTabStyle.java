/**
 * Tab change on the chat screen: the player list has no input bar and the screen's menu on the left
 * soft key; a conversation tab has the input bar and its menu (emoticons, close the tab).
 */
final class ChatTabStyle implements Callback {
	private final ChatScreen owner;
	private final UiCommand menu;

	ChatTabStyle(ChatScreen owner) {
		this.owner = owner;
		// Captured at construction, so the screen's left command must be set before this listener
		// is made.
		menu = owner.leftCommand;
	}

	public final void invoke(Object data) {
		if (ChatScreen.getPages(owner).getSelectedIndex() == 0) {
			owner.removeInputBar();
			owner.leftCommand = menu;
		} else {
			owner.ensureInputBar();
			owner.leftCommand = owner.inputBar.menuCommand;
		}
	}
}
