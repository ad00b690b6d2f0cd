/*
 * Holds layout and appearance values for a UI element: margins, padding, spacing, layout, color,
 * font, background and border. It also holds an optional property table kept as parallel keys and
 * values arrays. The typed getters search keys linearly and use the value at the first matching
 * index. They return null when there is no table or no match. getColor prefers a ColorValue over
 * the plain color int.
 */
import javax.microedition.lcdui.Font;

public final class Settings {

	public int marginLeft;

	public int marginRight;

	public int marginTop;

	public int paddingTop;

	public int verticalSpacing;

	public int paddingLeft;

	public Font font;

	public Element background;

	public Widget border;

	private Object[] values;

	public int marginBottom;

	public int horizontalSpacing;

	private short[] keys;

	public int layout;

	public ColorValue colorValue;

	public int color;

	public int paddingBottom;

	public int paddingRight;

	public static final Boolean TRUE_VALUE = Boolean.TRUE;

	public static final Boolean FALSE_VALUE = Boolean.FALSE;

	/**
	 * Defaults are zero margins, padding and spacing of 1, layout 20 and color 0, with no font,
	 * background, border or property table.
	 */
	public Settings() {
		this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null,
				null);
	}

	/**
	 * keys and values are kept by reference as parallel arrays. values must be at least as long as
	 * keys, because a match at index i reads values[i].
	 */
	public Settings(int marginLeft, int marginRight, int marginTop, int marginBottom, int paddingLeft,
			int paddingRight, int paddingTop, int paddingBottom, int verticalSpacing, int horizontalSpacing,
			int layout, int color, ColorValue colorValue, Font font,
			Element background, Widget border, short[] keys, Object[] values) {
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.verticalSpacing = verticalSpacing;
		this.horizontalSpacing = horizontalSpacing;
		this.layout = layout;
		this.color = color;
		this.colorValue = colorValue;
		this.font = font;
		this.background = background;
		this.border = border;
		this.values = values;
		this.keys = keys;
	}

	public final String getString(int key) {
		if (this.keys == null) {
			return null;
		} else {
			for (int i = 0; i < this.keys.length; ++i) {
				if (this.keys[i] == key) {
					Object value;
					// A null value ends the search with null, so a later duplicate of the same key
					// is never consulted.
					if ((value = this.values[i]) != null) {
						return value.toString();
					}
					break;
				}
			}

			return null;
		}
	}

	public final Object getObject(int key) {
		if (this.keys == null) {
			return null;
		} else {
			for (int i = 0; i < this.keys.length; ++i) {
				if (this.keys[i] == key) {
					return this.values[i];
				}
			}

			return null;
		}
	}

	public final Integer getInteger(int key) {
		if (this.keys == null) {
			return null;
		} else {
			for (int i = 0; i < this.keys.length; ++i) {
				if (this.keys[i] == key) {
					Object value;
					// A ColorValue is converted through getCachedColor. Any value that is neither
					// a ColorValue nor an Integer makes the cast throw ClassCastException.
					if ((value = this.values[i]) instanceof ColorValue) {
						return ((ColorValue) value).getCachedColor();
					}

					return (Integer) value;
				}
			}

			return null;
		}
	}

	public final Boolean getBoolean(int key) {
		if (this.keys == null) {
			return null;
		} else {
			for (int i = 0; i < this.keys.length; ++i) {
				if (this.keys[i] == key) {
					return (Boolean) this.values[i];
				}
			}

			return null;
		}
	}

	public final void resetBackground() {
		if (this.background != null) {
			this.background.reset();
		}

	}

	public final int getColor() {
		return this.colorValue != null ? this.colorValue.resolveColor()
				: this.color;
	}
}
