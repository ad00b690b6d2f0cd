/*
 * Keeps the screen's commands in one list sorted by priority and works out both soft keys from it
 * again on every key and every paint. The key handlers and paint share menuOpen and menuIndex, so
 * a cursor move or a closed menu shows at the next repaint. Firing a command closes the menu
 * first, then hands the command to the canvas given to the constructor.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar at the bottom of a MenuCanvas. The right soft key fires the
 * screen's BACK, CANCEL or EXIT command; the left one fires the only other
 * command, or opens the menu of them, where up, down and fire choose.
 */
public final class CommandBar extends BaseItem {
    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;

    // by priority
    public CommandList commands = new CommandList();
    public int lineHeight;
    /**
     * These two hide BaseItem's paddings of the same names: applyStyle sets BaseItem's fields,
     * which measure puts around the box, while layout and paint put these 2 pixels around the text
     * line.
     */
    public int paddingTop = 2;
    public int paddingBottom = 2;
    public boolean menuOpen;
    public boolean scrollable;
    public boolean canScrollUp;
    public boolean canScrollDown;
    public boolean capturingKeys;
    /**
     * Replaced by any non-null style passed to addCommand; its font sizes every menu entry.
     */
    private Settings entryStyle = Resources.menuCommandStyle;
    private int menuIndex;
    /**
     * Set by applyStyle, which the super constructor already calls; a field initializer here would
     * run after that call and overwrite the font.
     */
    private Font font;

    public CommandBar(MenuCanvas canvas, Settings style) {
        super(null, 0, 0, style);
        // With commandDispatcher set, getCanvas returns this canvas directly, which fire
        // dispatches to.
        commandDispatcher = canvas;
    }

    public final void applyStyle(Settings style) {
        super.applyStyle(style);
        font = style.font != null ? style.font : Font.getDefaultFont();
    }

    public final void addCommand(Command command, Settings style) {
        if (style != null) {
            entryStyle = style;
        }
        // A command already listed is not added again, though a given style still replaces
        // entryStyle.
        if (commands.contains(command)) {
            return;
        }
        commands.add(command);
        Object[] all = commands.items;
        // The new command, added last, moves back past each command with a higher priority value,
        // so equal priorities keep their order: priorities 1, 10 and a new 5 give 1, 5, 10.
        for (int i = commands.size - 1; i > 0
                && ((Command) all[i - 1]).getPriority() > command.getPriority(); i--) {
            all[i] = all[i - 1];
            all[i - 1] = command;
        }
        invalidate();
    }

    public final void appendCommand(Command command) {
        commands.add(command);
        invalidate();
    }

    public final void removeCommand(Command command) {
        commands.remove(command);
        invalidate();
    }

    public final void setMenuOpen(boolean open) {
        menuOpen = open;
        capturingKeys = open;
        // Opening or closing puts the cursor back on the first entry.
        menuIndex = 0;
    }

    // The command on the right soft key: the first BACK, CANCEL or EXIT one.
    private Command backCommand() {
        for (int i = 0; i < commands.size; i++) {
            int type = ((Command) commands.get(i)).getCommandType();
            if (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT) {
                return (Command) commands.get(i);
            }
        }
        return null;
    }

    // The commands of the left soft key.
    private Command[] menuCommands() {
        Command back = backCommand();
        // The back command is left out by identity, so the array is one shorter when one exists.
        Command[] menu = new Command[back != null ? commands.size - 1 : commands.size];
        for (int i = 0, j = 0; i < commands.size; i++) {
            if (commands.get(i) != back) {
                menu[j++] = (Command) commands.get(i);
            }
        }
        return menu;
    }

    private boolean fire(Command command) {
        if (command == null) {
            return false;
        }
        setMenuOpen(false);
        getCanvas().dispatchCommand(command);
        return true;
    }

