import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Element is the abstract superclass of all visual elements that are
 * to be presented on the user interface.
 */
public abstract class Element implements Persistable {

    /**
     * <b>PROPERTY</b><br>
     * The element's border width.
     * <b>Default: </b>0<br>
     */
    public int borderWidth = 0;

    /**
     * Static, so a subclass can only hide it; calls through an Element reference always return
     * false.
     */
    public static boolean isTransparent() {
        return false;
    }

    /**
     * Called to paint the element on the screen.
     * @param	x		The x coordinate of the start of this element's drawing area.
     * @param	y		The y coordinate of the start of this element's drawing area
     * @param	width 	The available width for the element
     * @param	height	The available height for the element
     */
    public abstract void paint(int x, int y, int width, int height, Graphics g);

    /**
     * Resets any dynamic information for the element.
     */
    public void reset() {
    }

    /**
     * The border width is the first int of every element record; subclasses read it through super
     * before their own fields.
     */
    public void readFrom(DataInputStream in) throws IOException {
        borderWidth = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(borderWidth);
    }
}
