/*
 * Holds a list of child items, hands their placement and painting to a LayoutBase, and tracks
 * which child has the focus. The focus moves through focusItem, which gives the child its focused
 * style and records the child's box as a request to scroll into view; leaveItem later gives the
 * old child back the style it saved. Only the panel whose owner is not a MenuPanel scrolls: when
 * it paints, scrollIntoView follows the chain of focused nested panels to the deepest pending
 * request and clamps scrollY through restoreScroll. Keys go first to the focused child, then to
 * the layout, and only after that scroll the text.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The container: lays its items out with its style's layout (key 39, or
 * columns, key 4), moves the focus between them with up and down, and
 * scrolls when it is the screen's panel.
 */
public class MenuPanel extends BaseItem {
    public CommandList items = new CommandList();
    /**
     * Alias of the list's backing array; add refreshes it because growing the list replaces that
     * array.
     */
    public Object[] itemArray = items.items;
    public LayoutBase layoutView;
    public Marker popup;

    // focus
    public boolean focusFirst;
    public int selectedIndex = -1;
    public BaseItem selectedItem;
    public BaseItem currentItem;
    /**
     * Index of the last focused child. leaveItem does not clear it, so swapStyle can focus the
     * same child when the panel is entered again.
     */
    public int cursor = -1;
    public boolean focused;
    public Settings focusStyle;
    public Settings savedStyle;
    /**
     * Set together with pendingIndex to focus a child at the next layout; the request is acted on
     * only while that index is still within the list.
     */
    public boolean pendingScroll;
    public int pendingIndex;
    // the focused item's own style, given back when it loses the focus
    private Settings itemStyle;

    // scrolling
    public int scrollOffset;
    public int scrollX;
    public int scrollY;
    /**
     * Height of the visible area, set by setAvailableHeight; the scroll limits and scroll steps
     * are computed from it.
     */
    public int visibleHeight;
    // the part of the content to scroll into view; viewX -9999: none
    public int viewX = -9999;
    public int viewY;
    public int viewWidth;
    public int viewHeight;
    public int firstVisibleIndex;
    public boolean expanded;
    public int offsetX;
    public int offsetY;
    public boolean embedded;
    public boolean fullWidth;
    // true once laid out
    public boolean dirty;

    public MenuPanel(boolean focusFirst) {
        this(null, focusFirst, null, -1);
    }

    public MenuPanel(String label, boolean focusFirst, Settings style, int height) {
        super(label, 0, 0, style);
        this.focusFirst = focusFirst;
        this.prefHeight = height;
        // The default layout is created only when none has been set yet.
        if (layoutView == null) {
            layoutView = new LayoutBase();
        }
    }

    public final void add(BaseItem item) {
        item.owner = this;
        items.add(item);
        itemArray = items.items;
        if (item.focusMode != 0) {
            focusMode = 1;
        }
        invalidate();
    }

    public final void set(int index, BaseItem item) {
        BaseItem previous = get(index);
        item.owner = this;
        items.items[index] = item;
        // Clearing currentItem first makes focusItem treat the replacement as newly focused and
        // give it the focused style.
        if (previous == currentItem) {
            currentItem = null;
            focusItem(index, item, 0);
        }
        invalidate();
    }

    public final BaseItem get(int index) {
        return (BaseItem) items.get(index);
    }

    public final int getItemCount() {
        return items.size;
    }

    public final BaseItem[] getItems() {
        BaseItem[] all = new BaseItem[items.size];
        items.toArray(all);
        return all;
    }

    private boolean isRoot() {
        return !(owner instanceof MenuPanel);
    }

