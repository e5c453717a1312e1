/**
 * A panel that lays out its children as a stacked list or as a grid.
 */
public class Panel extends Component {
    /**
     * The layout mode for this panel.
     */
    protected int layoutMode;

    /**
     * The number of columns to arrange the elements in.
     */
    public int columns = 1;

    /**
     * The children that appear in this panel.
     */
    public Component[] children;

    /**
     * Indicates whether the list wraps focus or not.
     */
    public boolean wrapFocus = false;

    /** The menu command of this list (ChatScreen's player list). */
    public UiCommand menuCommand;

    /**
     * The space between the current entry and the next entry.
     */
    public int gap = 1;

    /**
     * The first focusable child added to this panel.
     */
    public Component firstFocusable;

    /**
     * Should the panel automatically resize to fit its children?
     */
    public boolean autoSize = false;

    /**
     * Creates a new panel with the specified bounds.
     *
     * @param x      The x-location (commonly referred to as the left coodinate) for the upper-left corner of the panel.
     * @param y      The y-location (commonly referred to as the top coodinate) for the upper-left corner of the panel.
     * @param width  The width of the panel.
     * @param height The height of the panel.
     */
    public Panel(int x, int y, int width, int height) {
        // Layout mode 0 lays out nothing, 1 stacks children in rows, and 2 places them in a grid.
        this(x, y, width, height, 0);
    }

    /**
     * Creates a new panel with the specified bounds, and layout mode.
     *
     * @param x      The x-location (commonly referred to as the left coodinate) for the upper-left corner of the panel.
     * @param y      The y-location (commonly referred to as the top coodinate) for the upper-left corner of the panel.
     * @param width  The width of the panel.
     * @param height The height of the panel.
     * @param mode   The layout mode for the panel.
     */
    private Panel(int x, int y, int width, int height, int mode) {
        super(x, y, width, height);
        layoutMode = mode;
        children = new Component[0];
    }

    /**
     * Creates a new panel.
     */
    public Panel() {
        this(0, 0, 1, 1, 0);
    }

    /**
     * Create a new panel with the specified layout mode.
     *
     * @param mode The layout mode for the panel (0=none;1=stacked list;2=grid).
     */
    public Panel(int mode) {
        this(0, 0, 1, 1, mode);
    }

    /**
     * Adds a child component to this panel.
     *
     * @param child The child component to add to this panel.
     * @param force Whether the children are laid out right away.
     */
    public final void addChild(Component child, boolean force) {
        // Grow the list by one.

        Component[] temp = new Component[children.length + 1];
        // Each add copies the whole array into one that is one slot longer. When adding many
        // children, pass false and lay out once at the end.
        System.arraycopy(children, 0, temp, 0, children.length);
        temp[temp.length - 1] = child;
        children = temp;
        child.parent = this;
        // Only the earliest focusable child is recorded; later focusable children never replace
        // it.
        if (firstFocusable == null && child.focusable) {
            firstFocusable = child;
        }

        if (force) {
            layoutChildren();
        }
    }

    /**
     * Removes a child component from this container.
     *
     * @param component The child component to remove from this container.
     */
    public final void removeChild(Component component) {
        if (component == null || children.length == 0) {
            return;
        }

        // Removing the first focusable child resets the field to null, not to the next focusable
        // child.
        if (component == firstFocusable) {
            firstFocusable = null;
        }

        // Remove the child if found.
        Component[] temp = new Component[children.length - 1];
        boolean found = false;
        // Entries after the match shift down by one. Removing B from [A,B,C] gives [A,C]. The last
        // child is never compared inside the loop, so the test below handles that case. A
        // component that is not present leaves the children unchanged.
        for (int i = 0; i < temp.length; i++) {
            if (children[i] == component) {
                found = true;
            }
            temp[i] = children[i + (found ? 1 : 0)];
        }

        if (found || component == children[children.length - 1]) {
            children = temp;
        }
        // Layout runs even when nothing was removed.
        layoutChildren();
    }

    /**
     * Removes any children that belong to this panel.
     */
    public final void clearChildren() {
        // No layout runs here, and the removed children keep their parent field.
        firstFocusable = null;
        children = new Component[0];
    }

