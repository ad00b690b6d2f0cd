/*
 * Draws an optional background fill and an image placed inside a given rectangle, loading the
 * image lazily on the first paint. The constructor or readFrom sets the fields. paint loads the
 * image once and then draws it. reset clears the loaded image so the next paint loads it again.
 * readFrom and writeTo persist the same fields in one fixed order after the superclass's own data.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Element
{
    private Image image;
    private int bgColor;
    private boolean imageLoaded;
    private String imagePath;
    private int alignment;
    private boolean centered;
    private int offsetX;
    private int offsetY;

    public ImageItem(int bgColor, String imagePath, int alignment, int offsetX, int offsetY) {
        this.bgColor = bgColor;
        this.imagePath = imagePath;
        this.alignment = alignment;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Alignment 3 is Graphics.HCENTER | Graphics.VCENTER; paint then moves the point to the
        // rectangle's middle and draws with anchor 3.
        this.centered = alignment == 3;
        // With no path there is nothing to load, so the item starts out marked as loaded and paint
        // never calls Resources.loadImage.
        this.imageLoaded = imagePath == null;
    }

    public final void paint(int x, int y, int width, int height, Graphics g) {
        // Loading is tried once. If it throws, image stays null and the flag is still set, so only
        // the background is drawn until reset clears the flag.
        if(!this.imageLoaded) { 
            try { 
              this.image = Resources.loadImage(this.imagePath, false);
            } catch(IOException e) {
            }
            this.imageLoaded = true;
        }
        // A color of -1 means no background fill.
        if (this.bgColor != -1) {
            g.setColor(this.bgColor);
            g.fillRect(x, y, width, height);
        }
        x += this.offsetX;
        y += this.offsetY;
        if (this.image != null) {
            if (this.centered) {
                x += width / 2;
                y += height / 2;
            } else {
                // The bits match Graphics anchor constants: 1 HCENTER, 8 RIGHT, 2 VCENTER, 32
                // BOTTOM. The point moves to the matching spot in the rectangle so drawImage's
                // anchor lands there; for example width 100 with alignment 8|32 moves x by 100 and
                // y by the full height, giving a bottom-right placement.
                if ((this.alignment & 1) == 1) {
                    x += width / 2;
                } else if ((this.alignment & 8) == 8) {
                    x += width;
                }
                if ((this.alignment & 2) == 2) {
                    y += height / 2;
                } else if ((this.alignment & 32) == 32) {
                    y += height;
                }
            }
            g.drawImage(this.image, x, y, this.centered ? 3 : this.alignment);
        }
    }
    /**
     * Only items with a path are reset, since an item without one could not load its image again.
     */
    public final void reset() {
        if (this.imagePath != null) {
            this.imageLoaded = false;
            this.image = null;
        }
    }

    public ImageItem() {
    }
    /**
     * Field order must match writeTo exactly, or every later value is read from the wrong bytes.
     */
    public final void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        this.alignment = in.readInt();
        this.bgColor = in.readInt();
        this.centered = in.readBoolean();
        this.image = (Image)Serializer.read(in);
        this.imagePath = (String)Serializer.read(in);
        this.imageLoaded = in.readBoolean();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(this.alignment);
        out.writeInt(this.bgColor);
        out.writeBoolean(this.centered);
        Serializer.write(this.image, out);
        Serializer.write(this.imagePath, out);
        out.writeBoolean(this.imageLoaded);
        out.writeInt(this.offsetX);
        out.writeInt(this.offsetY);
    }
}
