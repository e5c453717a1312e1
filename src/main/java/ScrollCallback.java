/**
 * Sets Rect.DEFAULT_SIZE to the slider value plus 12, then refreshes the owning room.
 */
final class ScrollCallback implements Callback {
    private final Type1Room owner;

    ScrollCallback(Type1Room owner) {
        this.owner = owner;
    }

    public final void invoke(Object data) {
        Rect.DEFAULT_SIZE = ((Slider) ((Object[]) data)[1]).value + 12;
        Type1Room.refresh(owner);
    }
}
