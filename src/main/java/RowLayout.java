import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * Defines the layout policy to arrange the items of a panel in rows top to bottom,
 * starting a new row when the available width is exceeded. The focus traversal
 * policy is <i>up</i>, <i>down</i>, <i>left</i> and <i>right</i>; the number keys
 * &quot;2&quot;, &quot;4&quot;, &quot;6&quot; and &quot;8&quot; do not move the focus.
 */
public final class RowLayout extends LayoutBase {

    /**
     * Completed rows, each a list of items
     */
    private CommandList rows;
    /**
     * Temporary information about the current row during layout
     */
    private CommandList currentRow;
    /**
     * Temporary information about the current row during layout
     */
    private int rowWidth, rowHeight;
    /**
     * Last focused item's horizontal position
     */
    private int focusX = -1;
    /**
     * Top position of the next row
     */
    private int rowY;

    public RowLayout() {
    }

    /**
     * Implements the row algorithm
     */
    public final void layout(BaseItem c, int firstWidth, int width) {
        // Rebuilds rows, positions and content size from scratch on each call. The final flush
        // passes no flags, so the last row is left- and top-aligned unless an item forced its own
        // flush.
        BaseItem[] comps;
        MenuPanel cont;
        BaseItem comp;
        cont = (MenuPanel) c;
        panel = cont;
        comps = cont.getItems();
        padding = cont.paddingRight;
        rowHeight = rowWidth = 0;
        contentWidth = contentHeight = 0;
        // current row items
        currentRow = new CommandList();
        // vertical item list
        rows = new CommandList();
        boolean allInvisible;
        allInvisible = true;
        rowY = 0;
        for (int i = 0; i < comps.length; i++) {
            comp = comps[i];
            if (comp.visible != 0) {
                allInvisible = false;
            }
            placeItem(i, comp, firstWidth, width);
        }
        flushRow(width, 0);
        alignment = allInvisible ? 0 : 3;
    }

    /**
     * Tries to fit the given component into the current row. If the width of
     * the row exceeds the available width, a new row will be started.
     */
    private void placeItem(int idx, BaseItem comp, int firstWidth, int contWidth) {
        boolean expand;
        int rflags = comp.layoutFlags;
        expand = ((rflags & Item.LAYOUT_EXPAND) == Item.LAYOUT_EXPAND);
        // Measuring with LAYOUT_EXPAND cleared gives the item's natural width. XOR clears the bit
        // only because it is known to be set, and the original flags are restored right after
        // measuring.
        if (expand) {
            /* temporarily turn off LAYOUT_EXPAND while measuring */
            comp.setLayoutFlags(rflags ^ Item.LAYOUT_EXPAND);
        }
        if (needsRowStart && comp.visible != 0) {
            startRow(idx, comp);
            needsRowStart = false;
        }
        // compute how much space we have left
        int rowGap = rowWidth + gap;
        int compWidth = comp.measureWidth(firstWidth, contWidth);
        int compHeight = comp.measureHeight(firstWidth, contWidth);
        if (expand) {
            /* reenable LAYOUT_EXPAND again */
            comp.setLayoutFlags(rflags);
        }
        // flush any pending items to a row
        if (Item.LAYOUT_NEWLINE_BEFORE == (rflags & Item.LAYOUT_NEWLINE_BEFORE) || expand || rowGap + compWidth > contWidth) {
            flushRow(contWidth, rflags);
        }
        // add the component to the run
        rowWidth += compWidth;
        if (currentRow.size == 0) {
            rowHeight = compHeight;
        } else {
            if (rowHeight < compHeight) {
                rowHeight = compHeight;
            }
            /*
             * add the gap only if some components are already placed
             */
            rowWidth += gap;
        }
        currentRow.add(comp);

        if (Item.LAYOUT_NEWLINE_AFTER == (rflags & Item.LAYOUT_NEWLINE_AFTER)) {
            flushRow(contWidth, rflags);
        }
    }

    /**
     * Positions all components of the current row.
     */
    private void flushRow(int contWidth, int layoutFlags) {
        if (currentRow.size == 0) {
            return;
        }
        // Free space is the width left after gaps and item widths. Example: contWidth 100, three
        // items of width 20 and gap 5 leave 100 - 10 - 60 = 30. Right alignment then starts at 30
        // and centering at 15.
        int wMinusGaps = contWidth - (currentRow.size - 1) * gap;
        int freeSpace = wMinusGaps;
        int y = rowY;
        rowY += rowHeight + rowSpacing;
        int x = 0;
        BaseItem comp;
        // layout components along an imaginary line
        for (int i = 0; i < currentRow.size; i++) {
            comp = (BaseItem) currentRow.get(i);
            comp.y = y;
            comp.x = x;
            if (Item.LAYOUT_EXPAND == (layoutFlags & Item.LAYOUT_EXPAND)) {
                comp.measureWidth(contWidth - x, contWidth - x);
            }
            x += comp.width;
            freeSpace -= comp.width;
        }
        currentRow.get(0);
        int xPos = 0;
        // horizontal alignment of the row
        switch (layoutFlags & Item.LAYOUT_CENTER) {
            case Item.LAYOUT_RIGHT:
                xPos = freeSpace;
                break;
            case Item.LAYOUT_CENTER:
                xPos = freeSpace >> 1;
                break;
        }
        for (int i = 0; i < currentRow.size; i++) {
            comp = (BaseItem) currentRow.get(i);
            comp.x = xPos;
            xPos += comp.width + gap;
            // all components have the same y start
            comp.y = contentHeight;
            if (Item.LAYOUT_VEXPAND != (layoutFlags & Item.LAYOUT_VEXPAND)) {
                // BOTTOM and VCENTER shift each item by its spare height within the row; TOP keeps
                // it at the row's top.
                switch (layoutFlags &= Item.LAYOUT_VCENTER) {
                    case Item.LAYOUT_BOTTOM:
                        comp.y += rowHeight - comp.height;
                        break;
                    case Item.LAYOUT_VCENTER:
                        comp.y += (rowHeight - comp.height) >> 1;
                        break;
                }
            }
        }
        // Spacing goes only between rows: heights 10 and 12 with spacing 2 give a contentHeight of
        // 24.
        contentHeight += (rows.size == 0 ? 0 : rowSpacing) + rowHeight;
        if (rowWidth > contentWidth) {
            contentWidth = rowWidth;
        }
        rows.add(currentRow);
        // reset row parameters
        rowHeight = rowWidth = 0;
        currentRow = new CommandList();
    }

