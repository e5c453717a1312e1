final class ItemSelectCallback implements Callback {
    private final ItemData entry;
    private final GridModel screen;

    ItemSelectCallback(GridModel screen, ItemData entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public final void invoke(Object data) {
        PacketSender sender = PacketSender.getInstance();
        GridModel gridModel = this.screen;
        ItemData gridEntry = this.entry;
        // Sends the chosen entry's id with the model's group and action.
        sender.sendActionWithInt(gridModel.group, gridModel.action, gridEntry.id);
    }
}
