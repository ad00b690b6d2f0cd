import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class Widget implements Persistable {

	public int variant;

	public abstract void paint(int x, int y, int left, int right,
			Graphics graphics);

	public void readFrom(DataInputStream in) throws IOException {
		this.variant = in.readInt();
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(this.variant);
	}

	public Widget() {
		this.variant = 1;
	}
}
