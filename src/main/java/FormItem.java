/**
 * Renders one form control and reacts to its activation, with the behaviour picked by mode. Mode 0
 * is a padded text button whose click is forwarded to the attached PageFrame. Mode 1 is a
 * checkbox-like icon whose click flips the checked state. Other modes get no size and draw
 * nothing. The constructor sizes the item, paintContent draws it from the current focused and
 * checked flags, and invoke, registered as the callback of the "Ok" command, applies the click.
 */
public final class FormItem extends Cell implements Callback {

    public PageFrame listener;

    public FormItem(byte mode, String name, String label, TextRenderer font) {

        this.mode = mode;
        this.text = label;
        normalFont = focusedFont = font;
        command = new UiCommand("Ok", this);

        switch (this.mode) {
            case 0:
                margin = 1;
                padding = 3;
                // The shift binds after the addition, so with margin 1 and padding 3 the inset is
                // (1 + 3) << 1 = 8, and the width is text width + 8 + 2.
                width = normalFont.textWidth(this.text) + (margin + padding << 1) + 2;
                height = normalFont.lineHeight() + (margin + padding << 1);
                bgColor = BrowserScreen.getCache().getColor("bg.alt1.color") | 0xff000000;
                break;
            case 1:
                // Reloads the shared Fonts.image each time a mode 1 item is built, and sizes
                // frames as squares whose side is the image width.
                Fonts.image = PackedImageLoader.loadFrameFrom(Fonts.imagePath, 0);
                setImage(Fonts.image, new Dimension(Fonts.image.getWidth(), Fonts.image.getWidth()));
                width = icon.frameWidth + normalFont.textWidth(this.text);
                height = Math.max(icon.frameHeight, normalFont.lineHeight());
                margin = 0;
                padding = 0;
                break;
            default:
                break;
        }
    }

    public final void paintContent() {
        switch (mode) {
            case 0:
                // The text is centred horizontally in width - 8, and y works out to 0 because
                // height was set to lineHeight + 8; -1 is opaque white when focused, -16777216
                // (0xFF000000) opaque black otherwise.
                normalFont.drawText(AppCanvas.graphics,
                        text, (
                                width - (margin + padding << 1) >> 1),
                        height - (margin + padding << 1) - normalFont.lineHeight() >> 1,
                        17, focused ? -1 : -16777216);
                break;
            case 1:
                // Frame 1 is the focused box and frame 0 the plain one; frame 2 is drawn over
                // either when checked.
                if (focused) {
                    icon.drawFrame(1, 0, 0, 0, AppCanvas.graphics);
                } else {
                    icon.drawFrame(0, 0, 0, 0, AppCanvas.graphics);
                }
                if (checked) {
                    icon.drawFrame(2, 0, 0, 0, AppCanvas.graphics);
                    break;
                }
                break;
            default:
                break;
        }
    }

    public final void onHide() {
    }

    public final void invoke(Object obj) {
        switch (mode) {
            case 1:
                checked = !checked;
                break;
            default:
                // Clicks on a button with no listener are ignored.
                if (listener != null) {
                    listener.activate();
                    break;
                }
                break;
        }
    }
}
