/**
 * Closes the menu, then stores the chosen LabelledValue and GameMenu.selectedMode in ServerSession
 * and shows notice 55. ServerSession.loadSelection is called only after those fields are set.
 */
final class SelectAndLoadAction
    implements Callback {
    private final LabelledValue value;
    private final GameMenu menu;

    SelectAndLoadAction(GameMenu gamemenu, LabelledValue labelledvalue)
    {
        menu = gamemenu;
        value = labelledvalue;
    }

    public final void invoke(Object obj)
    {
        menu.onClose();
        ServerSession.selectedServer = value;
        ServerSession.pendingMode = GameMenu.selectedMode;
        String s = LocaleStrings.getString(55);
        Screen.showNotice(s, false);
        ServerSession.loadSelection();
    }
}
