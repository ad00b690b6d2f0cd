import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem2 extends TextLabel {
    private static final int ALIGN_LEFT = 4;
    private static final int ALIGN_RIGHT = 8;
    private static final int ALIGN_TOP = 16;
    private static final int ALIGN_BOTTOM = 32;
    public Image image;
    private int alignMode;
    private int imageWidth;
    private int imageHeight;
    private int offsetX;
    private int offsetY;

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

    public void layout(int maxWidth, int maxHeight) {
        if (this.image == null) {
            super.layout(maxWidth, maxHeight);
            return;
        }

        this.imageWidth = this.image.getWidth();
        this.imageHeight = this.image.getHeight();

        if (this.alignMode == ALIGN_LEFT || this.alignMode == ALIGN_RIGHT) {
            this.imageWidth += this.horizontalSpacing;
            int remainingWidth = maxWidth - this.imageWidth;
            super.layout(remainingWidth, maxHeight - this.imageWidth);

            if (this.imageHeight > this.contentHeight) {
                this.offsetY = 0;
                int align = this.layoutFlags & 48;
                if (align == 48 || align == 0) {
                    this.offsetX = (this.imageHeight - this.contentHeight) / 2;
                } else if (align == 32) {
                    this.offsetX = this.imageHeight - this.contentHeight;
                } else {
                    this.offsetX = 0;
                }
                this.contentHeight = this.imageHeight;
            } else if (this.contentHeight > this.imageHeight) {
                this.offsetX = 0;
                int align = this.layoutFlags & 48;
                if (align == 48 || align == 0) {
                    this.offsetY = (this.contentHeight - this.imageHeight) / 2;
                } else if (align == 32) {
                    this.offsetY = this.contentHeight - this.imageHeight;
                } else {
                    this.offsetY = 0;
                }
            } else {
                this.offsetY = 0;
                this.offsetX = 0;
            }

            if (this.mirrored && this.alignMode == ALIGN_RIGHT) {
                this.contentWidth = remainingWidth;
            }

            this.contentWidth += this.imageWidth;
        } else {
            this.imageHeight += this.verticalSpacing;
            super.layout(maxWidth, maxHeight);
            this.contentHeight += this.imageHeight;
            if (this.imageWidth > this.contentWidth) {
                this.contentWidth = this.imageWidth;
            }
        }
    }

    public void paint(int x, int y, int maxX, int maxY, Graphics graphics) {
        if (this.image != null) {
            if (this.alignMode == ALIGN_LEFT) {
                graphics.drawImage(this.image, x, y + this.offsetY, Graphics.TOP | Graphics.LEFT);
                x += this.imageWidth;
                maxX += this.imageWidth;
                y += this.offsetX;
            } else if (this.alignMode == ALIGN_RIGHT) {
                graphics.drawImage(this.image, x + this.contentWidth, y + this.offsetY, Graphics.TOP | Graphics.RIGHT);
                maxY -= this.imageWidth;
                y += this.offsetX;
            } else if (this.alignMode == ALIGN_TOP) {
                int centerX = maxX + (maxY - maxX) / 2;
                graphics.drawImage(this.image, centerX, y, Graphics.HCENTER | Graphics.TOP);
                y += this.imageHeight;
            } else if (this.alignMode == ALIGN_BOTTOM) {
                graphics.drawImage(this.image, maxX + (maxY - maxX) / 2, y + this.contentHeight, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                graphics.drawImage(this.image, maxX + (maxY - maxX) / 2, y + this.contentHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        super.paint(x, y, maxX, maxY, graphics);
    }

    public void applyStyle(Settings style) {
        super.applyStyle(style);
    }

    public final void loadImage(String path) {
        try {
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
        if (this.sized) {
            this.sized = false;
            refreshLayout();
        }
    }

    public final void setAlignment(int alignment) {
        this.alignMode = alignment;
        this.sized = false;
    }

    public final void refresh() {
        super.refresh();
        this.image = null;
        this.imageSet = false;
    }
}
