/**
 * Joins an invited board when RoomListScreen.canJoin accepts the game type. It pushes the current
 * screen's name onto history when that screen is the room list, disables and closes the dialog,
 * shows a notice, sends the room, board and password, and stores roomId in
 * BoardListScreen.roomInfo, creating that object when absent. A refused game type only shows a
 * message.
 */
final class ConnectListener implements Callback {
    private final byte inviteGameType;
    private final byte inviteRoomId;
    private final byte inviteBoardId;
    private final String boardPassword;
    private final byte roomId;

    ConnectListener(RoomListScreen owner, byte inviteGameType, byte inviteRoomId, byte inviteBoardId, String boardPassword, byte roomId) {
        this.inviteGameType = inviteGameType;
        this.inviteRoomId = inviteRoomId;
        this.inviteBoardId = inviteBoardId;
        this.boardPassword = boardPassword;
        this.roomId = roomId;
    }

    public final void invoke(Object data) {
        if (RoomListScreen.canJoin(inviteGameType)) {
            if ("ROOMLIST".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                AppScreen.history.push(((AppScreen) AppCanvas.getCurrent()).name);
            }
            AppScreen.dialog.enabled = false;
            ((AppScreen) AppCanvas.getCurrent()).closeDialog();
            Screen.showNotice(LocaleStrings.getString(172), false);
            Network.sendRoomBoard(inviteRoomId, inviteBoardId, boardPassword);

            if (BoardListScreen.roomInfo == null) {
                BoardListScreen.roomInfo = new RoomInfo();
            }
            BoardListScreen.roomInfo.roomId = roomId;
        } else {
            Screen.showMessage(LocaleStrings.getString(32), false);
        }
    }
}
