import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The layout of a panel. This one puts the items one under another, or in
 * the columns that the panel's style counts (key 4) and sizes (key 5, as
 * "72,70,..."); subclasses that a style names under key 39 lay out otherwise.
 */
public class LayoutBase {
    public MenuPanel panel;
    public int padding;
    public int gap;
    public int rowSpacing;
    public int contentWidth;
    public int contentHeight;
    public int alignment;
    // the focused item's index
    public int index = -1;
    public boolean needsRowStart;
    private int columns = 1;

    public void layout(BaseItem container, int firstWidth, int width) {
        panel = (MenuPanel) container;
        // The panel's right padding serves as the layout's padding.
        padding = panel.paddingRight;
        gap = panel.horizontalSpacing;
        rowSpacing = panel.verticalSpacing;
        Settings style = panel.style;
        Integer count = style != null ? style.getInteger(4) : null;
        // A missing or non-positive count means a single column.
        columns = count != null && count.intValue() > 0 ? count.intValue() : 1;
        int[] widths = new int[columns];
        String sizes = style != null ? style.getString(5) : null;
        String[] given = sizes != null ? StringUtils.split(sizes, ',') : new String[0];
        for (int i = 0; i < columns; i++) {
            // Widths come from key 5, and the columns it leaves out share the width equally. With
            // width 240 and "72,70" over 3 columns the widths are 72, 70 and 80.
            widths[i] = i < given.length ? Integer.parseInt(given[i].trim()) : width / columns;
        }
        BaseItem[] items = panel.getItems();
        int rowY = 0;
        int rowHeight = 0;
        int columnX = 0;
        for (int i = 0; i < items.length; i++) {
            // Items fill rows left to right, so item i sits in column i % columns.
            int column = i % columns;
            if (column == 0 && i > 0) {
                rowY += rowHeight + rowSpacing;
                rowHeight = 0;
                columnX = 0;
            }
            BaseItem item = items[i];
            // A row is as tall as its tallest item.
            rowHeight = Math.max(rowHeight, item.measureHeight(widths[column], widths[column]));
            int free = widths[column] - item.width;
            // Each item is placed within its own column's width by its alignment.
            item.x = columnX + (item.centered ? free / 2 : item.rightAligned ? free : 0);
            item.y = rowY;
            item.valid = true;
            columnX += widths[column];
        }
        contentHeight = items.length > 0 ? rowY + rowHeight : 0;
        contentWidth = 0;
        for (int i = 0; i < columns; i++) {
            contentWidth += widths[i];
        }
        // The reported width never exceeds the width given, even when the key 5 sizes add up to
        // more.
        contentWidth = Math.min(contentWidth, width);
    }

    public void paint(int x, int y, int left, int right, Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        BaseItem[] items = panel.getItems();
        for (int i = 0; i < items.length; i++) {
            BaseItem item = items[i];
            int itemX = x + item.x;
            paintItem(item, itemX, y + item.y, itemX, itemX + item.width, clipX, clipY, clipW, clipH, g);
        }
    }

    /** Draws the item when it shows within the clip. */
    public final void paintItem(BaseItem item, int x, int y, int left, int right,
            int clipX, int clipY, int clipW, int clipH, Graphics g) {
        // An item is drawn only when its box overlaps the clip.
        if (y < clipY + clipH && y + item.height > clipY && x < clipX + clipW && x + item.width > clipX) {
            item.draw(x, y, left, right, g);
        }
    }

    /** Moves the focus up, down (a row) or left, right (a column); null when it can't. */
    public BaseItem findItem(int keyCode, int gameAction) {
        int step;
        // The number keys 2, 8, 4 and 6 are left out, so typing digits does not move the focus.
        if (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2) {
            step = -columns;
        } else if (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
            step = columns;
        } else if (columns > 1 && gameAction == Canvas.LEFT && keyCode != Canvas.KEY_NUM4) {
            step = -1;
        } else if (columns > 1 && gameAction == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6) {
            step = 1;
        } else {
            return null;
        }
        BaseItem[] items = panel.getItems();
        // There is no wrap. A step of the column count reaches the same column one row up or down.
        BaseItem next = searchItems(items, step > 0, Math.abs(step), false);
        if (next != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == next) {
                    focusItem(i, next, gameAction);
                }
            }
        }
        return next;
    }

    /** The next item that takes the focus from the focused one, going forward or back by step. */
    public final BaseItem searchItems(BaseItem[] items, boolean forward, int step, boolean wrap) {
        // With no focus yet (-1), a forward step of 1 starts at item 0.
        int i = index;
        for (int tries = 0; tries < items.length; tries++) {
            i += forward ? step : -step;
            if (i < 0 || i >= items.length) {
                if (!wrap) {
                    return null;
                }
                // With wrap on, stepping off one end comes back at the other.
                i = (i + items.length) % items.length;
            }
            if (items[i].focusMode != 0 && items[i].visible != 0) {
                return items[i];
            }
        }
        return null;
    }

    public final void focusItem(int i, BaseItem item, int direction) {
        index = i;
        panel.focusItem(i, item, direction);
    }

    /** Takes the first shown item of a layout as the focus's starting point. */
    public final void startRow(int i, BaseItem item) {
        index = i;
    }
}
