/**
 * Sends packet 1302 carrying the inviter's id, then shows a modal dialog whose button runs a
 * ResumeListener built on this object.
 */
final class ReplyListener implements Callback {
    private final int inviterId;

    ReplyListener(RoomListScreen owner, int inviterId) {
        this.inviterId = inviterId;
    }

    public final void invoke(Object data) {
        Packet packet = new Packet(1302);
        packet.writeInt(inviterId);
        Network.connection.sendPacket(packet);
        Screen.showDialogModal(LocaleStrings.getString(16), new UiCommand(LocaleStrings.getString(400), new ResumeListener(this)), null, UiCommand.BACK, true);
    }
}
