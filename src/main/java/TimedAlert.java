/*
 * Alert-like screen built on MenuCanvas that shows optional text and image, dismisses through a
 * default command while no other commands are added, and returns to the screen that was current
 * when it appeared. showNotify stamps the show time and remembers that screen, needsRepaint
 * doubles as the timeout check, and commandAction performs the single return.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

// Alert-like screen with its own command handling and an optional timeout
// after which it returns to the previously shown screen.

public final class TimedAlert extends MenuCanvas implements CommandListener {

    public static final Command dismissCommand = Resources.okCommand;
    private int commandCount;
    private ImageItem2 body;
    private BarItem indicator;
    
    /**
     * Milliseconds after showing before the alert dismisses itself; DO_NOT_DISMISS turns the check
     * in needsRepaint off.
     */
    public int timeoutMillis = DO_NOT_DISMISS;
    
    private long shownAt;
    public Displayable returnTo;
    
    private TimedAlert(String title, String alertText,
            Image alertImage, Settings settings) {
        super(title, settings, true);

        // The content item is only created when there is something to show, so body stays null for
        // an empty alert.
        if (null != alertText || null != alertImage) {
            setContent(alertText, alertImage, null);
        }
        
        super.addCommand(dismissCommand);
        super.setCommandListener(this);
    }

    public TimedAlert(String title, String alertText, Image alertImage,
            AlertType alertType) {
        this(title, alertText, alertImage, Resources.emptyStyle);
        this.alertType = alertType;
    }

    /**
     * The default dismiss command is taken off as soon as any custom command arrives, and a second
     * custom command also switches the timeout off.
     */
    public final void addCommand(Command cmd) {
        super.removeCommand(dismissCommand);
        super.addCommand(cmd);
        if (++commandCount > 1) {
            timeoutMillis = DO_NOT_DISMISS;
        }
    }

    public final void removeCommand(Command cmd) {
        super.removeCommand(cmd);

        // When the count of custom commands drops back to zero the dismiss command is restored so
        // the alert can still be closed.
        if (--commandCount == 0) {
            super.addCommand(dismissCommand);
        }
    }

    public final void setCommandListener(CommandListener l) {
        // A null listener routes commands back to this alert's own commandAction instead of
        // leaving them unhandled.
        if (l == null)
            l = this;
        super.setCommandListener(l);
    }

    private void setContent(String text, Image image, Settings settings) {
        body = settings == null ? new ImageItem2(text, image)
                : new ImageItem2(text, image, settings);
        body.w = 0;
        menuPanel.add(body);
    }
    
    public AlertType alertType;
    public final static int DO_NOT_DISMISS = -2;

    public final boolean needsRepaint() {
        boolean repaint = super.needsRepaint();
        if (null != body) {
            repaint |= body.needsRepaint();
        }
        if (null != indicator) {
            repaint |= indicator.needsRepaint();
        }
        // With timeoutMillis 3000, the first poll more than 3000 ms after shownAt dismisses; false
        // is returned because the screen is being left.
        if (DO_NOT_DISMISS != timeoutMillis) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - shownAt > timeoutMillis) {
                commandAction(dismissCommand, this);
                return false;
            }
        }
        return repaint;
    }

    
    public final void commandAction(Command c, Displayable d) {
        if (null == returnTo) {
            return;
        }
        // returnTo is cleared before showing it, so any later command or poll does nothing.
        Displayable tmp = returnTo;
        returnTo = null;
        Screens.show(Resources.display, tmp);
    }

    public final void showNotify() {
        shownAt = System.currentTimeMillis();        
        // The previous screen is captured only once and never as this alert itself.
        if (null == returnTo) {
            Displayable current = Screens.getCurrent(Resources.display);
            if (current != this && current != null) {
                returnTo = current;
            }
        }
        super.showNotify();
    }
}
