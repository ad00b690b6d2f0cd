/*
 * Thin wrappers over Display and Canvas; show records the screen in shownScreen before switching
 * the display to it, while isCurrent asks the shared Resources.display and is false while that is
 * unset.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Display helpers: which screen is shown, showing one, repainting one.
 */
public final class Screens {
    /** The screen last put on the display, that the update thread repaints. */
    public static Displayable shownScreen;

    public static void show(Display display, Displayable screen) {
        shownScreen = screen;
        display.setCurrent(screen);
    }

    public static void showAlert(Display display, TimedAlert alert) {
        show(display, alert);
    }

    public static Displayable getCurrent(Display display) {
        return display.getCurrent();
    }

    public static boolean isCurrent(Displayable screen) {
        return Resources.display != null && Resources.display.getCurrent() == screen;
    }

    public static void refresh(MenuCanvas canvas) {
        canvas.repaint();
    }

    public static void repaintArea(MenuCanvas canvas, int x, int y, int width, int height) {
        canvas.repaint(x, y, width, height);
    }

    /**
     * Repaints only a Canvas that is on the display; other screens and hidden canvases are left
     * alone.
     */
    public static void repaintIfCurrent(Displayable screen) {
        if (screen instanceof Canvas && isCurrent(screen)) {
            ((Canvas) screen).repaint();
        }
    }
}