    /**
     * Helper for handling key presses.  When the focus key is pressed
     * on a panel, we move to the next selectable item.  Otherwise the
     * child loses its focus.  In both cases the child is then hidden.
     *
     * @param child the currently focused child component.
     */
    public final void handleFocusKey(Component child) {
        if (visible) {
            // Default case is that we move to the next item.
            if (child.focused && children.length > 1) {
                // Wrapping is forced on only for this move, so the focus key cycles from the last
                // child to the first. The caller's setting is restored afterwards.
                boolean savedWrap = wrapFocus;

                wrapFocus = true;
                moveFocus(true, getFocusedIndex(), 1);
                wrapFocus = savedWrap;
            }

            // Lose focus for the selected item.
            else {
                child.setFocused(false);
            }
            // The child is hidden in both branches.
            child.visible = false;
        }
    }

    /**
     * Gets the child at the specified location.
     *
     * @param index The location of the child component to get from this container.
     * @return The child at the specified location.
     */
    public final Component getChild(int index) {
        // An index out of range returns null rather than throwing.
        return ((children.length == 0) || (index < 0) || (index >= children.length)) ? null : children[index];
    }

    /**
     * Changes the layout mode of the panel.
     *
     * @param mode an arbitrary integer specifying the new layout mode, such as 1=stacked list.
     */
    public final void setLayoutMode(int mode) {
        layoutMode = mode;
        layoutChildren();
    }

    /**
     * Performs a layout of the child components in this container.
     */
    public void layoutChildren() {
        switch (layoutMode) {
            // Stacked rows.
            case 1: {

                // Recalculate our children.
                contentSize.height = 0;
                if (children.length != 0) {
                    columns = 1;
                    int width = 0;
                    int length = children.length;
                    if (autoSize) {
                        // Find the maximum width of all children.

                        for (int i = 0; i < length; i++) {
                            if (width < children[i].width) {
                                width = children[i].width;
                            }
                        }
                        // Shifting left by one doubles inset plus margin to cover both sides. With
                        // inset 2, margin 3 and a widest child of 100, the width becomes 110.
                        contentSize.width = width + ((padding + margin) << 1);
                        this.width = contentSize.width;
                    } else {
                        if (this.width > 0) {
                            // Without autoSize, children get the inner width. When the panel width
                            // is 0 or less, they get width 0.
                            width = this.width - ((padding + margin) << 1);
                        }
                    }

                    // Assign bounds to each child.
                    int y = 0;
                    for (int i = 0; i < length; i++) {

                        final Component child = getChild(i);
                        // Children sit at x 0, and each one starts gap pixels below the one
                        // before. With heights 20 and 20 and gap 1, the y values are 0 and 21 and
                        // the content height is 41.
                        child.setBounds(0, y, width, child.height);
                        if (child instanceof Panel) {
                            ((Panel) child).layoutChildren();
                        }
                        y = child.y + child.height + gap;
                    }
                    contentSize.height = y - gap;

                    if (this.autoSize) {
                        // An autoSize parent has this panel's old height taken off and the new one
                        // added. The parent's height then follows the change without its own
                        // relayout.
                        if (parent != null && parent instanceof Panel && ((Panel) parent).autoSize) {
                            parent.height -= height;
                        }
                        this.height = contentSize.height + ((padding + margin) << 1);
                        if (parent != null && parent instanceof Panel && ((Panel) parent).autoSize) {
                            parent.height += height;
                        }
                    } else {
                        // If our height is unset, take it from the content size.
                        if (this.height == 0) {
                            this.height = contentSize.height + ((padding + margin) << 1);
                        }
                    }
                }

                break;
            }

            // Grid layout.
            case 2: {

                // Sanity check- no children to layout.
                if (children.length == 0) {
                    break;
                }

                int cellSpace = 0;
                int maxWidth = 0, maxHeight = 0;

                for (int i = children.length; --i >= 0; ) {
                    final Component child = getChild(i);
                    maxWidth = Math.max(maxWidth, child.width);
                    maxHeight = Math.max(maxHeight, child.height);
                }

                // If our columns are specified, then we do not resize columns.
                if (columns > 0) {
                    // With fixed columns and autoSize, each cell gets an equal share of the inner
                    // width. With width 110, inset 2, margin 3 and 4 columns, each cell is 25
                    // wide. contentSize.width is 100 + 5 gaps = 105, and the width becomes 109.
                    if (autoSize && width > 0) {
                        maxWidth = (width - ((padding + margin) << 1)) / columns;
                        contentSize.width = (columns * maxWidth) + ((columns + 1) * gap);
                        width = contentSize.width + (padding << 1);
                    }
                    contentSize.width = (columns * maxWidth) + ((columns + 1) * gap);

                }
                // Otherwise autosize columns based on the width.
                else {
                    // With no columns set, as many cells of maxWidth as fit are used, at least 1.
                    // The leftover is spread over columns+1 spaces. With 100 available and
                    // maxWidth 30, that gives 3 columns and cellSpace 2.
                    int avail = width - (padding << 1);
                    columns = Math.max(avail / maxWidth, 1);
                    cellSpace = (avail - maxWidth * columns) / (columns + 1);
                }
                // Rows round up, so 7 children in 3 columns need 3 rows.
                int rows = children.length / columns;
                if (children.length % columns != 0) {
                    rows++;
                }

                contentSize.height = (rows * maxHeight) + ((rows - 1) * gap);
                for (int i = 0; i < children.length; i++) {
                    int col = i % columns;
                    int row = i / columns;

                    // Set the bounds of each child.
                    final Component child = getChild(i);
                    // Gap separates rows only. With fixed columns, cellSpace stays 0, so cells in
                    // a row touch.
                    child.setBounds(col * maxWidth + ((col + 1) * cellSpace), row * maxHeight + (row * gap), maxWidth, maxHeight);
                }

                if (autoSize) {
                    width = contentSize.width + (padding << 1);
                    height = contentSize.height + (padding << 1);
                }

                break;
            }
        }
    }

