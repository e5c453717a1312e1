final class ItemSelectionHandler implements Callback {
    private final ListEntry holder;

    ItemSelectionHandler(Context2 context, ListEntry entry) {
        holder = entry;
    }

    public final void invoke(Object _context) {
        // The entry's value must be a RankedUser. It is stored before its type is sent.
        BoardListScreen.roomInfo = (RankedUser) holder.value;
        Screen.showNotice(LocaleStrings.getString(143), false);
        Network.sendCode(BoardListScreen.roomInfo.type);
    }
}
