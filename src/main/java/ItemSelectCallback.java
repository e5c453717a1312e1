/**
 * When invoked, ignores the payload and sends the grid model's group and action with the chosen
 * entry's id.
 */
final class ItemSelectCallback implements Callback {
    private final ItemData entry;
    private final GridModel screen;

    ItemSelectCallback(GridModel screen, ItemData entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public final void invoke(Object data) {
        PacketSender.getInstance().sendActionWithInt(screen.group, screen.action, entry.id);
    }
}
