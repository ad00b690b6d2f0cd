/*
 * Draws a choice entry with an optional radio or checkbox icon placed to the left of the caption
 * that the parent item lays out and paints. The choice type given to the constructor picks the
 * icon kind. layout creates the icons, reserves a gutter for them and works out their vertical
 * placement, and paint uses those results to draw the icon and then shift the caption. The four
 * icon images are static, so they are drawn once and shared by all instances, and no icon appears
 * before the first layout.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

public final class CheckBoxItem extends ImageItem2 {
    // Class level attributes
    private static Image filledIcon;
    /**
     * Round icons serve exclusive choices and the square ones below serve multiple choices; each
     * is drawn on first request, in the iconColor of the item that asks first.
     */
    private static Image emptyIcon;

    private static Image squareFilledIcon;
    private static Image squareEmptyIcon;

    private boolean squareStyle;

    private Image checkedIcon;
    private Image uncheckedIcon;
    public boolean checked;
    private Image currentIcon;
    /**
     * Gutter width, which is the icon plus its right margin, and the amount paint moves the
     * caption right.
     */
    private int iconWidth;

    private int iconShift;

    public boolean hasIcon;
    private int iconColor;
    /**
     * When true, no unchecked icon is made, so an unchecked item gets a null icon that paint skips
     * while still keeping the empty gutter.
     */
    private boolean hideUnchecked;
    private int iconOffset;

    public CheckBoxItem(String text, Image image, int choiceType,
                        Settings settings) {
        super(text, image, settings);
        // Only exclusive and multiple choices get an icon; any other type lays out as a plain
        // item.
        hasIcon = (choiceType == Choice.EXCLUSIVE || choiceType == Choice.MULTIPLE);
        squareStyle = (choiceType == Choice.MULTIPLE);
        type = 3;
    }

    public final void layout(int firstWidth, int width) {
        if (!hasIcon) {
            // Deligate layout to super class, in case item don't contain icon
            super.layout(firstWidth, width);
            return;
        }

        if (checkedIcon == null) {
            checkedIcon = createCheckedIcon();
        }
        if (uncheckedIcon == null && !hideUnchecked) {
            uncheckedIcon = createUncheckedIcon();
        }

        // Calculate icon horizontal space
        int iconSpace = checkedIcon.getWidth();
        if (!hideUnchecked) {
            if (uncheckedIcon.getWidth() > iconSpace) {
                iconSpace = uncheckedIcon.getWidth();
            }
        }
        // For the 12 pixel square icon with horizontalSpacing 2, the gutter is 14 pixels.
        iconWidth = iconSpace += horizontalSpacing; // Add to icon width right margin

        // Calculate icon vertical space
        int iconHeight = checkedIcon.getHeight();
        if (!hideUnchecked) {
            if (uncheckedIcon.getHeight() > iconHeight) {
                iconHeight = uncheckedIcon.getHeight();
            }
        }

        // Release space occupied by icons
        firstWidth -= iconSpace;
        // The caption is laid out in what is left after the gutter, so 240 becomes 226, and the
        // gutter is added back to contentWidth afterwards.
        width -= iconSpace;

        super.layout(firstWidth, width);

        // Add gutter, now anchored at caption text start
        contentWidth += iconSpace;

        // Calculate icon vertical placement
        if (contentHeight < iconHeight) { // Icon taller than content?
            // The row grows to the icon height and the caption is drawn lower by the difference,
            // so a 10 pixel caption beside a 12 pixel icon gets iconShift 2.
            iconShift = iconHeight - contentHeight; // Calculate extra layout
            contentHeight = iconHeight;
            iconOffset = 0;
        } else { // Caption text is higher than icon
            iconShift = 0;
            // Masking with LAYOUT_VCENTER keeps only the top and bottom bits, and neither or both
            // set means centering; with a 20 pixel caption and a 12 pixel icon, bottom gives
            // offset 8 and center gives 4.
            if ((layoutFlags & Item.LAYOUT_VCENTER) == Item.LAYOUT_TOP) { // Check top alignment
                iconOffset = 0;
            } else if ((layoutFlags & Item.LAYOUT_VCENTER) == Item.LAYOUT_BOTTOM) { // Check bottom alignment
                iconOffset = contentHeight - iconHeight;
            }
            // Assume vertical centering by default
            else {
                iconOffset = (contentHeight - iconHeight) / 2;
            }
        }

        // define a representing icon
        currentIcon = (checked ? checkedIcon : uncheckedIcon);
    }

    private Image createCheckedIcon() {
        if (squareStyle) {
            if (squareFilledIcon == null) {
                squareFilledIcon = Image.createImage(12, 12);
                Graphics g = squareFilledIcon.getGraphics();
                g.setColor(iconColor);
                g.drawRect(0, 0, 11, 11);
                g.drawRect(1, 1, 9, 9);
                g.drawLine(0, 0, 11, 11);
                g.drawLine(11, 0, 0, 11);
            }
            return squareFilledIcon;
        } else {
            // The round icons are an iconColor square holding a white disc; only the checked one
            // adds the smaller centered dot.
            if (filledIcon == null) {
                filledIcon = Image.createImage(11, 11);
                Graphics g = filledIcon.getGraphics();
                g.setColor(iconColor);
                g.fillRect(0, 0, 12, 12);
                g.setColor(0x00FFFFFF);
                g.fillArc(1, 1, 9, 9, 0, 360);
                g.setColor(iconColor);
                g.fillArc(3, 3, 5, 5, 0, 360);
            }
            return filledIcon;
        }
    }

    private Image createUncheckedIcon() {
        if (squareStyle) {
            if (squareEmptyIcon == null) {
                squareEmptyIcon = Image.createImage(12, 12);
                Graphics g = squareEmptyIcon.getGraphics();
                g.setColor(iconColor);
                g.drawRect(0, 0, 11, 11);
                g.drawRect(1, 1, 9, 9);
            }
            return squareEmptyIcon;
        } else {
            if (emptyIcon == null) {
                emptyIcon = Image.createImage(11, 11);
                Graphics g = emptyIcon.getGraphics();
                g.setColor(iconColor);
                g.fillRect(0, 0, 12, 12);
                g.setColor(0x00FFFFFF);
                g.fillArc(1, 1, 9, 9, 0, 360);
            }
            return emptyIcon;
        }
    }

    public final void paint(int x, int y, int left, int right, Graphics g) {
        if (hasIcon) {
            if (currentIcon != null) {
                g.drawImage(currentIcon, x, y + iconOffset, Graphics.TOP | Graphics.LEFT);
            }
            // The caption moves right past the gutter and down by iconShift even when no icon
            // image was drawn.
            x += iconWidth;
            left += iconWidth;
            y += iconShift;
        }
        super.paint(x, y, left, right, g);
    }

    public final void applyStyle(Settings settings) {
        super.applyStyle(settings);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        // Before the first layout the icon fields are still null, so currentIcon stays null until
        // layout sets it.
        this.currentIcon = (checked ? checkedIcon : uncheckedIcon);
    }

    public final void toggle() {
        setChecked(!checked);
    }

    /**
     * Only the style is taken over; the other item's checked state and icons are not copied.
     */
    public final void copyFrom(BaseItem item) {
        // Copying updatable properties
        style = item.style;
    }
}
