import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Item that displays a bar, either fixed or animated.
 * A fixed bar shows its value in relation to the max value, drawn
 * with a tiled image, a patterned fill or a plain fill color.
 * An animated bar scrolls its pattern or image depending on the
 * animation mode set as its value.
 * The value can be painted as a label next to a fixed bar.
 * A focusable BarItem changes its value with the left and right keys.
 */
public final class BarItem extends BaseItem {
    private int value;
    private String valueText;
    private int maxValue;
    private boolean focusable;
    private int fillColor;
    private int fillStyle;
    private int gap;
    private int barWidth;
    private int altColor;
    private Image image;
    private int imageY;
    private Image buffer;    
    private boolean animated;
    private int scrollOffset;
    private boolean showLabel;
    private boolean labelOnRight;
    private int labelColor;
    private Font labelFont;
    private int labelWidth;
    private boolean onScreen;
         
   /**
    * Updates the value that this object displays.
    * For an animated bar the value selects the animation:
    * 0 -> disable scrolling animation; 1 -> reset value; 2 -> scroll continuously
    * 3 -> single scroll incrementally from 0 to 100%  
    * Any other integer values result in exception.
    * 
    * @param value a value in units between [0,maxValue]
    * 
    */
    private void setValue(int value) {
        // For an animated bar the value is an animation mode rather than a quantity, and only
        // modes 0 to 3 are accepted.
        if (animated) {
            // This compares against the old mode, so it must run before the assignment below.
            // Leaving continuous scrolling takes the bar off the update queue.
            if (2 == this.value && 2 != value) {
                 UpdateThread.dequeue(this);
            }
            if (0 == value) { // no animation
                this.scrollOffset = 0; // reset position
            } else if (2 == value) { // full scroll
                // The bar is enqueued only while visible and not already scrolling, so the queue
                // never holds it twice. A bar that is off screen is enqueued later by onShow.
                if (onScreen && 2 != this.value) {
                    UpdateThread.enqueue(this);
                }
            } else if (1 == value) {
                this.scrollOffset = 0;
            } else if (3 == value) { // incrmental move from 0 to max
                // Each mode-3 call advances one step and wraps back to 0 after passing maxValue.
                scrollOffset++;
                if (this.scrollOffset > this.maxValue) {
                    this.scrollOffset = 0;
                }
            } else {
                throw new IllegalArgumentException();
            }        
        } else {
            // Fixed bars are clamped into [0, maxValue].
            if (value < 0) value = 0;
            // need to know the max before calling setValue!
            else if (value > this.maxValue) value = this.maxValue;
        }    
        this.value = value;
        this.valueText = "" + value;
        // Buffers are rebuilt only while shown. A fixed bar with an image draws the image directly
        // and needs no static buffer.
        if (null == extraPanel && shown) {
            if (animated) {
                this.buildAnimBuffer();
            } else {
                if (null == image) {
                    this.buildStaticBuffer();
                }
            }
        }
        if (shown) this.refreshLayout();                
    }

    /**
     * Builds the fill of a fixed bar. Example: value 30 of maxValue 60, width 110 and labelWidth
     * 10 give 50 percent, which is a 50-pixel fill.
     */
    private void buildStaticBuffer() {
        // Construct the image
        int percentValue = (0 == this.maxValue) ? 0 : 100 * this.value / this.maxValue;
        int fillWidth = percentValue * (this.width - this.labelWidth) / 100;
        // Min of 1 needed for zero values.
        if (0 == fillWidth) fillWidth = 1;
        buffer = Image.createImage(fillWidth, this.height);
        Graphics bg = buffer.getGraphics();
        if (null != image) {
            int markWidth = image.getWidth();
            // The image is tiled across the fill, and the last tile is cut off at the buffer edge.
            for (int i = 0; i < fillWidth; i += markWidth) {
                bg.drawImage(image, i, 0, Graphics.TOP | Graphics.LEFT);
            }
        } else if (1 == this.fillStyle) {
            bg.setColor(fillColor);
            bg.fillRect(0, 0, fillWidth, height);            
            bg.setColor(altColor);
            // Pattern style draws altColor stripes barWidth wide, each preceded by a gap of
            // fillColor.
            for (int i = gap; i < fillWidth; i += barWidth + gap) {
                bg.fillRect(i, 0, barWidth, height);
            }
        } else {
            bg.setColor(fillColor);
            bg.fillRect(0, 0, fillWidth, this.height);
        }        
    }

