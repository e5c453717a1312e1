final class ItemSelectCallback implements Callback {
    private final Entry entry;
    private final GridModel screen;

    ItemSelectCallback(GridModel screen, Entry entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public final void invoke(Object data) {
        PacketSender sender = PacketSender.getInstance();
        GridModel gridModel = this.screen;
        Entry gridEntry = this.entry;
        // Sends the chosen entry's id with the model's group and action.
        sender.sendActionWithInt(gridModel.group, gridModel.action, gridEntry.id);
    }
}
