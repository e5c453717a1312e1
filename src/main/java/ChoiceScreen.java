import javax.microedition.lcdui.Image;

/**
 * Shows a row of four selectable icons with a highlight; the chosen
 * index is passed to the game view.
 */
public final class ChoiceScreen extends Popup
    implements Callback {

    /** Width of each item cell in pixels. */
    private int cellWidth = 0;

    private Image image = null;

    /** Icon index for each item. */
    private byte[] indices = null;

    /** Currently selected item index. */
    private int selected;

    /** X origin for item layout. */
    private int startX;

    /** Y origin for item layout. */
    private int startY;
    private static ChoiceScreen instance;

    /** Returns the singleton instance. */
    public static ChoiceScreen getInstance() {
        if (instance == null) {
            instance = new ChoiceScreen();
        }
        return instance;
    }

    /** Initializes the screen with calculated cell size and positions. */
    public ChoiceScreen() {
        this.leftCommand = new UiCommand("OK", this);
        int availableWidth = AppCanvas.width;
        int availableHeight = AppCanvas.height -
                      Metrics.barHeight - 24;
        int maxWidth = availableWidth;
        cellWidth = availableWidth / 8;
        // Cells are one eighth of the width, or of the height if eight cells would not fit
        // vertically; e.g. 240 by 200 available gives 25.
        if (cellWidth << 3 > availableHeight) {
            cellWidth = availableHeight / 8;
        }
        // The popup is two cells tall and five cells wide, leaving half a cell of margin each side
        // of the four icons.
        height = cellWidth + cellWidth;
        width = (cellWidth << 2) + cellWidth;
        targetX = x =
        (AppCanvas.width - width) >> 1;
        targetY = AppCanvas.dialogTop;
        // The popup starts above the screen and moves toward targetTop.
        y = -height;
        selected = 0;
        indices = new byte[4];
    }

    /** Handles pointer drag to change selected item. */
    public final boolean handlePointerDrag(int x, int y) {
        // Dragging past the row keeps the first or the last icon.
        selected = (x - this.x -
                  startX) /
                 cellWidth;
        selected = Math.max(0, Math.min(3, selected));
        return true;
    }

    /** Handles fire key to select the current item. */
    public final boolean onFire(int x, int y) {
        ((Type9Room) GameController.gameView).selectOption((byte)
            selected);
        ((AppScreen) AppCanvas.getCurrent()).goBack();
        return true;
    }

    /** Handles left/right keys for cycling selection. */
    public final boolean handleCommand(int type, int code) {
        // The right and left keys step the selection, wrapping between 0 and 3.
        if (type == 0 && code == AppCanvas.RIGHT) {
            ++selected;
            if (selected > 3) {
                selected = 0;
            }
            return true;
        }
        if (type == 0 && code == AppCanvas.LEFT) {
            --selected;
            if (selected < 0) {
                selected = 3;
            }
            return true;
        }
        return false;
    }

    /** Renders item row with selection highlight. */
    public final void paintContent() {
        if (((Type9Room)GameController.gameView).isPrimarySide() == true) {
            for (int i = 0; i < 4; i++) {
                // The primary side uses icon frames 1 to 4; the other side uses 7 to 10.
                indices[i] = (byte) (2 + i - 1);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                indices[i] = (byte) (2 + 6 + i - 1);
            }
        }
        startX = cellWidth >> 1;
        startY = cellWidth >> 1;
        for (int i = 0; i < 4; i++) {
            ((Type9Room)GameController.gameView).sprites.drawFrame(indices[i], startX + i * cellWidth, startY, 0,
                    AppCanvas.graphics);
        }
        AppCanvas.graphics.setColor(255, 0, 0);
        AppCanvas.graphics.drawRect(selected * cellWidth +
                startX, startY,
                cellWidth, cellWidth);
    }

    /** Handles command actions. */
    public final void invoke(Object cmdData) {
        UiCommand command = (UiCommand) ((Object[]) cmdData)[0];
        if (command == leftCommand) {
            ((Type9Room)GameController.gameView).selectOption((byte)
                    selected);
            ((AppScreen) AppCanvas.getCurrent()).goBack();
        }
    }
}
