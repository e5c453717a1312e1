/** Tab change on the chat screen: the player list has no input bar, a conversation tab has one. */
final class ChatTabStyle implements Callback {
	private final ChatScreen owner;

	ChatTabStyle(ChatScreen owner) {
		this.owner = owner;
	}

	public final void invoke(Object data) {
		if (ChatScreen.getPages(owner).getSelectedIndex() == 0)
			owner.removeInputBar();
		else
			owner.ensureInputBar();
	}
}
