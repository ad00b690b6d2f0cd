/*
 * Draws a string that may span several lines. layout wraps the text to the given widths with
 * StringUtils.wrapText, stores the lines and sets the content size. paint then draws those stored
 * lines, so layout must run before paint whenever text is non-null. Font and color come from
 * applyStyle, and layout fills in the default font when none is set.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextLabel extends BaseItem {

	public String text;

	public String[] lines;

	public int color;

	public Font font;

	public TextLabel(String label, String text) {
		this(label, text, 0);
	}

	public TextLabel(String label, String text, Settings settings) {
		this(label, text, 0, settings);
	}

	public TextLabel(String label, String text, int focusMode) {
		this(label, text, focusMode, null);
	}

	public TextLabel(String label, String text, int focusMode, Settings settings) {
		super(label, 0, focusMode, settings);
		this.text = text;
	}

	public final void setText(String newText) {
		setTextStyled(newText, null);
	}

	public final void setTextStyled(String newText,
			Settings style) {
		if (style != null)
			applyStyle(style);
		this.text = newText;
		// Non-null text keeps the old wrapped lines until layout runs again.
		if (newText == null)
			this.lines = null;
		invalidate();
	}

	public void paint(int x, int y, int left, int right,
			Graphics graphics) {
		if (this.text != null) {
			graphics.setFont(this.font);
			graphics.setColor(this.color);
			int lineHeight = this.font.getHeight() + this.lineGap;
			int centerX = 0;
			if (this.centered)
				centerX = left + (right - left) / 2;
			for (int k = 0; k < this.lines.length; k++) {
				String line = this.lines[k];
				int drawX = x;
				int drawY = y;
				int anchor = Graphics.TOP | Graphics.LEFT;
				// Right alignment wins over centering when both flags are set.
				if (this.rightAligned) {
					drawX = right;
					anchor = Graphics.TOP | Graphics.RIGHT;
				} else if (this.centered) {
					drawX = centerX;
					anchor = Graphics.TOP | Graphics.HCENTER;
				} else {
					anchor = Graphics.TOP | Graphics.LEFT;
				}
				graphics.drawString(line, drawX, drawY, anchor);
				// Only the first line starts at x; every later line starts at left.
				x = left;
				y += lineHeight;
			}
		}
	}

	public void layout(int firstWidth, int width) {
		if ((this.text != null) && (this.font == null))
			this.font = Font.getDefaultFont();
		if (this.text == null) {
			this.contentHeight = 0;
			this.contentWidth = 0;
			return;
		}
		String[] wrapped = StringUtils.wrapText(this.text, this.font,
				firstWidth, width);
		int fontHeight = this.font.getHeight();
		// The gap falls only between lines: 3 lines with font height 12 and gap 2 give 3 * 14 - 2
		// = 40.
		this.contentHeight = (wrapped.length * (fontHeight + this.lineGap) - this.lineGap);
		int maxWidth = 0;
		for (int k = 0; k < wrapped.length; k++) {
			String line = wrapped[k];
			int lineWidth;
			if ((lineWidth = this.font.stringWidth(line)) > maxWidth)
				maxWidth = lineWidth;
		}
		this.contentWidth = maxWidth;
		this.lines = wrapped;
	}

	public void applyStyle(Settings style) {
		super.applyStyle(style);
		this.color = style.getColor();
		this.font = style.font;
	}

	public void refresh() {
		super.refresh();
	}
}
