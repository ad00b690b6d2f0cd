/*
 * Keeps one editable text value with a cursor position from 0 to the text length. handleKey
 * inserts typed characters at the cursor up to maxSize, moves the cursor with left and right, and
 * hands the clear key to BaseMidlet.deleteBeforeCursor. paint draws the text and then, while the
 * field has the focus, a vertical cursor line.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * The text field: typed characters go in at the cursor (a NUMERIC field takes
 * digits only), clear deletes the one before it, left and right move it.
 */
public class TextInput extends TextLabel {
    private static final int CLEAR_KEY = -8;

    public int cursor;
    public int maxSize;
    public int constraints;

    public TextInput(String label, String text, int maxSize, int constraints, Settings style) {
        super(label, text != null ? text : "", 1, style);
        this.maxSize = maxSize;
        this.constraints = constraints;
        // The cursor starts after the last character.
        this.cursor = this.text.length();
    }

    /** The field takes the whole width it is given. */
    public void layout(int firstWidth, int width) {
        super.layout(firstWidth, width);
        contentWidth = width;
    }

    /** The text, "" when empty. */
    public final String getText() {
        return text;
    }

    public final void delete(int offset, int length) {
        // A range that falls outside the text is ignored; otherwise the cursor moves to where the
        // removed text began.
        if (offset < 0 || offset + length > text.length()) {
            return;
        }
        cursor = offset;
        setText(text.substring(0, offset) + text.substring(offset + length));
    }

    public final boolean handleKey(int keyCode, int gameAction) {
        if (keyCode == CLEAR_KEY) {
            BaseMidlet.deleteBeforeCursor(this);
            return true;
        }
        // Codes from space upward are taken as characters. In a NUMERIC field a non-digit returns
        // false, so the key passes on to the owner.
        if (keyCode >= ' ') {
            char typed = (char) keyCode;
            if ((constraints & TextField.CONSTRAINT_MASK) == TextField.NUMERIC
                    && (typed < '0' || typed > '9')) {
                return false;
            }
            // Example: with text "ab" and the cursor at 1, typing x gives "axb" with the cursor at
            // 2. A full field swallows the key without changing anything.
            if (text.length() < maxSize) {
                String after = text.substring(cursor);
                setText(text.substring(0, cursor) + typed + after);
                cursor++;
            }
            return true;
        }
        // At either end the arrow key returns false, leaving it to the owner.
        if (gameAction == Canvas.LEFT && cursor > 0) {
            cursor--;
            return true;
        }
        if (gameAction == Canvas.RIGHT && cursor < text.length()) {
            cursor++;
            return true;
        }
        return false;
    }

    /** The text, and the cursor while the field has the focus. */
    public void paint(int x, int y, int left, int right, Graphics g) {
        super.paint(x, y, left, right, g);
        // The cursor is drawn only while the field has the focus and its text fits on one line.
        if (state == 0 || lines == null || lines.length != 1) {
            return;
        }
        int textWidth = font.stringWidth(text);
        int start = x;
        if (rightAligned) {
            start = right - textWidth;
        } else if (centered) {
            // Centered example: with left 0, right 100 and a text width of 40, the text starts at
            // 30.
            start = left + (right - left) / 2 - textWidth / 2;
        }
        int cursorX = start + font.substringWidth(text, 0, cursor);
        g.setColor(color);
        g.drawLine(cursorX, y, cursorX, y + font.getHeight() - 1);
    }
}