    /**
     * Redraws the buffer that layout created, so layout must have run first.
     */
    private void buildAnimBuffer() {
        Graphics g = buffer.getGraphics();
        if ((0 == value) || (1 == value)) {
            g.setColor(this.altColor);
            g.fillRect(0, 0, this.width, this.height);
        } else if (2 == value) {
            g.setColor(this.fillColor);
            g.fillRect(0, 0, this.width, this.height);
            g.setColor(this.altColor);
            int incrBar = gap + barWidth;
            // Starting one stripe period left of scrollOffset keeps the left edge covered while
            // the stripes move right.
            for (int i = scrollOffset - incrBar; i < this.width; i += incrBar) {
                g.fillRect(i, 0, barWidth, this.height);
            }
        } else {
            // In mode 3 the fill grows with scrollOffset. Example: scrollOffset 5 of maxValue 20
            // is 25 percent, which is a quarter of the width.
            int percentVal = 100 * this.scrollOffset / this.maxValue;
            int fillWidth = percentVal * this.width / 100;
            g.setColor(this.altColor);
            g.fillRect(0, 0, this.width, this.height);
            g.setColor(this.fillColor);
            int incrBar = gap + barWidth;
            for (int i = 0; i < fillWidth; i += incrBar) {
                g.fillRect(i, 0, gap, this.height);
            }
        }
    }
 
