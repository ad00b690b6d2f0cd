/*
 * Base for laid-out, painted elements, whose flags decide selection and focus.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Element2{
	public int width;
	public int height;
	public int left;
	public int top;
	public boolean selected;
	public boolean focusable;
	public BaseItem parent;
	public boolean visibleFlag;
	public int flags;

	public abstract void layout(BaseItem parent, int width, int height);
	public abstract void paint(int leftBounds, int topBounds, int rightBounds, int width, Graphics graphics);

	public void applyLayoutParams(Settings settings) {
		this.left = settings.horizontalSpacing;
		this.top = settings.verticalSpacing;
		this.flags = settings.layout;
		// Flag value 3 (bits 0 and 1) means selected but not focusable; bit 1 alone means
		// focusable; anything else neither.
		if ((this.flags & 3) == 3) {
			this.selected = true;
			this.focusable = false;
		}else {
			this.selected = false;
			if ((this.flags & 2) == 2) {
				this.focusable = true;
			}else {
				this.focusable = false;
			}
		}
	}

	/**
	 * Defaults that subclasses may override: not interactive, accepted by any container.
	 */
	public boolean isInteractive() {
		return false;
	}

	public boolean accepts(BaseItem container) {
		return true;
	}
}