    public void layout(int firstWidth, int width) {
        if (isRoot()) {
            focused = true;
        }
        // A focus request left for layout time takes priority over focusing the first item.
        if (pendingScroll && pendingIndex < items.size) {
            pendingScroll = false;
            focusItem(pendingIndex, get(pendingIndex), 0);
        } else if (focused && currentItem == null && (focusFirst || isRoot())) {
            focusFirstItem();
        }
        if (currentItem != null) {
            // the focused item keeps its focused look when it is given its plain style again
            currentItem.applyStyle(currentItem.style);
        }
        // Layout runs after the focus and styles are settled, so children are measured in their
        // current look.
        layoutView.layout(this, firstWidth, width);
        contentWidth = layoutView.contentWidth;
        contentHeight = layoutView.contentHeight;
        dirty = true;
    }

    public void paint(int x, int y, int left, int right, Graphics g) {
        if (isRoot()) {
            // Only the screen's panel applies pending scroll requests, and it does so each time it
            // paints.
            scrollIntoView();
        }
        layoutView.paint(x, y + scrollY, left, right, g);
    }

    // Scrolls the screen's panel to the part of its content that a focus change asked for.
    private void scrollIntoView() {
        int top = 0;
        int bottom = -1;
        MenuPanel panel = this;
        int origin = contentTop;
        // Walks down through nested focused panels, adding each child's y and content top to
        // origin so that a nested request is expressed in this panel's coordinates. A deeper
        // pending request overwrites a shallower one, and each request found is cleared.
        while (panel != null) {
            if (panel.viewX != -9999) {
                top = origin + panel.viewY;
                bottom = top + panel.viewHeight;
                panel.viewX = -9999;
            }
            if (!(panel.currentItem instanceof MenuPanel)) {
                break;
            }
            origin += panel.currentItem.y + panel.currentItem.contentTop;
            panel = (MenuPanel) panel.currentItem;
        }
        // Example: visibleHeight 100, request top 150 and bottom 180, scrollY 0. Since 180 > 100,
        // scrollY becomes -80; 150 - 80 = 70 is not above the top, so it stays. The top check runs
        // second, so a request taller than the view shows its top.
        if (bottom >= top) {
            if (bottom + scrollY > visibleHeight) {
                scrollY = visibleHeight - bottom;
            }
            if (top + scrollY < 0) {
                scrollY = -top;
            }
        }
        restoreScroll(scrollY);
    }

    public final void restoreScroll(int scroll) {
        // Keeps scrollY between min(0, visibleHeight - height) and 0. With height 300 and
        // visibleHeight 100, -250 becomes -200 and 20 becomes 0; content no taller than the view
        // never scrolls.
        scrollY = Math.max(Math.min(0, visibleHeight - height), Math.min(0, scroll));
        scrollOffset = scrollY;
    }

    public final int getScrollY() {
        return scrollY;
    }

    public final void setAvailableHeight(int height) {
        visibleHeight = height;
    }

    /** Focuses the item, giving it its focused style (key 1 of its style, or this panel's). */
    public final void focusItem(int index, BaseItem item, int direction) {
        // Styles are swapped only when the focus moves to a different child; refocusing the same
        // child just records the scroll request again.
        if (currentItem != item) {
            leaveItem();
            Settings style = item.style != null ? (Settings) item.style.getObject(1) : null;
            // Keeps the style that swapStyle hands back, so leaveItem can restore it.
            itemStyle = item.swapStyle(style != null ? style : focusStyle, 1);
        }
        selectedIndex = cursor = index;
        selectedItem = currentItem = item;
        layoutView.index = index;
        // Any viewX other than -9999 marks a pending scroll request for scrollIntoView.
        viewX = item.x;
        viewY = item.y;
        viewWidth = item.width;
        viewHeight = item.height;
    }

    private void leaveItem() {
        BaseItem item = currentItem;
        if (item == null) {
            return;
        }
        currentItem = selectedItem = null;
        item.applyTheme(itemStyle);
        item.state = 0;
        // Leaving a nested panel also leaves its focused child, down the whole chain.
        if (item instanceof MenuPanel) {
            MenuPanel panel = (MenuPanel) item;
            panel.leaveItem();
            panel.focused = false;
        }
    }

