/*
 * Abstract drawable whose borderWidth starts at 1 and is persisted as a single int; subclasses
 * supply paint and may extend readFrom and writeTo.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class Widget implements Persistable {

	public int borderWidth;

	public abstract void paint(int x, int y, int width, int height,
			Graphics graphics);

	public void readFrom(DataInputStream in) throws IOException {
		this.borderWidth = in.readInt();
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(this.borderWidth);
	}

	public Widget() {
		this.borderWidth = 1;
	}
}