    public final boolean handleKeyPressed(int keyCode, int gameAction) {
        Command[] menu = menuCommands();
        // While the menu is open every key is consumed; up and down wrap, so with three entries up
        // from entry 0 gives (0 + 3 - 1) % 3 = 2, the last.
        if (menuOpen) {
            if (keyCode == RIGHT_SOFT_KEY) {
                setMenuOpen(false);
            } else if (keyCode == LEFT_SOFT_KEY || gameAction == Canvas.FIRE) {
                fire(menu[menuIndex]);
            } else if (gameAction == Canvas.UP) {
                menuIndex = (menuIndex + menu.length - 1) % menu.length;
            } else if (gameAction == Canvas.DOWN) {
                menuIndex = (menuIndex + 1) % menu.length;
            }
            return true;
        }
        if (keyCode == LEFT_SOFT_KEY) {
            // Several commands open the menu, a single one fires at once, and none returns false
            // so the key stays unhandled.
            if (menu.length > 1) {
                setMenuOpen(true);
                return true;
            }
            return menu.length == 1 && fire(menu[0]);
        }
        if (keyCode == RIGHT_SOFT_KEY) {
            return fire(backCommand());
        }
        return false;
    }

    public final boolean handleKeyRepeated(int keyCode, int gameAction) {
        // Only negative key codes other than the two soft keys repeat, and only while the menu is
        // open, so a held soft key never fires twice.
        return menuOpen && keyCode < 0 && keyCode != LEFT_SOFT_KEY && keyCode != RIGHT_SOFT_KEY
                && handleKeyPressed(keyCode, gameAction);
    }

    public final boolean handleKeyReleased(int keyCode, int gameAction) {
        return menuOpen;
    }

    public final void layout(int firstWidth, int width) {
        lineHeight = font.getHeight();
        contentWidth = width;
        contentHeight = paddingTop + lineHeight + paddingBottom;
    }

    public final void paint(int x, int y, int left, int right, Graphics g) {
        g.setColor(0xD8D8D8);
        g.fillRect(x, y, right - x, contentHeight);
        g.setFont(font);
        g.setColor(style.getColor());
        Command[] menu = menuCommands();
        int textY = y + paddingTop;
        if (menuOpen) {
            g.drawString("Select", x + 4, textY, Graphics.TOP | Graphics.LEFT);
            g.drawString("Cancel", right - 4, textY, Graphics.TOP | Graphics.RIGHT);
            // The bar's top y is passed as the menu's bottom, so the menu grows upward over the
            // screen.
            paintMenu(menu, x, y, right, g);
            return;
        }
        if (menu.length == 1) {
            g.drawString(menu[0].getLabel(), x + 4, textY, Graphics.TOP | Graphics.LEFT);
        } else if (menu.length > 1) {
            g.drawString("Options", x + 4, textY, Graphics.TOP | Graphics.LEFT);
        }
        Command back = backCommand();
        if (back != null) {
            g.drawString(back.getLabel(), right - 4, textY, Graphics.TOP | Graphics.RIGHT);
        }
    }

    // The open menu, above the bar: the entry under the cursor in the focused menu style.
    private void paintMenu(Command[] menu, int x, int bottom, int right, Graphics g) {
        Settings focused = Resources.menuFocusedStyle;
        Font entryFont = entryStyle.font;
        int entryHeight = entryFont.getHeight() + 6;
        // At least half the bar, widened to the widest label plus 24: on a 240-pixel bar a
        // 130-pixel label makes it 154.
        int menuWidth = (right - x) / 2;
        for (int i = 0; i < menu.length; i++) {
            menuWidth = Math.max(menuWidth, entryFont.stringWidth(menu[i].getLabel()) + 24);
        }
        int top = bottom - menu.length * entryHeight;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, top, menuWidth, bottom - top);
        g.setColor(0xF0F0F0);
        g.fillRect(x, top, menuWidth, bottom - top);
        g.setFont(entryFont);
        for (int i = 0; i < menu.length; i++) {
            int entryY = top + i * entryHeight;
            Settings entry = i == menuIndex ? focused : entryStyle;
            if (i == menuIndex) {
                // The cursor entry gets a solid fill first; a background in its style paints over
                // it.
                g.setColor(0x204060);
                g.fillRect(x, entryY, menuWidth, entryHeight);
            }
            if (entry.background != null) {
                entry.background.paint(x, entryY, menuWidth, entryHeight, g);
            }
            g.setColor(entry.getColor());
            g.drawString(menu[i].getLabel(), x + 8, entryY + 3, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x404040);
        // Width and height less one keep the outline inside the filled area.
        g.drawRect(x, top, menuWidth - 1, bottom - top - 1);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