    /** Entering a panel focuses its item under the cursor, or its first one; its own style stays. */
    public Settings swapStyle(Settings style, int elementState) {
        state = elementState;
        focused = true;
        // The remembered cursor is used only if it is still in range and that child still takes
        // the focus.
        if (cursor >= 0 && cursor < items.size && get(cursor).focusMode != 0) {
            focusItem(cursor, get(cursor), 0);
        } else {
            focusFirstItem();
        }
        // Returning its own style means leaveItem gives the panel back that style; the style
        // passed in is not used.
        return this.style;
    }

    // Focuses the first item that takes the focus, if there is one.
    private void focusFirstItem() {
        for (int i = 0; i < items.size; i++) {
            BaseItem item = get(i);
            // Hidden children (visible 0) are skipped; if no child qualifies, the focus stays as
            // it was.
            if (item.focusMode != 0 && item.visible != 0) {
                focusItem(i, item, 0);
                return;
            }
        }
    }

    public final void setSelected(int index) {
        if (index >= 0 && index < items.size) {
            focusItem(index, get(index), 0);
        }
    }

    public final void ensureVisible(int index) {
        setSelected(index);
    }

    public boolean handleKey(int keyCode, int gameAction) {
        if (currentItem != null && currentItem.handleKey(keyCode, gameAction)) {
            return true;
        }
        // A non-null result means the layout moved the focus to another child.
        if (layoutView.findItem(keyCode, gameAction) != null) {
            return true;
        }
        // nothing more to focus that way: the screen's panel scrolls its text
        if (isRoot() && height > visibleHeight) {
            int step = 0;
            // Up raises scrollY to show content above, by a third of the view per press. The digit
            // keys 2 and 8 don't scroll, even when they are reported as UP or DOWN.
            if (gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2) {
                step = visibleHeight / 3;
            } else if (gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8) {
                step = -visibleHeight / 3;
            }
            int previous = scrollY;
            restoreScroll(scrollY + step);
            // The key counts as used only if scrolling changed anything, so at either end it
            // passes on.
            return scrollY != previous;
        }
        return false;
    }

    public final boolean handleKeyPressed(int keyCode, int gameAction) {
        return handleKey(keyCode, gameAction);
    }

    public final boolean handleKeyRepeated(int keyCode, int gameAction) {
        // Only repeats of negative key codes are handled; repeats of character keys are ignored.
        return keyCode < 0 && handleKey(keyCode, gameAction);
    }

    public final boolean handleKeyReleased(int keyCode, int gameAction) {
        return false;
    }

    /** Takes a style; the screen's panel leaves the background and border to its screen. */
    public final void applyStyle(Settings style, boolean ignoreBackground) {
        setStyle(style);
        if (ignoreBackground) {
            background = null;
            border = null;
        }
    }

    public void applyStyle(Settings style) {
        super.applyStyle(style);
        // Key 1 replaces the focus style only when the style sets one; otherwise the previous
        // focus style stays.
        Settings focus = (Settings) style.getObject(1);
        if (focus != null) {
            focusStyle = focus;
        }
        Object view = style.getObject(39);
        if (view != null) {
            layoutView = (LayoutBase) view;
            // The new layout starts at the current cursor, so the focus position carries over.
            layoutView.index = cursor;
        }
    }

    public boolean needsRepaint() {
        boolean repaint = !sized;
        for (int i = 0; i < items.size; i++) {
            // Uses |= rather than stopping early, so every child's needsRepaint is called.
            repaint |= get(i).needsRepaint();
        }
        return repaint;
    }

    public void onShow() {
        super.onShow();
        for (int i = 0; i < items.size; i++) {
            get(i).onShow();
        }
    }

    public void onHide() {
        super.onHide();
        for (int i = 0; i < items.size; i++) {
            get(i).onHide();
        }
    }

    public void release() {
        super.release();
        for (int i = 0; i < items.size; i++) {
            get(i).release();
        }
    }
}
