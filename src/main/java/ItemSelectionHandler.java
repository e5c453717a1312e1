final class ItemSelectionHandler implements Callback {
    private final ListEntry holder;

    ItemSelectionHandler(RoomListScreen context, ListEntry entry) {
        holder = entry;
    }

    public final void invoke(Object _context) {
        // The entry's value must be a RoomInfo. It is stored before its type is sent.
        BoardListScreen.roomInfo = (RoomInfo) holder.value;
        Screen.showNotice(LocaleStrings.getString(143), false);
        Network.sendCode(BoardListScreen.roomInfo.roomId);
    }
}
