/**
 * A form control drawn either as a text button (mode 0) or as a checkbox built from icon frames
 * (mode 1); any other mode draws nothing.
 */
public final class FormItem extends Cell {

    public PageFrame listener;

    public FormItem(byte mode, String n, String label, TextRenderer font) {

        this.mode = mode;
        this.label = label;
        renderer = font;
        okCommand = new Command2("Ok", this);

        switch (this.mode) {
            case 0:
                pad = 1;
                border = 3;
                // The padding and border are doubled (shift by 1) to cover both sides, with 2
                // extra pixels of slack. With pad 1 and border 3 that adds 10, so a 40-pixel label
                // gives a width of 52.
                width = renderer.textWidth(this.label) + (pad + border << 1) + 2;
                height = renderer.lineHeight() + (pad + border << 1);
                bgColor = BrowserScreen.getCache().getColor("bg.alt1.color") | 0xff000000;
                break;
            case 1:
                Fonts.image = PackedImageLoader.loadFrameFrom(Fonts.imagePath, 0);
                setSize(Fonts.image, new Dimension(Fonts.image.getWidth(), Fonts.image.getWidth()));
                width = icons.iconWidth + renderer.textWidth(this.label);
                height = Math.max(icons.iconHeight, renderer.lineHeight());
                pad = 0;
                border = 0;
                break;
            default:
                break;
        }
    }

    public final void paint() {
        switch (mode) {
            case 0:
                // The text is centred within the area inside the padding and border. The color is
                // white when selected and opaque black otherwise.
                renderer.drawText(Display2.g,
                        label, (
                                width - (pad + border << 1) >> 1),
                        height - (pad + border << 1) - renderer.lineHeight() >> 1,
                        17, selected ? -1 : -16777216);
                break;
            case 1:
                if (selected) {
                    icons.draw(1, 0, 0, 0, Display2.g);
                } else {
                    icons.draw(0, 0, 0, 0, Display2.g);
                }
                // Frame 2 is drawn over the box frame, so a checked item shows both frames.
                if (checked) {
                    icons.draw(2, 0, 0, 0, Display2.g);
                    break;
                }
                break;
            default:
                break;
        }
    }

    protected final void onHide() {
    }

    /**
     * Mode 1 only toggles its checked state. Every other mode activates the listener, if one is
     * set.
     */
    public final void onSelect(Object obj) {
        switch (mode) {
            case 1:
                checked = !checked;
                break;
            default:
                if (listener != null) {
                    listener.activate();
                    break;
                }
                break;
        }
    }
}
