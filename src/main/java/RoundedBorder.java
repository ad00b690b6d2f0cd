/*
 * Draws a single-color rounded rectangle outline, thickened by drawing inset copies, and saves and
 * restores its fields after the superclass's data.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded border, drawn as many lines thick as the border width.
 */
public final class RoundedBorder extends Widget {

    /**
     * <b>PROPERTY</b><br>
     * The border color
     */
    private int color;
    /**
     * <b>PROPERTY</b><br>
     * The arc width
     */
    private int arcWidth;
    /**
     * <b>PROPERTY</b><br>
     * The arc height
     */
    private int arcHeight;

    public RoundedBorder(int color, int lineWidth, int arcWidth, int arcHeight) {
        this.color = color;
        // The line width goes into the inherited borderWidth field, so the superclass's readFrom
        // and writeTo persist it.
        this.borderWidth = lineWidth;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public final void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        // With borderWidth 3, the outline is drawn at offset 0, then at 2 and 1, each copy
        // shrinking by 2 * delta per side pair; a width of 0 or 1 gives one outline.
        if (borderWidth > 1) {
            int delta;
            for (delta = borderWidth - 1; delta > 0; delta--) {
                g.drawRoundRect(x + delta, y + delta, width - 2 * delta, height - 2 * delta, arcWidth, arcHeight);
            }
        }
    }

    public RoundedBorder() {
    }

    /**
     * Fields are read in the same order writeTo writes them: superclass data, then arcHeight,
     * arcWidth and color.
     */
    public final void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        arcHeight = in.readInt();
        arcWidth = in.readInt();
        color = in.readInt();
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(arcHeight);
        out.writeInt(arcWidth);
        out.writeInt(color);
    }
}
