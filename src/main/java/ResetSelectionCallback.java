/**
 * Ignores the payload and sends the grid model's group and action with -1 as the item id.
 */
final class ResetSelectionCallback implements Callback {
    private final GridModel screen;

    ResetSelectionCallback(GridModel screen) {
        this.screen = screen;
    }

    public final void invoke(Object data) {
        PacketSender sender = PacketSender.getInstance();
        GridModel gridScreen = this.screen;
        sender.sendActionWithInt(gridScreen.group, gridScreen.action, -1);
    }
}