    /**
    * Paints the BarItem with its associated content.
    * 
    * @param x x position of the item.
    * @param y y position of the item.
    * @param left x position where the lines after the first start.
    * @param right x position the right-hand label is aligned to.
    * @param g Graphics object to be used for painting.
    */
    public final void paint(int x, int y, int left, int right, Graphics g) {

        int xRef = x;
        if (this.showLabel && !this.labelOnRight) {
            g.setFont(labelFont);
            g.setColor(this.labelColor);
            g.drawString(this.valueText, xRef, y, Graphics.TOP | Graphics.LEFT);
            xRef += labelWidth;
        }
        
        if (animated) {
            if (null != this.image) { 
                // With an image, the whole image slides by scrollOffset and starts left of the bar
                // while the offset is negative.
                g.drawImage(this.image, xRef + scrollOffset, y + this.imageY, Graphics.TOP | Graphics.LEFT);
            } else if (null != buffer) {
                g.drawImage(buffer, xRef, y + this.imageY, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (null != this.image) {
                if (0 != this.value) {
                    // The visible part of the image is proportional to the value. Example: an
                    // 80-pixel image at value 3 of 4 shows 60 pixels.
                    int barWidth = image.getWidth() * value / maxValue;
                    int oldClipX = g.getClipX();
                    int oldClipY = g.getClipY();
                    int oldClipWidth = g.getClipWidth();
                    int oldClipHeight = g.getClipHeight();
                    // Clip the image to the filled part of the bar
                    g.clipRect(xRef, oldClipY, barWidth, oldClipHeight);
                    g.drawImage(this.image, xRef, y + this.imageY, Graphics.TOP | Graphics.LEFT);
                    // Restore previous clip area
                    g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
                }
            } else {
                g.drawImage(this.buffer, xRef, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        
        if (showLabel && labelOnRight) {
            g.setFont(this.labelFont);
            g.setColor(this.labelColor);
            // The right-hand label is aligned to right, not to the end of the bar.
            g.drawString(this.valueText, right, y, Graphics.TOP | Graphics.RIGHT);
        }
    }

    public final void layout(int firstWidth, int availableWidth) {

        // The label width is reset on every layout, so a label that is not shown takes no room.
        labelWidth = 0;
        int labelHeight = 0;
        // Animated bars show no label.
        if (this.animated) {
            this.showLabel = false;
        }
        if (showLabel) {
            if (null == labelFont) labelFont = Font.getDefaultFont();
            labelHeight = labelFont.getHeight();
            // The label is sized for maxValue, so the bar does not shift as the value gains
            // digits.
            labelWidth = labelFont.stringWidth("" + maxValue) + paddingRight;
        }

        if (prefHeight > 0) {
            this.height = prefHeight;
            if (image != null) {
                int imageHeight = image.getHeight();
                // If the 0x30 bits equal Graphics.BOTTOM, the image sits at the bottom. If both
                // bits are set, it is centred. Otherwise imageY keeps its previous value.
                if ((layoutFlags & 0x30) == Graphics.BOTTOM) {
                    this.imageY = prefHeight - imageHeight;
                } else if ((layoutFlags & 0x30) == 0x30) {
                    this.imageY = (prefHeight - imageHeight) / 2;
                }
            }
        } else {
            this.height = (image != null) ? image.getHeight() : 10;
        }

        // The bar is never shorter than the label text.
        if (this.height < labelHeight) {
            this.height = labelHeight;
        }

        // Width is taken in this order: the image's own width for a fixed image bar, then
        // prefWidth plus the label, then stretch, then a third of the available width (at least
        // 10) when flag 0x400 is set, and otherwise the first-line width.
        if (image != null && !animated && prefWidth == 0) {
            this.width = image.getWidth() + labelWidth;
        } else if (prefWidth > 0) {
            this.width = prefWidth + labelWidth;
        } else if (stretch) {
            this.width = availableWidth;
        } else if ((layoutFlags & 0x400) == 0x400) {
            this.width = Math.max(availableWidth / 3, 10);
        } else {
            this.width = firstWidth;
        }

        if (animated) {
            if (image != null) {
                // With an image, maxValue counts image widths in modes 1 and 3 and pixels in modes
                // 0 and 2. needsRepaint wraps mode-2 scrolling against it.
                if (value != 0 && value != 2) {
                    this.maxValue = width / image.getWidth();
                } else {
                    this.maxValue = width;
                }
            } else {
                this.maxValue = 20;
            }
            
            int fillWidth = this.width - this.labelWidth;
            int fillHeight = this.height;
            // Image.createImage needs a positive size.
            if (fillWidth <= 0 || fillHeight <= 0) {
                throw new IllegalArgumentException();
            }
            this.buffer = Image.createImage(fillWidth, fillHeight);
            buildAnimBuffer();
            
        } else if (this.image == null) {
            this.buildStaticBuffer();
        }
    }
    
    public final void applyTheme(Settings theme) {
        super.applyTheme(theme);
        if (this.maxValue != -1) {
            if (null != theme.font) labelFont = theme.font;
            labelColor = theme.getColor();
        }
    }

    public final boolean handleKey(int keyCode, int gameAction) {
        if (!focusable) {
            return false;
        }
        if (gameAction == Canvas.RIGHT) {
            if (this.value < this.maxValue) {
                // The field changes before setValue clamps it and rebuilds the buffer. Listeners
                // hear only of real moves.
                this.setValue(++this.value);
                this.notifyChange();
            }
            // Left and right are consumed even at the limits.
            return true;
        } else if (gameAction == Canvas.LEFT) {
            if (this.value > 0) {
                this.setValue(--this.value);
                this.notifyChange();
            }
            return true;
        }
        return false;
    }

    public final boolean needsRepaint() {
        boolean changeMade = super.needsRepaint();
        // While extraPanel is set, no scrolling step is taken.
        if (null != extraPanel) return changeMade; 
        // Called each frame to advance continuous scrolling. Without an image the offset wraps
        // after one stripe period, so the pattern repeats without a jump. With an image, once past
        // maxValue it restarts a full image width left of the bar.
        if (animated && value == 2 && shown) {
            this.scrollOffset++;
            if (null == image) { // Repeat scrolling
                if (scrollOffset > gap + barWidth) {
                    scrollOffset = 0;
                }
                this.buildAnimBuffer();
            } else {
                if (this.scrollOffset > this.maxValue) {
                    this.scrollOffset = -image.getWidth();
                }
            }
            changeMade = true;
        }
        return changeMade;
    }

    public final void onHide() {
        super.onHide();
        // Queue membership follows visibility, so a hidden mode-2 bar receives no updates.
        if (animated && value == 2) {
            UpdateThread.dequeue(this);
        }
        onScreen = false;
    }

    public final void onShow() {
        super.onShow();
        if (animated && value == 2) {
            UpdateThread.enqueue(this);
        }
        onScreen = true;
    }

}
