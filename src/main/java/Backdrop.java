/*
 * Paints a rectangle in one solid color by building a single row of pixels and drawing it with a
 * zero scan length, so every screen line reuses that row. The row is rebuilt only when the
 * requested width changes. readFrom and writeTo store the color, the cached row and its length
 * after the parent's fields, and both must keep the same order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

// single-color background
public final class Backdrop extends Element {
    private int color, length;
    private int[] pixels;

    public Backdrop(int color)
    {
        this.color = color;
    }

    public final void paint (int x, int y,
        int width, int height, Graphics g)
    {
        x += g.getTranslateX();
        y += g.getTranslateY();
        // length starts at 0, so the first paint builds the row; later calls with the same width
        // skip the loop.
        if (width != length) {
            length = width;
            int[] pixels = new int[length];
            for (int i = pixels.length;  --i >= 0; ) {
                pixels[i] = color;
            }
            this.pixels = pixels;
        }
        // Clamps the left and top edges at zero and shrinks width and height to match, e.g. x -10
        // with width 50 becomes x 0 with width 40; nothing is drawn once no area remains.
        if (x < 0) { width += x;  x = 0; }
        if (width <= 0) { return; }
        if (y < 0) { height += y;  y = 0; }
        if (height <= 0) { return; }
        // A scan length of 0 makes drawRGB read the same row for every line, so a one-row array
        // fills the whole height; true tells it to use the alpha byte of the color.
        g.drawRGB(pixels, 0, 0,
            x, y, width, height, true);
    }

    public final void reset()
    {
    }

    public Backdrop()
    {
    }

    // persistence

    public final void readFrom(DataInputStream in)
        throws IOException
    {
        super.readFrom(in);
        color = in.readInt();
        // The flag says whether a pixel array follows, as writeTo sets it.
        if (in.readBoolean()) {
            int count = in.readInt();
            pixels = new int[count];
            for (int i = 0;  i < count; ++i) {
                pixels[i] = in.readInt();
            }
        }
        length = in.readInt();
    }

    public final void writeTo(DataOutputStream out)
        throws IOException
    {
        super.writeTo(out);
        out.writeInt(color);
        if (null != pixels) {
            out.writeBoolean(true);
            int count = pixels.length;
            out.writeInt(count);
            for (int i = 0;  i < count; ++i) {
                out.writeInt(pixels[i]);
            }
        } else {
            out.writeBoolean(false);
        }
        out.writeInt(length);
    }
}