    /**
     * Paints all currently visible components.
     */
    public final void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // current clip area
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        BaseItem comp;
        for (int i = 0; i < rows.size; i++) {
            CommandList row;
            row = (CommandList) rows.get(i);
            for (int j = 0; j < row.size; j++) {
                comp = (BaseItem) row.get(j);
                int cx, cy;
                cx = x + comp.x;
                cy = y + comp.y;
                // Each item is clipped horizontally to the overlap of its own span with
                // leftBorder..rightBorder.
                paintItem(comp, cx, cy, Math.max(leftBorder, cx), Math.min(rightBorder, cx + comp.width),
                        clipX, clipY, clipW, clipH, g);
            }
        }
    }

    /**
     * Focus traversal for the <i>row</i> layout.
     */
    public final BaseItem findItem(int extKeyCode, int gameAction) {
        // With no laid-out rows, nothing can take focus. An index of -1 or one past the items
        // moves focus to the first visible item.
        if (rows.size == 0) {
            return null;
        }
        BaseItem[] comps = panel.getItems();
        // check whether current index is valid
        if (index >= comps.length || index == -1) {
            for (int i = 0; i < comps.length; i++) {
                if (comps[i].visible != 0) {
                    focusItem(i, comps[i], gameAction);
                    return comps[i];
                }
            }
            return null;
        }
        // Finds the selected item's row and its horizontal center; an item found in no row uses
        // row 0 and x 0.
        BaseItem selected = comps[index];
        int row = 0;
        int currX = 0;
        BaseItem comp;
        outer:
        for (int i = 0; i < rows.size; i++) {
            CommandList cols = (CommandList) rows.get(i);
            for (int j = 0; j < cols.size; j++) {
                comp = (BaseItem) cols.get(j);
                if (comp == selected) {
                    row = i;
                    currX = comp.x + (comp.width >> 1);
                    break outer;
                }
            }
        }

        BaseItem focus = null;

        // focusX keeps the column of the first vertical move, so repeated up or down presses
        // follow one column. Rows with no visible item are skipped. Keys 2, 4, 6 and 8 are
        // excluded even when they map to these actions.
        if (Canvas.UP == gameAction && Canvas.KEY_NUM2 != extKeyCode) {
            if (focusX == -1) {
                focusX = currX;
            }
            while (row > 0) {
                row--;
                if ((focus = nearestItem((CommandList) rows.get(row), focusX)) != null) {
                    break;
                }
            }
        } else if (Canvas.DOWN == gameAction && Canvas.KEY_NUM8 != extKeyCode) {
            if (focusX == -1) {
                focusX = currX;
            }
            while (row < rows.size - 1) {
                row++;
                if ((focus = nearestItem((CommandList) rows.get(row), focusX)) != null) {
                    break;
                }
            }
        } else if (Canvas.RIGHT == gameAction && Canvas.KEY_NUM6 != extKeyCode) {
            // Horizontal moves clear the remembered column.
            focusX = -1;
            // reset focus for other rows
            focus = searchItems(comps, true, 1, false);
        } else if (Canvas.LEFT == gameAction && Canvas.KEY_NUM4 != extKeyCode) {
            focusX = -1;
            // reset focus for other rows
            focus = searchItems(comps, false, 1, false);
        }
        // The found item is focused under its index in the panel's item list.
        if (focus != null) {
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] == focus) {
                    focusItem(i, focus, gameAction);
                    break;
                }
            }
            return focus;
        }
        // check whether current index is valid
        if (index >= comps.length) {
            for (int i = 0; i < comps.length; i++) {
                if (comps[i].visible != 0) {
                    focusItem(i, comps[i], gameAction);
                    return comps[i];
                }
            }
        }
        return focus;
    }

    /**
     * Returns the visible item of the row whose center is closest to the given
     * horizontal position, or null if the row has no visible item.
     */
    private static BaseItem nearestItem(CommandList comps, int currX) {
        // Ties keep the earliest item; a visible item whose center is 60000 or more from currX is
        // never chosen.
        BaseItem focus = null;
        BaseItem comp = null;
        int minDiff = 60000;
        int compX = 0;
        for (int j = 0; j < comps.size; j++) {
            comp = (BaseItem) comps.get(j);
            if (comp.visible == 0) {
                continue;
            }
            compX = comp.x + (comp.width >> 1);
            int diff = currX - compX;
            if (diff < 0) {
                diff = -diff;
            }
            if (diff < minDiff) {
                minDiff = diff;
                focus = comp;
            }
        }
        return focus;
    }
}
