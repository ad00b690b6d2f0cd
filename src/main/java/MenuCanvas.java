/*
 * A full-screen canvas that lays out a title bar, an optional sub bar, a scrolling menu panel and
 * a command bar, paints them in layers, and routes keys and commands between them. On the first
 * show, showNotify runs layout, which applies the screen style, measures the command bar and sets
 * the content rectangle via setContentBounds; paint reads those bounds. Key presses reach the menu
 * panel before the command bar, under the same lock that guards painting. Commands pass through a
 * CommandDispatcher that drops those owned by the current item before forwarding the rest to the
 * registered listener.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

public abstract class MenuCanvas extends Canvas
{
    public BaseItem titleBar;
    private boolean shifted;
    private Settings headerStyle;
    private BaseItem subBar;
    public int subBarHeight;
    /**
     * Last measured title bar height; setContentBounds subtracts it from the content area and
     * paint adds it when stacking the bars.
     */
    public int titleHeight;
    public Element background;
    /**
     * Fixed at 352 in the constructor rather than read from the canvas, like screenHeight at 416.
     */
    public final int screenWidth;
    private boolean centeredX;
    private boolean rightAligned;
    private boolean centeredY;
    private boolean bottomAligned;
    private boolean fixedWidth;
    private boolean fixedHeight;
    /**
     * Set at the end of layout; until then needsRepaint returns false and setTitleBar skips the
     * bounds update.
     */
    private boolean laidOut;
    public Widget overlay;
    private boolean flipped;
    private Command backCommand;
    private boolean showArrows;
    private boolean showUpArrow;
    private boolean showDownArrow;
    private int arrowColor;
    private int arrowX;
    private int arrowY;
    private int arrowSize;
    /**
     * Cleared by setFullScreenMode(true), which makes paint skip drawing the title bar.
     */
    private boolean titleVisible = true;
    public Settings screenStyle;
    private int leftPad;
    private int rightPad;
    private int topPad;
    private int bottomPad;
    private boolean showBackdrop;
    /**
     * Offscreen copy of the previous MenuCanvas, drawn first by paint when backdrop mode is on;
     * hideNotify drops it.
     */
    private Image backdropImage;
    private final class CommandDispatcher implements CommandListener
    {
        public CommandListener listener;
        private final MenuCanvas menu;

        public CommandDispatcher(MenuCanvas menuCanvas) {
            this.menu = menuCanvas;
        }

        /* Commands found in the current item's own list (or in a nested panel's selection) are not forwarded. */
        public final void commandAction(Command command, Displayable displayable) {
            BaseItem current;
            // If the current item has a listener and a command list, a command in that list is
            // dropped here. Otherwise, when the current item is a MenuPanel, the chain of selected
            // items is walked down, and the command is dropped if any of them owns it.
            if ((current = this.menu.getCurrentMenu()) != null && current.itemListener != null && current.itemCommands != null) {
                if (current.itemCommands.contains(command)) {
                    return;
                }
            } else if (current instanceof MenuPanel) {
                current = ((MenuPanel)current).selectedItem;
                while (current != null) {
                    if (current.itemListener != null && current.itemCommands != null && current.itemCommands.contains(command)) {
                        return;
                    }
                    if (current instanceof MenuPanel) {
                        current = ((MenuPanel)current).selectedItem;
                    } else {
                        current = null;
                    }
                }
            }
            if (this.listener != null) {
                this.listener.commandAction(command, displayable);
            }
        }
    }

    /**
     * contentHeight is the height above the command bar, or the whole screen in full-screen mode;
     * after layout, fullContentHeight is the screen height minus the command bar.
     */
    public int contentHeight;
    public int fullContentHeight;
    private Element backdrop;
    public Marker eventSink;
    private CommandDispatcher commandDispatcher;
    public MenuPanel menuPanel;
    private final CommandBar commandBar;
    public BaseItem activeMenu;
    public int commandBarHeight;
    public int screenHeight;
    public int spacing;
    public int contentX;
    public int contentY;
    public int contentWidth;
    public int contentAvailHeight;



    /**
     * Commands that attachMenu added to the bar, so that detachMenu can remove exactly those.
     */
    private CommandList extraCommands;
    private TextLabel extraPanel;
    private boolean keyHandled;
    private boolean showExtraPanel;

    /**
     * Guards paint, needsRepaint and keyPressed against each other; keyRepeated and keyReleased do
     * not take it.
     */
    private final Object lock = new Object();

    /**
     * The menu panel is created embedded and pointed back at this canvas. setTitle runs before any
     * style is applied, so the first title height is measured with zero padding.
     */
    public MenuCanvas(String title, Settings style, boolean addMenuPanel) {
        super.setFullScreenMode(true);

        this.screenHeight = 416;
        this.contentHeight = this.screenHeight;
        this.fullContentHeight = this.contentHeight;
        this.screenWidth = 352;
        if (addMenuPanel) {
            menuPanel = new MenuPanel(true);
            menuPanel.commandDispatcher = this;
            menuPanel.embedded = true;
        }
        screenStyle = style;
        commandDispatcher = new CommandDispatcher(this);
        commandBar = new CommandBar(this, Resources.zeroIndexStyle);
        setTitle(title);
    }

    private void layout() {
        boolean startThread;
        // The shared update thread is created only if none exists, and it is started only after
        // all measuring below is done.
        if (startThread = Resources.updateThread == null) {
            Resources.updateThread = new UpdateThread();
        }
       
        if (this.screenStyle != null) {
            setStyle(this.screenStyle);
        }
        int width = this.screenWidth;
        this.commandBarHeight = this.commandBar.measureHeight(width, width);
        // The arrow square is one command-bar line tall, padding included.
        int arrowDimension = this.commandBar.lineHeight + this.commandBar.paddingTop + this.commandBar.paddingBottom;
        int arrowY = arrowDimension;
        this.arrowSize = arrowDimension;
        this.arrowX = (this.screenWidth >> 1) - (arrowDimension >> 1);
        // Centers the arrow pair vertically in the command bar. With lineHeight 20 and padding
        // 2+2, the dimension is 24. A 60-pixel bar then gives max(0, 60 - 49) = 11, so arrowY =
        // 416 - 60 + 5 = 361.
        int arrowOffset = Math.max(0, this.commandBarHeight - ((arrowY << 1) + 1));
        this.arrowY = this.screenHeight - this.commandBarHeight + (arrowOffset >> 1);
        // Keeps any existing gap between the two heights, such as one made by setFullScreenMode.
        // Before layout both are 416, so the gap is 0, and with a 60-pixel bar both become 356.
        int contentHeightDelta = this.fullContentHeight - this.contentHeight;
        this.fullContentHeight = this.screenHeight - this.commandBarHeight;
        this.contentHeight = this.fullContentHeight - contentHeightDelta;
        if (this.menuPanel != null) {
            this.menuPanel.commandDispatcher = this;
        }
        // The command bar sits directly under the content area.
        this.commandBar.y = this.contentHeight;
        setContentBounds(0, 0, this.screenWidth, this.contentHeight);
        if (startThread) {
            Resources.updateThread.start();
        }
        this.laidOut = true;
    }

    /**
     * Removes padding and the title, sub bar and spacing heights from the given rectangle.
     * Example: y 0, height 356, topPad 4, titleHeight 30, subBarHeight 0, spacing 2 gives contentY
     * 36 and contentAvailHeight 352 - 32 = 320.
     */
    public final void setContentBounds(int x, int y, int width, int height) {
        int contentX = x + this.leftPad;
        int contentWidth = width - (this.leftPad + this.rightPad);
        int offsetStart = y + this.topPad;
        int offsetEnd = height - this.topPad;
        int layoutOffset = this.titleHeight + this.subBarHeight + this.spacing;
        int innerY = offsetStart + layoutOffset;
        int innerHeight = offsetEnd - layoutOffset;
        this.contentX = contentX;
        this.contentY = innerY;
        this.contentWidth = contentWidth;
        this.contentAvailHeight = innerHeight;
        if (this.menuPanel != null) {
            this.menuPanel.setAvailableHeight(innerHeight);
        }
    }

    /**
     * Lays out on the first show, captures the previous MenuCanvas when backdrop mode is on,
     * notifies the children, and lays out bars that are not yet sized. Any exception in these
     * steps is swallowed, so the screen still becomes current.
     */
    public void showNotify() {
        try {
            if (!this.laidOut) {
                layout();
            }
            if (this.showBackdrop) {
                Displayable currentDisplayable;
                // If the display already reports this canvas, the screen recorded by the last
                // showNotify is used as the one to draw behind.
                if ((currentDisplayable = Screens.getCurrent(Resources.display)) == this) {
                    currentDisplayable = Resources.currentScreen;
                }
                if (currentDisplayable != this && currentDisplayable instanceof MenuCanvas) {
                    if (this.backdropImage == null) {
                        this.backdropImage = Image.createImage(this.screenWidth, this.screenHeight);
                    }
                    Graphics graphics = this.backdropImage.getGraphics();
                    ((MenuCanvas)currentDisplayable).paint(graphics);
                    this.backdrop = new Backdrop(-1442840576);
                }
            }
            BaseItem[] noMenus = noMenus();
            for (int i = 0; i < noMenus.length; i++) {
                BaseItem item;
                (item = noMenus[i]).commandDispatcher = this;
                item.onShow();
            }
            if (this.menuPanel != null) {
                this.menuPanel.onShow();
            }
            super.setFullScreenMode(true);
            int width = this.screenWidth - (this.leftPad + this.rightPad);
            // Bars that are already sized keep their layout; only unsized ones are laid out with
            // the padded width.
            if (!this.commandBar.sized) {
                this.commandBar.layout(width, width);
            }
            if (this.menuPanel != null) {
                if (!this.menuPanel.sized) {
                    this.menuPanel.layout(width, width);
                }
            }
            if (this.titleBar != null) {
                if (!this.titleBar.sized) {
                    this.titleBar.layout(width, width);
                }
            }
            // Bounds are recomputed after measuring, so a changed title height takes effect.
            setContentBounds(0, 0, this.screenWidth, this.contentHeight);
        } catch (Exception ex) {}
        // Runs even after an exception, so isShown reports this canvas.
        Resources.currentScreen = this;
    }

    /**
     * Dropping the capture makes the next show rebuild it from whichever screen is current at that
     * time.
     */
    public void hideNotify() {
        this.backdropImage = null;
        this.backdrop = null;
        BaseItem[] noMenus = noMenus();
        for (int i = 0; i < noMenus.length; i++) {
            BaseItem item;
            (item = noMenus[i]).onHide();
        }
        if (this.menuPanel != null) {
            this.menuPanel.onHide();
        }
    }

    public final void setStyle(Settings style) {
        // Switching to a different style first resets the old style's background.
        if (style != this.screenStyle && this.screenStyle != null) {
            this.screenStyle.resetBackground();
        }
        this.background = (this.screenStyle = style).background;
        this.overlay = style.border;
        this.topPad = style.marginTop;
        this.bottomPad = style.marginBottom;
        this.leftPad = style.marginRight;
        this.rightPad = style.marginRight;
        if (this.menuPanel != null) {
            this.menuPanel.applyStyle(style, true);
        }
        // On each axis, centering wins over bottom or right alignment. SHRINK and VSHRINK make
        // paint size the container to the menu panel instead of the whole screen.
        this.centeredY = (style.layout & Item.LAYOUT_VCENTER) == Item.LAYOUT_VCENTER;
        this.bottomAligned = !this.centeredY && (style.layout & Item.LAYOUT_BOTTOM) == Item.LAYOUT_BOTTOM;
        this.centeredX = (style.layout & Item.LAYOUT_CENTER) == Item.LAYOUT_CENTER;
        this.rightAligned = !this.centeredX && (style.layout & Item.LAYOUT_RIGHT) == Item.LAYOUT_RIGHT;
        this.fixedWidth = (style.layout & Item.LAYOUT_SHRINK) == Item.LAYOUT_SHRINK;
        this.fixedHeight = (style.layout & Item.LAYOUT_VSHRINK) == Item.LAYOUT_VSHRINK;
        this.headerStyle = (Settings)style.getObject(2);
        int width;
        // A header style restyles and remeasures the title bar. Without one, a title bar that is
        // already sized is marked unsized and remeasured.
        if (this.headerStyle != null && this.titleBar != null) {
            this.titleBar.setStyle(this.headerStyle);
            width = this.screenWidth - (this.leftPad + this.rightPad);
            this.titleHeight = this.titleBar.measureHeight(width, width);
        } else if (this.titleBar != null && this.titleBar.sized) {
            this.titleBar.sized = false;
            width = this.screenWidth - (this.leftPad + this.rightPad);
            this.titleHeight = this.titleBar.measureHeight(width, width);
        }
        Boolean _showBackdrop;
        // A null Boolean leaves the current backdrop setting unchanged.
        if ((_showBackdrop = style.getBoolean(116)) != null) {
            this.showBackdrop = _showBackdrop;
        }
    }

    /**
     * Returns false before layout. Otherwise it ORs the background check with the repaint needs of
     * the command bar, menu panel and title bar; an exception from any of them yields false.
     */
    public boolean needsRepaint() {
        if (!this.laidOut) {
            return false;
        }
        synchronized (this.lock) {
            boolean needupdate = false;
            try {
                if (background != null) {
                    needupdate = Element.isTransparent();
                }
                needupdate |= commandBar.needsRepaint();
                if (menuPanel != null) {
                    needupdate |= menuPanel.needsRepaint();
                }
                if (titleBar != null) {
                    needupdate |= titleBar.needsRepaint();
                }
                if (needupdate) {
                    return true;
                } 
            } catch (Exception ex)  {
            }
        }
        return false;
    }

    /**
     * Layers are painted in order: backdrop, background or white fill, title bar, sub bar, clipped
     * content, extra panel, overlay, command bar, then scroll arrows, so later layers cover
     * earlier ones.
     */
    public void paint(Graphics graphics) {
        synchronized (this.lock) {
            if (this.showBackdrop && this.backdropImage != null) {
                graphics.drawImage(this.backdropImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                this.backdrop.paint(0, 0, this.screenWidth, this.contentHeight, graphics);
            }
            int availableWidth = this.screenWidth - this.leftPad - this.rightPad;
            int containerX = this.leftPad;
            int actualContentWidth = containerX + availableWidth;
            // With fixed width, the container shrinks to the panel's measured width and is placed
            // left, right or centered, and the title is remeasured if it is wider. Example: screen
            // 352 and panel 200, centered, gives containerX 76 and right edge 276.
            if (this.fixedWidth) {
                int contentWidth = this.contentWidth;
                if (this.menuPanel != null) {
                    contentWidth = this.menuPanel.measureWidth(availableWidth, availableWidth);
                    if (this.titleBar != null && this.titleBar.width > contentWidth) {
                        this.titleHeight = this.titleBar.measureHeight(contentWidth, contentWidth);
                    }
                }
                availableWidth = contentWidth;
                if (this.rightAligned) {
                    containerX = actualContentWidth - availableWidth;
                } else if (this.centeredX) {
                    containerX = (this.screenWidth - availableWidth) / 2;
                    actualContentWidth = this.screenWidth - containerX;
                } else {
                    actualContentWidth = containerX + availableWidth;
                }
            }
            int containerHeight = this.screenHeight - this.topPad - this.bottomPad;
            int containerY = this.topPad;
            // With fixed height, the container is the panel height plus the title height. Bottom
            // alignment places it above the command bar, with one extra pixel subtracted.
            if (this.fixedHeight) {
                int panelHeight = this.contentAvailHeight;
                if (this.menuPanel != null) {
                    panelHeight = this.menuPanel.measureHeight(availableWidth, availableWidth);
                }
                containerHeight = panelHeight + this.titleHeight;
                if (this.bottomAligned) {
                    containerY = this.contentHeight - (this.bottomPad + containerHeight + 1);
                } else if (this.centeredY) {
                    containerY = (this.contentHeight - (this.bottomPad + this.topPad + containerHeight)) / 2;
                }
            }
            int finalContainerHeight = containerHeight;
            int finalContainerY = containerY;
            if (this.background != null) {
                int finalAvailableY = finalContainerHeight;
                int bgY = finalContainerY;
                // When flipped, the fill spans the content height minus padding plus one; when
                // shifted, the fill starts below the title and is shortened by its height.
                if (this.flipped) {
                    finalAvailableY = this.contentHeight - this.topPad - this.bottomPad + 1;
                }
                if (this.shifted) {
                    finalAvailableY -= this.titleHeight;
                    bgY += this.titleHeight;
                }
                background.paint(containerX, bgY, availableWidth, finalAvailableY, graphics);
            } else {
                int finalAvailableY = finalContainerHeight;
                int bgY = finalContainerY;
                if (this.flipped) {
                    finalAvailableY = this.contentHeight - this.topPad - this.bottomPad + 1;
                } 
                if (this.shifted) {
                    finalAvailableY -= this.titleHeight;
                    bgY += this.titleHeight;
                }
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(containerX, bgY, availableWidth, finalAvailableY);
            }
            int y = finalContainerY;
            if (this.titleBar != null && this.titleVisible) {
                this.titleBar.draw(containerX, finalContainerY, containerX, actualContentWidth, graphics);
                y += this.titleHeight;
            }
            if (this.subBar != null) {
                this.subBar.draw(containerX, y, containerX, actualContentWidth, graphics);
                this.subBar.y = y;
                y += this.subBarHeight;
            }
            int actualContentY = y;
            // The clip keeps the menu panel from drawing over the title or into the command bar;
            // resetting it afterwards lets the later layers draw anywhere.
            graphics.setClip(containerX, y, availableWidth, this.contentHeight - y);
            paintContent(graphics);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            if (this.showExtraPanel) {
                this.extraPanel.draw(this.leftPad, actualContentY, this.leftPad, actualContentWidth, graphics);
            }
            if (this.overlay != null) {
                this.overlay.paint(containerX, finalContainerY - 1, availableWidth, containerHeight, graphics);
            }
            this.commandBar.draw(0, this.contentHeight, 0, this.screenWidth, graphics);
            // While the command bar's menu is open, its scroll state replaces the one set by
            // paintContent.
            if (this.commandBar.menuOpen) {
                this.showArrows = this.commandBar.scrollable;
                this.showUpArrow = this.commandBar.canScrollUp;
                this.showDownArrow = this.commandBar.canScrollDown;
            }
            // Both arrows share one square: the up arrow fills the top half pointing up, the down
            // arrow the bottom half pointing down, with a two-pixel gap between them. Size 24
            // gives halfSize 12, so the up base is at arrowY + 11 and the down base at arrowY +
            // 13.
            if (this.showArrows) {
                graphics.setColor(this.arrowColor);
                int arrowX = this.arrowX;
                int arrowY = this.arrowY;
                int size;
                int halfSize = (size = this.arrowSize) / 2;
                if (this.showUpArrow) {
                    graphics.fillTriangle(arrowX, arrowY + halfSize - 1, arrowX + size, arrowY + halfSize - 1, arrowX + halfSize, arrowY);
                }
                if (this.showDownArrow) {
                    graphics.fillTriangle(arrowX, arrowY + halfSize + 1, arrowX + size, arrowY + halfSize + 1, arrowX + halfSize, arrowY + size);
                }
            }
        }
    }

    /**
     * Positions and draws the menu panel inside the content bounds and sets the arrow flags.
     * showArrows is cleared first, so arrows disappear when the panel fits or is absent.
     */
    public final void paintContent(Graphics graphics) {
        int y = this.contentY;
        int x = this.contentX;
        int availableHeight = this.contentAvailHeight;
        int availableWidth = this.contentWidth;
        this.showArrows = false;
        if (this.menuPanel == null) {
            return;
        }
        int requiredHeight = this.menuPanel.measureHeight(availableWidth, availableWidth);
        // An overflowing panel is drawn from the top with arrows. Up shows when the panel is
        // scrolled. Down shows when content lies below and either the selection is not the last
        // item or the selected item is taller than the view.
        if (requiredHeight > this.menuPanel.visibleHeight) {
            this.showArrows = true;
            this.showUpArrow = this.menuPanel.scrollOffset != 0;
            this.showDownArrow = (this.menuPanel.selectedIndex != this.menuPanel.getItemCount() - 1
                    || this.menuPanel.selectedItem != null && this.menuPanel.selectedItem.height > this.menuPanel.visibleHeight)
                    && this.menuPanel.getScrollY() + requiredHeight > this.menuPanel.visibleHeight;
        } else if (this.centeredY) {
            int top;
            if (this.fixedHeight) {
                top = graphics.getClipY();
            } else {
                // Example: content top 36, available height 320 and a panel 200 high give top 36 +
                // 60 = 96.
                top = y + (availableHeight - requiredHeight) / 2;
            }
            y = top;
        } else if (this.bottomAligned) {
            if (this.fixedHeight) {
                y = graphics.getClipY();
            } else {
                y += (availableHeight - requiredHeight);
            }
        }
        int usedWidth = this.menuPanel.width;
        int horizOffset;
        // Uses the panel's current width. Centering with 300 available and a panel 200 wide moves
        // x by 50 and narrows the drawing range to 200.
        if (this.centeredX) {
            x += (availableWidth - usedWidth) / 2;
            availableWidth -= availableWidth - usedWidth;
        } else if (this.rightAligned) {
            x += (horizOffset = availableWidth - usedWidth);
            availableWidth -= horizOffset;
        }
        this.menuPanel.x = x;
        this.menuPanel.y = y;
        this.menuPanel.draw(x, y, x, x + availableWidth, graphics);
    }

    /**
     * Only a TextLabel title bar yields text; any other bar, or none, gives null.
     */
    public String getTitle() {
        if (titleBar == null) {
            return null;
        }
        if (!(titleBar instanceof TextLabel)) {
            return null;
        }
        return ((TextLabel)titleBar).text;
    }

    public void setTitle(String title) {
        setTitleBar(title, null);
    }

    /**
     * Replaces the title bar with a new TextLabel, and an explicit style wins over the header
     * style. A null title removes the bar and zeroes its height. Bounds are recomputed and the
     * screen refreshed only when the canvas is laid out and current.
     */
    public final void setTitleBar(String title, Settings style) {
        int titleHeight;
        if (title != null) {
            titleBar = new TextLabel(null, title, Resources.titleStyle);
            titleBar.commandDispatcher = this;
            if (style != null) {
                titleBar.setStyle(style); 
            }
            else if (headerStyle != null) {
                titleBar.setStyle(headerStyle); 
            }
            int width = this.screenWidth - (this.leftPad + this.rightPad);
            titleHeight = this.titleBar.measureHeight(width, width);
        } else {
            titleBar = null;
            titleHeight = 0;
        }
        this.titleHeight = titleHeight;
        if (this.laidOut && Screens.isCurrent(this)) {
            setContentBounds(0, 0, this.screenWidth, this.contentHeight);
            Screens.refresh(this);
        }
    }

    /**
     * The menu panel gets the key first unless the command bar's menu is open. If the panel does
     * not use the key, the command bar gets it, and while the bar captures keys nothing else runs.
     * An unhandled FIRE that did not come from key 5 dispatches the back command.
     */
    public void keyPressed(int key) {
        synchronized (this.lock) {
            try {
                boolean need_update = false;
                int gameAction = -1;
                try {
                    // getGameAction can throw for some key codes; gameAction then stays -1.
                    gameAction = super.getGameAction(key);
                } catch (Exception ex) {}
                if (!commandBar.menuOpen && handleMenuKey(key, gameAction))
                    need_update = true;

                if (need_update == false) {
                    if (commandBar.handleKeyPressed(key, gameAction)) {
                        Screens.refresh(this);
                        return;
                    }
                    if (commandBar.capturingKeys) {
                        return;
                    }
                }
                if (need_update == false && key != Canvas.KEY_NUM5 && gameAction == Canvas.FIRE && backCommand != null) {
                    dispatchCommand(backCommand);
                }

                if (need_update) {
                    notifyListener();
                    Screens.refresh(this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Cleared after every press, so notifyListener's mark lasts only for one key
                // event.
                keyHandled = false;
            }
        }
    }

    /**
     * Unlike keyPressed, the command bar sees repeats first, and the menu panel gets them only
     * while the bar's menu is closed.
     */
    public void keyRepeated(int key) {
        int keyEvent = 0;
        try {
            keyEvent = super.getGameAction(key);
        } catch (Exception ex) {}
        if (this.commandBar.handleKeyRepeated(key, keyEvent)) {
            Screens.refresh(this);
        } else {
            if (this.commandBar.menuOpen) {
                return;
            }
            if (handleMenuKeyRepeat(key, keyEvent)) {
                Screens.refresh(this);
            }
        }
    }

    public void keyReleased(int key) {
        int keyEvent = 0;
        try {
            keyEvent = super.getGameAction(key);
        } catch (Exception ex) {}
        // Releases follow the same order as repeats: the command bar first, then the menu panel
        // only if the bar's menu is closed.
        if (commandBar.handleKeyReleased(key, keyEvent)) {
            Screens.refresh(this);
        } else {
            if (commandBar.menuOpen) {
                return;
            }
            if (handleMenuKeyRelease(key, keyEvent)) {
                Screens.refresh(this);
            }
        }
    }

    public void sizeChanged(int width, int height) {
    }

    /**
     * The empty array makes the child loops in showNotify and hideNotify do nothing.
     */
    public static BaseItem[] noMenus() {
        return new BaseItem[0];
    }

    public final boolean handleMenuKey(int key, int gameAction) {
        if (menuPanel == null) {
            return false;
        }
        return menuPanel.handleKeyPressed(key, gameAction);
    }

    public final boolean handleMenuKeyRepeat(int key, int gameAction) {
        if (menuPanel == null) {
            return false;
        }
        return menuPanel.handleKeyRepeated(key, gameAction);
    }

    public final boolean handleMenuKeyRelease(int key, int gameAction) {
        if (menuPanel == null) {
            return false;
        }
        return menuPanel.handleKeyReleased(key, gameAction);
    }

    /**
     * Marks the current key event as handled only when an event sink is set.
     */
    public final void notifyListener() {
        if (eventSink != null) {
            if (!keyHandled) {
                keyHandled = true;
            }
        }
    }

    public void setCommandListener(CommandListener listener) {
        commandDispatcher.listener = listener;
    }

    public void addCommand(Command command) {
        addCommandWithStyle(command, Resources.menuCommandStyle);
    }

    public final void addCommandWithStyle(Command command, Settings style) {
        // A BACK command replaces the stored one only when its getPriority value is larger; on
        // equal values the earlier command stays.
        if (command.getCommandType() == Command.BACK) {
            if (this.backCommand == null || this.backCommand.getPriority() < command.getPriority()) {
                this.backCommand = command;
            }
        } 
        this.commandBar.addCommand(command, style);
        if (Screens.isCurrent(this)) {
            // If the bar had zero height after layout, its first command triggers a remeasure, and
            // contentHeight shrinks to fit above the bar.
            if (this.commandBarHeight == 0 && this.laidOut) {
                int width = this.screenWidth - (this.leftPad + this.rightPad);
                this.commandBarHeight = this.commandBar.measureHeight(width, width);
                this.contentHeight = this.screenHeight - this.commandBarHeight;
            }
            Screens.refresh(this);
        }
    }

    public void removeCommand(Command command) {
        commandBar.removeCommand(command);
        if (Screens.isCurrent(this)) {
            Screens.refresh(this);
        }
    }

    /**
     * Makes the menu active and appends each of its commands that the bar does not already hold,
     * recording them in extraCommands. A menu without commands clears that record instead.
     */
    public final void attachMenu(BaseItem menu) {
        activeMenu = menu;
        if(menu.itemCommands != null) {
            Command[] commands = (Command[])menu.itemCommands.toArray(new Command[menu.itemCommands.size]);
            if(extraCommands == null) {
                extraCommands = new CommandList(commands.length);
            }
            for(int i = 0; i < commands.length; i++) {
                Command command;
                if(!commandBar.commands.contains((command = commands[i])))
                {
                    commandBar.appendCommand(command);
                    extraCommands.add(command);
                }
            }
        } else if(extraCommands != null) {
            extraCommands.clear(); 
        }
        if (Screens.isCurrent(this)) {
            Screens.refresh(this);
        }
    }
    /**
     * Removes every recorded extra command, not just the given menu's, and clears activeMenu only
     * when it is this menu.
     */
    public final void detachMenu(BaseItem menu) {
        if(menu.itemCommands != null) {
            if(extraCommands != null) {
                Command[] commands = (Command[])extraCommands.toArray(new Command[extraCommands.size]);
                for(int i = 0; i < commands.length; i++) {
                    commandBar.removeCommand(commands[i]);
                }
                extraCommands.clear();
            }
        } 
        if (activeMenu == menu) {
            activeMenu = null;
        }
        if (Screens.isCurrent(this)) {
            Screens.refresh(this);
        }
    }

    /**
     * Closes the command bar menu before forwarding, and swallows any exception from the listener.
     */
    public final void dispatchCommand(Command command) {
        this.commandBar.setMenuOpen(false);
        if (this.commandDispatcher != null) {
            try {
                this.commandDispatcher.commandAction(command, this);
                return;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Keeps the canvas in full-screen mode; the flag only hides the title, and content then spans
     * the whole screen height, with the command bar drawn at its bottom edge.
     */
    public void setFullScreenMode(boolean fullScreen) {
        this.titleVisible = !fullScreen;
        this.contentHeight = fullScreen ? this.screenHeight : this.fullContentHeight;
        Screens.refresh(this);
    }

    /**
     * Checks the screen recorded by the last showNotify instead of asking the display.
     */
    public boolean isShown() {
        if (Resources.currentScreen == this)
                return true;
        return false;
    }
    /**
     * When the panel is expanded, returns the first item at or after firstVisibleIndex whose state
     * is non-zero, falling back to the selected item. Without a panel, returns the menu set by
     * attachMenu.
     */
    public final BaseItem getCurrentMenu() {
        if (menuPanel != null) {
            if (menuPanel.expanded) {
                final BaseItem[] items = menuPanel.getItems();
                for (int i = 0; i < items.length; i++) {
                    if (i >= menuPanel.firstVisibleIndex && items[i].state != 0) 
                        return items[i];
                }
            } 
            return menuPanel.selectedItem;
        }
        return activeMenu;
    }

    /**
     * Returns -1 when there is no menu panel.
     */
    public final int getSelectedIndex() {
        if (menuPanel != null) {
            return menuPanel.selectedIndex;
        }
        return -1;
    }

    /* Deletes the resource data from memory. */
    public final void releaseResources() {
        if (background != null ) {
            background.reset();
        }
        if (menuPanel != null) {
            menuPanel.release();
        }
        commandBar.release();
        if (titleBar != null) {
            titleBar.release();
        }
    }

}
