/**
 * The name typed in the chat screen's search prompt: focuses the first friend whose name starts
 * with it, or tells that none does.
 */
final class InviteTextListener implements Callback {
	private final ChatScreen owner;

	InviteTextListener(ChatScreen owner) {
		this.owner = owner;
	}

	public final void invoke(Object data) {
		// Matching is a case-insensitive prefix test, so an empty name matches the first friend.
		String s = ((InputBar) ((Object[]) data)[1]).getText().toLowerCase();
		owner.flush();
		Panel list = owner.messageList;
		for (int i = 0; i < list.getChildCount(); i++) {
			Component c = list.getChild(i);
			// Only ListEntry rows count; the first match wins.
			if (c instanceof ListEntry && ((PlayerInfo) ((ListEntry) c).value).name.toLowerCase().startsWith(s)) {
				// The first tab is selected before the entry is focused.
				ChatScreen.getPages(owner).selectTab(0);
				c.focus();
				return;
			}
		}
		Screen.showMessage(LocaleStrings.getString(222), false);
	}
}
