import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Graphics element that contains a block of solid color.
 */
public final class SolidFill extends Element {

    /**
     * <b>PROPERTY</b><br>
     * The color to fill the element's area.
     */
    private int color;
    /*
     * Provider for symbolic color resolution. The color is resolved on
     * first paint, after which the provider is released.
     */
    private ColorValue source;
    /**
     * Once true, paint uses color and never reads source.
     */
    private boolean colorResolved;

    public SolidFill(ColorValue color) {
        this.source = color;
        colorResolved = false;
    }

    public final void paint(int x, int y, int width, int height, Graphics g) {
        // The color is resolved once, on first paint; dropping source afterwards frees the
        // provider.
        if (!colorResolved) {
            color = source.resolveColor();
            colorResolved = true;
            source = null;
        }
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    public SolidFill() {
    }

    public final void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        color = in.readInt();
        // Record layout: border width, color, a flag for a stored provider, the provider, then the
        // resolved flag. writeTo emits the same order.
        if (in.readBoolean()) {
            source = new ColorValue();
            source.readFrom(in);
        }
        colorResolved = in.readBoolean();
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(color);
        if (source != null) {
            out.writeBoolean(true);
            source.writeTo(out);
        } else {
            out.writeBoolean(false);
        }
        out.writeBoolean(colorResolved);
    }
}
