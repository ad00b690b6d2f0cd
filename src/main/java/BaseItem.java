import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * The base of every item drawn on a MenuCanvas: its box (margins, background,
 * border, padding), its label, its style and its focus state. The subclass
 * lays out and paints the content.
 */
public abstract class BaseItem {
    // position inside the owner's content and size, margins included
    public int x;
    public int y;
    public int width;
    public int height;
    // screen position at the last paint
    public int posX;
    public int posY;
    // the content's size, set by layout(int, int)
    public int contentWidth;
    public int contentHeight;
    public int visible = 1;
    public boolean valid;
    public boolean sized;
    public int state;
    public boolean shown;
    public boolean active;
    // 0: plain, otherwise the item takes the focus
    public int focusMode;
    public int type;
    public int layoutMode;
    public int prefWidth;
    public int prefHeight;
    public int w;
    public boolean mirrored;
    public boolean imageSet;
    public BaseItem item;
    public BaseItem extraPanel;

    public Object owner;
    public MenuCanvas commandDispatcher;
    public CommandList itemCommands;
    public CommandListener itemListener;

    // style: margins, background, border, paddings, layout
    public Settings style;
    public Element background;
    public Widget border;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int verticalSpacing;
    public int horizontalSpacing;
    public int layoutFlags;
    public int lineGap;
    public boolean centered;
    public boolean rightAligned;
    public boolean stretch;

    // the label, drawn before the content or above it
    public TextLabel titleItem;
    boolean labelAbove;
    // the layout of the label's plain style
    private int labelFlags;
    // the box (background, border, paddings, content) from the item's top left corner
    private int boxLeft;
    private int boxTop;
    private int boxWidth;
    private int boxHeight;
    // from the item's top to its content
    int contentTop;
    private int laidOutWidth = -1;

    public BaseItem() {
        this(null, 0, 0, null);
    }

    public BaseItem(String label, int layout, int mode, Settings style) {
        this.layoutFlags = layout;
        this.focusMode = mode;
        if (label != null) {
            Settings labelStyle = null;
            if (style != null) {
                // The label's style is the one under key 3, or the default style when the style
                // has none.
                labelStyle = (Settings) style.getObject(3);
            }
            titleItem = new TextLabel(null, label,
                    labelStyle != null ? labelStyle : Resources.defaultStyle);
            titleItem.owner = this;
        }
        if (style != null) {
            // This comes after the label is made, so that applyStyle also styles the label.
            setStyle(style);
        }
    }

    /** Lays out the content within the given widths: sets contentWidth and contentHeight. */
    public abstract void layout(int firstWidth, int width);

    /** Paints the content; left and right bound its lines. */
    public abstract void paint(int x, int y, int left, int right, Graphics g);

    public final int measureWidth(int firstWidth, int availWidth) {
        measure(availWidth);
        return width;
    }

    public final int measureHeight(int firstWidth, int availWidth) {
        measure(availWidth);
        return height;
    }

    private void measure(int availWidth) {
        // The layout is reused only while the available width is the same; invalidate and refresh
        // clear sized to force a new one.
        if (sized && laidOutWidth == availWidth) {
            return;
        }
        // Everything below measures inside the margins. For example, 240 available with margins of
        // 4 and 4 leaves 232.
        int inner = availWidth - marginLeft - marginRight;
        int labelWidth = 0;
        int labelHeight = 0;
        boolean hasLabel = titleItem != null && titleItem.text != null
                && titleItem.text.length() > 0;
        if (hasLabel) {
            labelHeight = titleItem.measureHeight(inner, inner);
            labelWidth = titleItem.width;
            // a label goes above its content when its plain style breaks the line after it,
            // or when it is wide
            labelAbove = (labelFlags & 0x200) != 0 || labelWidth + horizontalSpacing > inner * 2 / 3;
        }
        // An inline label takes its width and the spacing from the box. With inner 200, a label of
        // 60 and spacing 4, the box gets 136.
        boolean inline = hasLabel && !labelAbove;
        int boxAvail = inline ? inner - labelWidth - horizontalSpacing : inner;
        int contentAvail = boxAvail - paddingLeft - paddingRight;
        layout(contentAvail, contentAvail);
        boxLeft = marginLeft + (inline ? labelWidth + horizontalSpacing : 0);
        boxTop = marginTop + (hasLabel && labelAbove ? labelHeight + verticalSpacing : 0);
        // A stretched box fills all the room it has. Otherwise it shrinks to the content plus its
        // paddings, but never past boxAvail.
        boxWidth = stretch ? boxAvail : Math.min(boxAvail, paddingLeft + contentWidth + paddingRight);
        boxHeight = paddingTop + contentHeight + paddingBottom;
        width = boxLeft + boxWidth + marginRight;
        if (hasLabel && labelAbove && labelWidth > boxWidth) {
            // a centred box stands in the middle under its wider label
            width = marginLeft + labelWidth + marginRight;
            boxLeft += centered ? (labelWidth - boxWidth) / 2 : rightAligned ? labelWidth - boxWidth : 0;
        }
        // The item never reports more than it was given, even under a wider label.
        width = Math.min(width, availWidth);
        // The item is as tall as the lower of the box and the label. An inline label can be taller
        // than the content beside it.
        height = Math.max(boxTop + boxHeight, marginTop + labelHeight) + marginBottom;
        contentTop = boxTop + paddingTop;
        // This width is recorded so that the next measure with the same width returns at once.
        laidOutWidth = availWidth;
        sized = true;
    }

