/*
 * Draws and navigates a scrollable grid of item cells owned by a BoardListScreen, which holds the
 * selected index, the layout mode and the cell size. Painting, key handling and pointer hits all
 * compute a cell's position the same way: x = col * cell + gap * (col + 1), y = row * cell. The
 * col and row come from the item index and the panel's column count. Key presses move the shared
 * selection and scroll it into view; a pointer press selects the cell under the point.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

final class ItemGridPanel extends Panel {
    /**
     * Fixed at construction, so painting and hit tests cover only the items present then, while
     * key navigation uses the Vector's live size.
     */
    private int itemCount;
    private final Vector items;
    private final BoardListScreen grid;

    ItemGridPanel(BoardListScreen grid, int index, Vector items) {
        super(2);
        this.grid = grid;
        this.items = items;
        this.itemCount = this.items.size();
    }

    public final void paintContent() {
        // Shifting the origin by the scroll offset lets cells be drawn in content coordinates; the
        // closing translate at the end undoes it.
        AppCanvas.graphics.translate(-this.scrollX, -this.scrollY);
        for (int i = 0; i < this.itemCount; i++) {
            int col = i % this.columns;
            int row = i / this.columns;
            // For example, with 4 columns, 40 px cells and a gap of 4, index 6 is col 2, row 1,
            // drawn at x = 80 + 12 = 92, y = 40; rows have no vertical gap.
            int x = col * BoardListScreen.getCellWidth(this.grid) + (this.gap * (col + 1));
            int y = row * BoardListScreen.getCellWidth(this.grid);
            // Cells wholly above or below the visible area are skipped.
            if (y - this.scrollY + BoardListScreen.getCellWidth(this.grid) < 0 || y - this.scrollY > this.viewHeight) {
            } else {
                // The selection highlight is drawn only while the panel has focus, and before the
                // icon, so the icon sits on top of it.
                if (this.focused && i == this.grid.selectedIndex) {
                    AppCanvas.graphics.setColor(Metrics.selectionFill);
                    AppCanvas.graphics.fillRoundRect(x, y, BoardListScreen.getCellWidth(this.grid) - 1, BoardListScreen.getCellWidth(this.grid) - 1, Metrics.cornerRadius, Metrics.cornerRadius);
                    AppCanvas.graphics.setColor(Metrics.selectionBorder);
                    AppCanvas.graphics.drawRoundRect(x, y, BoardListScreen.getCellWidth(this.grid) - 1, BoardListScreen.getCellWidth(this.grid) - 1, Metrics.cornerRadius, Metrics.cornerRadius);
                }
                ItemData entry = (ItemData) this.items.elementAt(i);
                // layoutMode picks the small (0) or large (1) icon set, indexed by the room's skin
                // index and the entry id, centred in the cell (anchor 3 is HCENTER | VCENTER); any
                // other mode draws no icon.
                switch (this.grid.layoutMode) {
                    case 0:
                        if (Resources.iconsSmall == null) {
                            // The next cell is taken (a return here skipped the closing translate,
                            // leaving the graphics origin shifted for whatever painted next).
                            continue;
                        }
                        AppCanvas.graphics.drawImage(Assets.iconsSmall[BoardListScreen.roomInfo.skinIndex][entry.id], x + (BoardListScreen.getCellWidth(this.grid) >> 1), y + (BoardListScreen.getCellWidth(this.grid) >> 1), 3);
                        break;
                    case 1:
                        if (Resources.iconsLarge == null) {
                            continue;
                        }
                        AppCanvas.graphics.drawImage(Assets.iconsLarge[BoardListScreen.roomInfo.skinIndex][entry.id], x + (BoardListScreen.getCellWidth(this.grid) >> 1), y + (BoardListScreen.getCellWidth(this.grid) >> 1), 3);
                        break;
                }
                try {
                    // The badge goes in the cell's top-left corner, 2 px in.
                    if (entry.flag && Resources.badgeImage != null) {
                        AppCanvas.graphics.drawImage(Resources.badgeImage, x + 2, y + 2, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry type is drawn as text with anchor HCENTER | TOP, raised by half a line
                // so it sits centred on the cell centre.
                Resources.nameRenderer.drawText(AppCanvas.graphics, new StringBuffer().append("").append(entry.type).toString(), x + (BoardListScreen.getCellWidth(this.grid) >> 1), (y + (BoardListScreen.getCellWidth(this.grid) >> 1)) - (Resources.nameRenderer.lineHeight() >> 1), 17);
                if (entry.count > 0) {
                    TextRenderer renderer = Resources.textRenderer;
                    Graphics gfx = AppCanvas.graphics;
                    StringBuffer buffer = new StringBuffer();
                    ItemData itemData = entry;
                    // The grouped count text is computed once and cached in name; later paints
                    // reuse it.
                    if (itemData.name == null) {
                        itemData.name = TimeFormat.formatGrouped((long) itemData.count);
                    }
                    // Anchor 24 is RIGHT | TOP, which puts the count and its localized suffix in
                    // the cell's bottom-right corner, inset by Metrics.badgeInset.
                    renderer.drawText(gfx, buffer.append(itemData.name).append(LocaleStrings.getString(202)).toString(), (x + BoardListScreen.getCellWidth(this.grid)) - Metrics.badgeInset, ((y + BoardListScreen.getCellWidth(this.grid)) - Resources.textRenderer.lineHeight()) - Metrics.badgeInset, 24);
                }
            }
        }
        AppCanvas.graphics.translate(this.scrollX, this.scrollY);
    }

    public final boolean handleCommand(int type, int code) {
        // Only type 0 events are handled; any other type returns false without scrolling.
        if (type != 0) {
            return false;
        }
        boolean handled = false;
        if (code == AppCanvas.DOWN) {
            // Down and up move by a full row, and stepping past either end wraps to the first or
            // last item rather than the same column. For example, with 10 items and 4 columns,
            // index 8 moved down gives 12, which wraps to 0.
            this.grid.selectedIndex += this.columns;
            if (this.grid.selectedIndex >= this.items.size()) {
                this.grid.selectedIndex = 0;
            }
            handled = true;
        } else if (code == AppCanvas.UP) {
            this.grid.selectedIndex -= this.columns;
            if (this.grid.selectedIndex < 0) {
                this.grid.selectedIndex = this.items.size() - 1;
            }
            handled = true;
        } else if (code == AppCanvas.RIGHT) {
            this.grid.selectedIndex++;
            if (this.grid.selectedIndex >= this.items.size()) {
                this.grid.selectedIndex = 0;
            }
            handled = true;
        } else if (code == AppCanvas.LEFT) {
            this.grid.selectedIndex--;
            if (this.grid.selectedIndex < 0) {
                this.grid.selectedIndex = this.items.size() - 1;
            }
            handled = true;
        }
        // The selected cell is scrolled into view after every type 0 event, even for keys that
        // changed nothing.
        int col = this.grid.selectedIndex % this.columns;
        int row = this.grid.selectedIndex / this.columns;
        scrollTo(col * BoardListScreen.getCellWidth(this.grid) + (this.gap * (col + 1)), row * BoardListScreen.getCellWidth(this.grid), BoardListScreen.getCellWidth(this.grid), BoardListScreen.getCellWidth(this.grid));
        return handled;
    }

    public final boolean handlePointerPress(int x, int y) {
        super.handlePointerPress(x, y);
        for (int i = 0; i < this.itemCount; i++) {
            int col = i % this.columns;
            int row = i / this.columns;
            int cellX = col * BoardListScreen.getCellWidth(this.grid) + (this.gap * (col + 1));
            int cellY = row * BoardListScreen.getCellWidth(this.grid);
            // The pointer is turned into content coordinates by removing the panel origin and
            // padding and adding the scroll offset; the bounds are strict, so a press exactly on a
            // cell edge selects nothing.
            int absX = (((x - this.originX) - this.padding) + this.scrollX);
            int absY = (((y - this.originY) - this.padding) + this.scrollY);
            if (absX > cellX && absX < cellX + BoardListScreen.getCellWidth(this.grid) && absY > cellY && absY < cellY + BoardListScreen.getCellWidth(this.grid)) {
                this.grid.selectedIndex = i;
                return true;
            }
        }
        // A miss returns false whatever the superclass call did.
        return false;
    }
}
