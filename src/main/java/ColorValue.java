/*
 * Holds a color either as a direct RGB value or as a palette index that is resolved through the
 * MIDP Display's getColor. It persists those two fields and caches the resolved color. Palette
 * mode needs Resources.display to be set.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;

public final class ColorValue implements Persistable {
    // Serializable part
    private int colorIndex;
    private boolean usePalette;

    // Transient part
    private transient Integer cachedColor;

    public ColorValue(int colorIndex, boolean usePalette) {
        this.colorIndex = colorIndex;
        this.usePalette = usePalette;
    }

    public final Integer getCachedColor() {
        // Resolved on the first call and reused after that.
        if (cachedColor == null) {
            cachedColor = new Integer(resolveColor());
        }
        return cachedColor;
    }

    public final int resolveColor() {
        if (!usePalette) {
            return colorIndex;
        } else {
            // In palette mode -1 is passed through unchanged, without consulting the display.
            if (colorIndex == -1) {
                return -1;
            }
            Display display;
            if ((display = Resources.display) == null) {
                throw new IllegalStateException();
            }
            return display.getColor(colorIndex);
        }
    }

    public final String toString() {
        try {
            // If palette resolution fails for lack of a display, the default Object text is
            // returned.
            return "" + resolveColor();
        } catch (IllegalStateException e) {
            return super.toString();
        }
    }

    // persistance
    public ColorValue() {}
    public final void readFrom(DataInputStream in) throws IOException {
        // The field order must match writeTo: the int index, then the palette flag.
        colorIndex = in.readInt();
        usePalette = in.readBoolean();
    }

    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(colorIndex);
        out.writeBoolean(usePalette);
    }
}
