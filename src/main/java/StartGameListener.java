/**
 * Resets the owner's index, passes the selected tab to the board and shows a notice.
 */
final class StartGameListener implements Callback {
    private final AvatarListScreen owner;

    StartGameListener(AvatarListScreen owner) {
        this.owner = owner;
    }

    /**
     * A tab index of -1 (nothing selected) becomes 1. Any other index is shifted up by one.
     */
    public final void invoke(Object event) {
        AvatarListScreen.resetIndex(owner, 0);
        int tabIndex = AvatarListScreen.getTabBar(owner).getSelectedIndex();
        ServerSession.requestAvatarPage(0, tabIndex >= 0 ? tabIndex + 1 : 1);
        Screen.showNotice(Strings.getString(188), false);
    }
}
