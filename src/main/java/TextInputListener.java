import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Passes the text box contents to the parent InputBar when the matching
 * command is chosen, then restores the canvas.
 */
final class TextInputListener implements CommandListener {

    private final TextBox textBox;
    private final InputBar owner;

    TextInputListener(InputBar owner, TextBox textBox) {
        this.owner    = owner;
        this.textBox  = textBox;
    }

    /** Called when a command of the text box is chosen. */
    public final void commandAction(Command c, Displayable d) {
        // Only the command whose label matches this text copies the input; every command restores
        // the canvas.
        if (c.getLabel().equals(Messages.get(6))) {
            owner.setText(textBox.getString());
        }
        AppCanvas.instance.restoreCanvas();
    }
}