    /**
     * Gets the child count for this component.
     *
     * @return The child count for this component.
     */
    public final int getChildCount() {
        return children == null ? 0 : children.length;
    }

    /**
     * Finds the last selectable child of this panel.  If <code>recurse</code> is set and that
     * child is a panel, the search goes on inside it.
     *
     * @param recurse Whether to search inside selected child panels.
     * @return The selected child, the panel itself if it has no children or no selected child
     *         but is focusable, or <code>null</code>.
     */
    public final Component findFocusable(boolean recurse) {
        // The search runs from the last child backwards, so the highest-indexed selectable child
        // wins. Recursion descends into a selectable child panel.
        Panel panel = this;
        search:
        for (; ; ) {
            // Without children the panel itself is returned.
            if (panel.children == null) {
                return panel;
            }

            // Otherwise, if we find any selectable items, return that selected child.
            for (int i = panel.children.length; --i >= 0; ) {
                final Component child = panel.children[i];
                if (child.focused) {
                    if (recurse && child instanceof Panel) {
                        panel = (Panel) child;
                        continue search;
                    }
                    return child;
                }
            }

            // Otherwise, if the panel is focusable, return it.
            if (panel.focusable) {
                return panel;
            }
            return null;
        }
    }

    /**
     * Gets the focused child index.
     *
     * @return The index of the currently focusable child.
     */
    public final int getFocusedIndex() {
        // This uses the same rule as findFocusable: the last selectable child, or -1 when none is
        // selectable.
        if (children != null) {
            for (int i = children.length; --i >= 0; ) {
                final Component child = children[i];
                if (child.focused) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * When a container is updated, it forwards the update request
     * to all of its children.
     */
    public void update() {
        // Hidden children and their subtrees are not updated.
        super.update();
        if (children != null) {
            for (int i = children.length; --i >= 0; ) {
                if (children[i].visible) {
                    children[i].update();
                }
            }
        }
    }

    /**
     * Paints the visible children except spacers.  The selected child is painted
     * last so that it lies on top of the others.
     */
    public void paintChildren() {
        // Shift the graphics context by the scroll offset (paint() already moved it to the panel).
        AppCanvas.graphics.translate(-scrollX, -scrollY);

        // Paint the children.
        if (children != null) {
            // The selected child is painted after the others.
            Component focused = findFocusable(false);

            // The translation above must stay paired with the one at the end, or later painting is
            // shifted. Spacers and hidden children are never painted. The selected child is
            // skipped here so it is painted last, on top.
            int length = children.length;
            for (int i = 0; i < length; i++) {
                if (!children[i].visible) {
                    continue;
                }

                // Draw the child.
                if (focused != children[i] && !(children[i] instanceof Spacer)) {
                    children[i].paint();
                }
            }

            // Now paint the selected child.
            if (focused != this && focused != null && !(focused instanceof Spacer)) {
                // This is skipped when findFocusable returned the panel itself.
                focused.paint();
            }
        }

        // Undo the translation.
        AppCanvas.graphics.translate(scrollX, scrollY);
    }

    /**
     * Paints the background for this component.
     */
    public void paintBackground() {
        super.paintBackground();
    }

    /**
     * Moves the focus within this panel.  The following rules explain how the
     * focus is moved.
     * <p/>
     * <UL>
     * <LI>Forward moves the focus to the next selectable item, and skips
     * non-selectable items.  If the current selection is the last entry,
     * the focus is moved to the top entry if the wrap setting is activated.
     * </LI>
     * <p/>
     * <LI>Backward moves the focus to the previous selectable item, and skips
     * non-selectable items.  If the current selection is the first entry and
     * the wrap setting is active, the focus is moved to the bottom entry.</LI>
     * </UL>
     *
     * @param forward   True for forward focus updates.
     * @param fromIndex The index to move the focus from.
     * @param offset    The offset to increment in the array.
     * @return True if the focus was moved.
     */
    public final boolean moveFocus(boolean forward, int fromIndex, int offset) {
        int i;

        // Do we have a null children list?  This can occur when
        // we have set the layout mode but haven't added any children
        // to our view.
        if (children == null || children.length == 0) {
            return false;
        }

        // Find the first focusable item.
        for (i = 0; i < children.length; i++) {
            // This only checks that some visible focusable child exists; the move itself starts
            // from fromIndex.
            if (children[i].focusable && children[i].visible) {
                break;
            }
        }

        // There are no visible focusable items, so return.
        if (i >= children.length) {
            return false;
        }

        // Calculate the new forward index.
        int newIndex = fromIndex + (forward ? offset : -offset);

        // If we hit the end of the list, wrap the focus back to the top
        // if the wrap option is activated.
        if (newIndex < 0) {
            // Without wrapping, an index past either end falls back to fromIndex, so the test
            // below returns false.
            newIndex = (wrapFocus ? children.length - 1 : fromIndex);
        } else if (newIndex >= children.length) {
            newIndex = (wrapFocus ? 0 : fromIndex);
        }

        // If the new index is the same as the current selection, then
        // return false.  Avoid processing the first selection.
        if (fromIndex == newIndex || (fromIndex > 0 && children[fromIndex] == children[newIndex])) {
            // This also returns false when both indices hold the same child object. That test is
            // skipped for fromIndex 0 or less.
            return false;
        }

        // If the component is not visible or focusable, skip it.
        final Component child = children[newIndex];
        // A hidden or non-focusable target is stepped over by recursing from it with the same
        // offset.
        if (child.visible && child.focusable) {

            // Make sure we set the focus on the most intimate
            // component or close to it.  This allows recursive
            // movements to find appropriate locations within containers.
            if (child instanceof Panel) {
                // A panel target passes focus down to its deepest first-focusable descendant.
                final Component srcChild = ((Panel) child).getDeepestFocusedChild();
                srcChild.focus();
            } else {
                child.focus();
            }
            return true;
        }

        // Since we didn't find the next focusable item, we recursively
        // check our list again.
        return moveFocus(forward, newIndex, offset);
    }


    /**
     * Follows the first focusable children down through nested panels and returns the first
     * one that is no panel, or the last panel reached.
     */
    public final Component getDeepestFocusedChild() {

        // Descent follows firstFocusable, not the selectable flag used by findFocusable.
        Panel panel = this;
        // As long as the first focusable child is visible, focusable and a panel, descend into it.
        while (panel.firstFocusable != null && panel.firstFocusable.visible && panel.firstFocusable.focusable) {
            if (!(panel.firstFocusable instanceof Panel)) {
                return panel.firstFocusable;
            }
            panel = (Panel) panel.firstFocusable;
        }
        return panel;
    }


    /**
     * Passes an command to the target component.
     * <p/>
     * A panel first checks if its selected child accepts this command and if so returns <code>true</code> right away.
     * <p/>
     * If the command was not consumed (i.e. the child's handleCommand method returned <code>false</code>) then a panel itself
     * will consume cursor commands only, to navigate between its children.
     *
     * @param commandType     A predefined type of a command that this component should accept.
     * @param commandArgument Optional additional information for this command.
     * @return <code>true</code> if this component accepts (and consumes) the command, <code>false</code> otherwise.
     */
    public boolean handleCommand(final int commandType, final int commandArgument) {
        final boolean consumed = false;
        // The selected child gets the command first. Only when the child does not consume it does
        // the panel navigate.
        final Component focusedChild = findFocusable(false);
        if ((focusedChild != this) && (focusedChild != null)) {
            if (focusedChild.handleCommand(commandType, commandArgument)) {
                return true;
            }
        }
        // if the focused child is this then we unconditionally use the default panel behaviour.
        if ((commandType == 0) && (commandArgument == AppCanvas.LEFT) && (layoutMode != 1)) {
            // Focus the previous child.
            return moveFocus(false, getFocusedIndex(), 1);
        }
        // Arguments -3 and -4 move one child back or forward. The stacked layout leaves them
        // unconsumed.
        if ((commandType == 0) && (commandArgument == AppCanvas.RIGHT) && (layoutMode != 1)) {
            // Focus the next child.
            return moveFocus(true, getFocusedIndex(), 1);
        }
        // Arguments -2 and -1 step by columns. In a grid that is one row; in the stacked layout,
        // where columns is 1, it is one child.
        if ((commandType == 0) && (commandArgument == AppCanvas.DOWN)) {
            // Move forward by one row.
            return moveFocus(true, getFocusedIndex(), columns);
        }
        if ((commandType == 0) && (commandArgument == AppCanvas.UP)) {
            // Move back by one row.
            return moveFocus(false, getFocusedIndex(), columns);
        }
        return consumed;
    }

    public boolean handlePointerPress(int x, int y) {
        final Component component = findChildAt(x, y);
        // A hit on the panel itself falls back to the default component handling.
        if (component == this) {
            return super.handlePointerPress(x, y);
        }
        if (component != null) {
            return component.handlePointerPress(x, y);
        } else {
            return false;
        }
    }

    public final boolean handlePointerRelease(int x, int y) {
        final Component component = findChildAt(x, y);
        if (component == this) {
            return super.handlePointerRelease(x, y);
        }
        if (component != null) {
            return component.handlePointerRelease(x, y);
        } else {
            return false;
        }
    }

    /**
     * The search runs last to first, so later children win when bounds overlap. A visible panel
     * containing the point is entered, and x and y are compared unchanged at every level. It
     * returns a focusable leaf, the innermost panel reached if that panel is focusable and holds
     * the point, or null. It never returns to an outer panel.
     */
    private Component findChildAt(int x, int y) {
        Panel panel = this;
        search:
        for (; ; ) {
            for (int i = panel.children.length - 1; i >= 0; i--) {
                final Component c = panel.getChild(i);
                if (!c.visible) {
                    continue;
                }
                if (c.contains(x, y)) {
                    if (c instanceof Panel) {
                        panel = (Panel) c;
                        continue search;
                    } else if (c.focusable) {
                        return c;
                    }
                }
            }
            if (panel.focusable && panel.contains(x, y)) {
                return panel;
            }
            return null;
        }
    }


    public final boolean isReady() {
        return this.ready;
    }

    public final boolean isCached() {
        return this.cached;
    }

    public final void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Every bounds change lays the children out again.
        layoutChildren();
    }

    public final boolean containsChild(Component cell) {
        // Matching is by identity, not equals.
        for (int i = children.length - 1; i >= 0; i--) {
            if (children[i] == cell) {
                return true;
            }
        }
        return false;
    }
}
