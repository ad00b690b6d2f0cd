/*
 * Shows an image beside, above or below TextLabel's text. layout measures the image, lets
 * TextLabel lay out the text in the space left over, then aligns the two vertically or stacks
 * them; paint draws the image at the matching spot and hands shifted coordinates to TextLabel's
 * paint. The image is measured again only when sized is cleared, which setImageWith and
 * setAlignment do.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem2 extends TextLabel {
    /**
     * Values of alignMode; any other value takes the centered branch in paint.
     */
    private static final int ALIGN_LEFT = 4;
    private static final int ALIGN_RIGHT = 8;
    private static final int ALIGN_TOP = 16;
    private static final int ALIGN_BOTTOM = 32;
    public Image image;
    /**
     * Defaults to ALIGN_LEFT.
     */
    private int alignMode;
    /**
     * Includes horizontal spacing in the side modes; imageHeight includes vertical spacing in the
     * other modes.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Vertical shifts that align the shorter of text and image within the taller.
     */
    private int textOffsetY;
    private int imageOffsetY;

    public ImageItem2(String text, Image image) {
        this(null, text, image, null);
    }

    public ImageItem2(String text, Image image, Settings style) {
        this(null, text, image, style);
    }

    public ImageItem2(String altText, String text, Image image, Settings style) {
        super(altText, text, 1, style);
        this.alignMode = ALIGN_LEFT;
        if (image != null) {
            setImage(image);
        }
    }

    public void layout(int firstWidth, int width) {
        if (this.image == null) {
            super.layout(firstWidth, width);
            return;
        }

        this.imageWidth = this.image.getWidth();
        this.imageHeight = this.image.getHeight();

        // Side placement: the image width, spacing included, is taken out of both line widths
        // before the text is laid out.
        if (this.alignMode == ALIGN_LEFT || this.alignMode == ALIGN_RIGHT) {
            this.imageWidth += this.horizontalSpacing;
            int remainingWidth = firstWidth - this.imageWidth;
            super.layout(remainingWidth, width - this.imageWidth);

            if (this.imageHeight > this.contentHeight) {
                this.imageOffsetY = 0;
                // Bits 16 and 32 of layoutFlags choose vertical alignment: both or neither centre,
                // 32 alone bottom, 16 alone top. Example: image 40 high, text 20, centred gives
                // textOffsetY 10 and contentHeight 40.
                int align = this.layoutFlags & 48;
                if (align == 48 || align == 0) {
                    this.textOffsetY = (this.imageHeight - this.contentHeight) / 2;
                } else if (align == 32) {
                    this.textOffsetY = this.imageHeight - this.contentHeight;
                } else {
                    this.textOffsetY = 0;
                }
                this.contentHeight = this.imageHeight;
            } else if (this.contentHeight > this.imageHeight) {
                this.textOffsetY = 0;
                int align = this.layoutFlags & 48;
                if (align == 48 || align == 0) {
                    this.imageOffsetY = (this.contentHeight - this.imageHeight) / 2;
                } else if (align == 32) {
                    this.imageOffsetY = this.contentHeight - this.imageHeight;
                } else {
                    this.imageOffsetY = 0;
                }
            } else {
                this.imageOffsetY = 0;
                this.textOffsetY = 0;
            }

            // Mirrored with the image on the right, the text area widens to the whole first-line
            // width so the image sits at the far edge.
            if (this.mirrored && this.alignMode == ALIGN_RIGHT) {
                this.contentWidth = remainingWidth;
            }

            this.contentWidth += this.imageWidth;
        } else {
            // Every other mode stacks: height adds image plus spacing, and width is the wider of
            // the two.
            this.imageHeight += this.verticalSpacing;
            super.layout(firstWidth, width);
            this.contentHeight += this.imageHeight;
            if (this.imageWidth > this.contentWidth) {
                this.contentWidth = this.imageWidth;
            }
        }
    }

    public void paint(int x, int y, int left, int right, Graphics graphics) {
        if (this.image != null) {
            if (this.alignMode == ALIGN_LEFT) {
                graphics.drawImage(this.image, x, y + this.imageOffsetY, Graphics.TOP | Graphics.LEFT);
                // Text starts after the image and its spacing.
                x += this.imageWidth;
                left += this.imageWidth;
                y += this.textOffsetY;
            } else if (this.alignMode == ALIGN_RIGHT) {
                // Anchored by its right edge at the end of the content width; the text's right
                // bound shrinks instead of its start.
                graphics.drawImage(this.image, x + this.contentWidth, y + this.imageOffsetY, Graphics.TOP | Graphics.RIGHT);
                right -= this.imageWidth;
                y += this.textOffsetY;
            } else if (this.alignMode == ALIGN_TOP) {
                int centerX = left + (right - left) / 2;
                graphics.drawImage(this.image, centerX, y, Graphics.HCENTER | Graphics.TOP);
                // Text goes below the image; imageHeight already holds the spacing.
                y += this.imageHeight;
            } else if (this.alignMode == ALIGN_BOTTOM) {
                // Text keeps its position, since layout added the image height below it.
                graphics.drawImage(this.image, left + (right - left) / 2, y + this.contentHeight, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                // Centred on the whole content area and drawn before the text.
                graphics.drawImage(this.image, left + (right - left) / 2, y + this.contentHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        super.paint(x, y, left, right, graphics);
    }

    public void applyStyle(Settings style) {
        super.applyStyle(style);
    }

    public final void loadImage(String path) {
        try {
            // A null result or IOException leaves the current image unchanged.
            Image img = Resources.loadImage(path, false);
            if (img != null) {
                setImage(img);
            }
        } catch (IOException e) {
        }
    }

    public final void setImage(Image image) {
        setImageWith(image, null);
    }

    public final void setImageWith(Image image, Settings style) {
        if (style != null) {
            applyStyle(style);
        }
        this.image = image;
        // Only an already measured item needs refreshLayout; otherwise the next layout picks up
        // the new image.
        if (this.sized) {
            this.sized = false;
            refreshLayout();
        }
    }

    public final void setAlignment(int alignment) {
        this.alignMode = alignment;
        // Clears sized without refreshLayout, so the new alignment applies at the next layout.
        this.sized = false;
    }

    public final void refresh() {
        super.refresh();
        // imageSet is an inherited flag, cleared along with the image.
        this.image = null;
        this.imageSet = false;
    }
}
