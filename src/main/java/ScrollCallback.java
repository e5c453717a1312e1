/**
 * Sets the shared default size from the chosen item's size plus a 12-pixel margin, then refreshes
 * the model.
 */
final class ScrollCallback implements Callback {
    private final ScrollModel owner;

    ScrollCallback(ScrollModel owner) {
        this.owner = owner;
    }

    public final void invoke(Object data) {
        ScrollModel model = this.owner;
        Rect.DEFAULT_SIZE = ((Item2) ((Object[]) data)[1]).size + 12;
        ScrollModel.refresh(model);
    }
}
