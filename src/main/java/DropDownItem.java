/*
 * A labeled menu item that runs its command on Fire or, when expanded is set, draws a
 * right-pointing arrow and opens a nested menu panel beside itself on Fire or Right. Layout
 * reserves room for the arrow, paint draws it and, while the panel is open, places the panel
 * inside the clip area, and handleKey routes keys to the panel until it closes. Closing resets the
 * panel's selection and scroll, and dismiss closes the panel before the inherited dismissal runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public final class DropDownItem
    extends ImageItem2 {
    public final Command command;
    private MenuPanel dropDown;
    private boolean open;

    // a right-pointing arrow
    private int arrowInset = 5;
    /**
     * Vertical shift that centers the arrow within the content height; set in layout.
     */
    private int arrowOffset;
    private int arrowSize = 5;
    public boolean expanded;

    public DropDownItem (Command command, BaseItem dropDown,
        Settings settings)
    {
        super(null, command.getLabel(), null, settings);
        focusMode = 3;
        this.command = command;
        // The cast means the drop-down passed in has to be a MenuPanel, otherwise a
        // ClassCastException is thrown here.
        this.dropDown = (MenuPanel) dropDown;
    }

    public final void layout (int firstWidth, int width)
    {
        if (expanded) {
            // Narrows both widths so the inherited layout wraps the label clear of the arrow, then
            // adds the reserved width back.
            firstWidth -= arrowInset + paddingRight;
            width -= arrowInset + paddingRight;
        }
        super.layout(firstWidth, width);
        if (expanded) {
            contentWidth += (arrowInset + paddingRight);
            if (arrowSize > contentHeight) {
                contentHeight = arrowSize;
            } else {
                // Centers the arrow, e.g. content height 20 and arrow size 10 give an offset of 5;
                // an arrow taller than the content raises the content height instead.
                arrowOffset = (contentHeight - arrowSize) / 2;
            }
        }
    }

    public final void paint (int x, int top,
        int left, int right, Graphics g)
    {
        super.paint(x, top, left, right, g);
        if (expanded) {
            int tx = right - arrowInset;
            int t = top + arrowOffset;
            g.fillTriangle(
                tx, t,
                right, t + (arrowSize / 2),
                tx, t + arrowSize);
            if (open) {
                int clipLeft = g.getClipX();
                int width = g.getClipWidth();
                int upper = g.getClipY() - 1; 
                int lower = g.getClipHeight();
                // The open panel may take up to two thirds of the clip width.
                int menuWidth = width * 2 / 3;
                int dropWidth = dropDown.measureWidth(menuWidth, menuWidth);
                int dropHeight = dropDown.height;
                // Prefers the right of the item; if that overflows the clip, aligns the panel to
                // the clip's right edge while it still starts more than 10 pixels right of the
                // item's left; otherwise places it left of the item, no further left than the
                // clip. E.g. clip 0 to 240, right 200, padding 2, panel 100 wide, left 20: 302
                // overflows, 140 is above 30, so menuLeft is 139.
                int menuLeft =
                    (right + paddingRight + dropWidth < clipLeft + width)
                        ? (right + paddingRight)
                        : ((clipLeft + width - dropWidth > left + 10)
                            ? (clipLeft + width - (dropWidth + 1))
                            : Math.max(left - dropWidth, clipLeft));
                int menuTop = top;
                // Moves the panel up by as much as its bottom passes the clip bottom, but no
                // higher than one pixel above the clip top.
                if (top + dropHeight > upper + lower) {
                    menuTop -= top + dropHeight - (upper + lower);
                    if (menuTop < upper) { menuTop = upper; }
                }
                (dropDown).offsetX = menuLeft - left;
                (dropDown).offsetY = menuTop - top;
                (dropDown).setAvailableHeight(lower);
                dropDown.draw(menuLeft, menuTop, menuLeft, menuLeft + dropWidth, g);
            }
        }
    }

    public final boolean handleKey (int keyCode, int gameCode)
    {
        // While open, every key is consumed; Left, or a key the panel does not handle, closes it.
        if (open) {
            if ((gameCode == Canvas.LEFT)
            || !dropDown.handleKeyPressed(keyCode, gameCode)) {
                setOpen(false);
            }
            return true;
        }
        // A focusMode of 0 makes the item ignore Fire and Right.
        if ((expanded) 
        && (focusMode != 0)) {
            if ((gameCode == Canvas.FIRE)
            || (gameCode == Canvas.RIGHT)) {
                setOpen(true);
                return true;
            }
        } else if ((gameCode == Canvas.FIRE)
        && (focusMode != 0)) {
            // Without a submenu, Fire sends the command through the owning canvas.
            MenuCanvas menu = getCanvas();
            menu.dispatchCommand(command);
            return true;
        }
        return false;
    }

    private void setOpen (final boolean open_)
    {
        open = open_;
        if (open) {
            dropDown.measureWidth(getListHeight(), 0);
        } else {
            if (dropDown != null) {
                // Resetting selection and scroll makes the next opening start at the first entry.
                dropDown.setSelected(0);
                dropDown.restoreScroll(0);
            }
        }
    }

    public final void setStyle (Settings style)
    {
        super.setStyle(style);
        // Arrow width and inset follow the new font's height.
        arrowSize = arrowInset = font.getHeight();
    }

    public final boolean needsRepaint()
    {
        boolean dirty = super.needsRepaint();
        // The panel is polled only while it is open and the item is active.
        if ((open) && (active)) {
            dirty |= dropDown.needsRepaint();
        }
        return dirty;
    }

    public final void dismiss()
    {
        if (expanded) {
            dropDown.dismiss();
            if (open) {
                setOpen(false);
            }
        }
        super.dismiss();
    }
}