    /**
     * Draws the label, then the background, the border and the content in the box
     * beside or under it; a centred or right-aligned item is placed so within left and right.
     */
    public void draw(int x, int y, int left, int right, Graphics g) {
        // Drawn before any measure, the item takes the room from x to right as its available
        // width.
        if (!sized) {
            measure(right - x);
        }
        // An item is moved only when it is narrower than the space between left and right.
        if (centered && width < right - left) {
            x = left + (right - left - width) / 2;
        } else if (rightAligned && width < right - left) {
            x = right - width;
        }
        posX = x;
        posY = y;
        // The label is drawn only once measured. Above the box it may use the whole width inside
        // the margins; inline it gets only its own width.
        if (titleItem != null && titleItem.sized) {
            int labelX = x + marginLeft;
            titleItem.draw(labelX, y + marginTop, labelX,
                    labelAbove ? x + width - marginRight : labelX + titleItem.width, g);
        }
        int boxX = x + boxLeft;
        int boxY = y + boxTop;
        if (background != null || border != null) {
            // clipRect only narrows the clip, so the old clip is saved and restored after the
            // background and border. The content is then painted under the caller's clip, not the
            // box's.
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();
            g.clipRect(boxX, boxY, boxWidth, boxHeight);
            if (background != null) {
                background.paint(boxX, boxY, boxWidth, boxHeight, g);
            }
            if (border != null) {
                border.paint(boxX, boxY, boxWidth - 1, boxHeight - 1, g);
            }
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
        int contentX = boxX + paddingLeft;
        paint(contentX, boxY + paddingTop, contentX, boxX + boxWidth - paddingRight, g);
    }

    public void setStyle(Settings style) {
        applyThemeState(style, active);
    }

    public void applyThemeState(Settings style, boolean active) {
        this.style = style;
        this.active = active;
        applyStyle(style);
        // Any style change forgets the layout, since margins, paddings and spacing all enter
        // measure.
        invalidate();
    }

    /** Takes the box, the layout and the label style from the style. */
    public void applyStyle(Settings style) {
        marginLeft = style.marginLeft;
        marginRight = style.marginRight;
        marginTop = style.marginTop;
        marginBottom = style.marginBottom;
        paddingLeft = style.paddingLeft;
        paddingRight = style.paddingRight;
        paddingTop = style.paddingTop;
        paddingBottom = style.paddingBottom;
        verticalSpacing = style.verticalSpacing;
        horizontalSpacing = style.horizontalSpacing;
        layoutFlags = style.layout;
        // The low two layout bits give 3 for centred and 2 for right-aligned; bit 0x800 stretches
        // the box.
        centered = (layoutFlags & 3) == 3;
        rightAligned = (layoutFlags & 3) == 2;
        stretch = (layoutFlags & 0x800) != 0;
        background = style.background;
        border = style.border;
        Settings labelStyle = (Settings) style.getObject(3);
        if (titleItem != null && labelStyle != null) {
            titleItem.setStyle(labelStyle);
            // The label's layout is taken only in state 0. A focused style therefore never moves
            // the label between above and beside.
            if (state == 0) {
                labelFlags = labelStyle.layout;
            }
        }
    }

    /** Gives the item its plain style back, when it loses the focus. */
    public void applyTheme(Settings style) {
        setStyle(style);
    }

    /** Gives the item the given (focused) style and state; returns the style it had. */
    public Settings swapStyle(Settings style, int elementState) {
        // The state is set even when no style is given. The style returned lets the caller put it
        // back with applyTheme.
        Settings previous = this.style;
        state = elementState;
        if (style != null) {
            setStyle(style);
        }
        return previous;
    }

    /** Marks the layout as stale, up to the screen's panel. */
    public void invalidate() {
        sized = false;
        valid = false;
        // The change climbs the chain of owning items and stops at the first owner that is not an
        // item.
        if (owner instanceof BaseItem) {
            ((BaseItem) owner).invalidate();
        }
    }

    /** Lays the item out again and repaints its screen. */
    public final void refreshLayout() {
        invalidate();
        MenuCanvas canvas = getCanvas();
        if (canvas != null) {
            Screens.refresh(canvas);
        }
    }

    /** The animation step: true when the item must be repainted. */
    public boolean needsRepaint() {
        // This is true from invalidate until the next measure.
        return !sized;
    }

    public final MenuCanvas getCanvas() {
        // An explicit dispatcher wins over the owner chain.
        if (commandDispatcher != null) {
            return commandDispatcher;
        }
        if (owner instanceof MenuCanvas) {
            return (MenuCanvas) owner;
        }
        if (owner instanceof BaseItem) {
            return ((BaseItem) owner).getCanvas();
        }
        return null;
    }

    /** The height a list opened from this item may take: its screen's content height. */
    public final int getListHeight() {
        MenuCanvas canvas = getCanvas();
        // The height is 0 while the item is not on a canvas.
        return canvas != null ? canvas.contentAvailHeight : 0;
    }

    public boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    public final void notifyChange() {
        MenuCanvas canvas = getCanvas();
        if (canvas != null) {
            canvas.notifyListener();
        }
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
        valid = true;
    }

    public final int getLeft() {
        return posX;
    }

    public final int getTop() {
        return posY;
    }

    public final void setLayoutFlags(int flags) {
        layoutFlags = flags;
    }

    public final boolean isActive() {
        // This reports the shown flag set by onShow and onHide, not the active field.
        return shown;
    }

    public void onShow() {
        shown = true;
    }

    public void onHide() {
        shown = false;
    }

    public void dismiss() {
        state = 0;
    }

    /** Forgets the layout, so that it is made again when the item is shown. */
    public void refresh() {
        // Unlike invalidate, this does not pass the change on to the owner.
        sized = false;
        valid = false;
    }

    public void release() {
        refresh();
        if (titleItem != null) {
            titleItem.release();
        }
    }
}
