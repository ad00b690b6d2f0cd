import javax.microedition.lcdui.Font;

public final class Settings {

	public int x;

	public int y;

	public int width;

	public int borderWidth;

	public int spacing;

	public int align;

	public Font font;

	public Element listener;

	public Widget owner;

	private Object[] values;

	public int height;

	public int margin;

	private short[] keys;

	public int lineSpacing;

	public ColorValue source;

	public int defaultValue;

	public int gap;

	public int padding;

	public static final Boolean TRUE_VALUE = Boolean.TRUE;

	public static final Boolean FALSE_VALUE = Boolean.FALSE;

	public Settings() {
		this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null,
				null);
	}

	public Settings(int xPos, int yPos, int width, int height, int align,
			int padding, int borderWidth, int gap, int spacing, int margin,
			int lineSpacing, int defaultValue, ColorValue source, Font font,
			Element listener, Widget owner, short[] keys, Object[] values) {
		this.x = xPos;
		this.y = yPos;
		this.width = width;
		this.height = height;
		this.align = align;
		this.padding = padding;
		this.borderWidth = borderWidth;
		this.gap = gap;
		this.spacing = spacing;
		this.margin = margin;
		this.lineSpacing = lineSpacing;
		this.defaultValue = defaultValue;
		this.source = source;
		this.font = font;
		this.listener = listener;
		this.owner = owner;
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

	public final void fireCallback() {
		if (this.listener != null) {
			this.listener.reset();
		}

	}

	public final int getValue() {
		return this.source != null ? this.source.resolveColor()
				: this.defaultValue;
	}
}
