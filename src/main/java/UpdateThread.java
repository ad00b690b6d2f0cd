/*
 * Background loop that redraws registered items on the current MenuCanvas. Items register through
 * enqueue; on each pass the loop either leaves them to a full repaint or repaints only the
 * rectangle spanning those that report active. needsCleanup makes the loop drop a canvas that is
 * no longer displayed and, on a later pass with no canvas, clear the image cache.
 */
import javax.microedition.lcdui.Displayable;

public final class UpdateThread extends Thread {
    /**
     * Reset here only after the image cache has been cleared.
     */
    public static boolean needsCleanup;
    /**
     * Created on the first enqueue; holds each registered item once.
     */
    private static CommandList queue;

    public final void run() {
        // 100 ms while a canvas is set, 300 ms while none is; it returns to 100 only after a full
        // repaint.
        long interval = 100;
        while (true) {
            try {
                Thread.sleep(interval);
                MenuCanvas canvas = Resources.currentScreen;
                if (canvas != null) {
                    boolean repaintNeeded = canvas.needsRepaint();
                    if (queue != null) {
                        Object[] items = queue.items;
                        if (repaintNeeded) {
                            // Items sit at the front of the array and the first null ends the
                            // list; isActive is still called here though its result is unused, as
                            // the full repaint draws everything.
                            for (int i = 0; i < items.length; i++) {
                                BaseItem item = (BaseItem) items[i];
                                if (item == null) break;
                                item.isActive();
                            }
                        } else {
                            // Union of the bounds of all active items
                            int startX = Integer.MAX_VALUE;
                            int startY = Integer.MAX_VALUE;
                            int endX = 0;
                            int endY = 0;
                            // Example: active items at (10,20) size 30x10 and (50,5) size 20x10
                            // give startX 10, startY 5, endX 70, endY 30, so a 60x25 area at
                            // (10,5) is repainted.
                            for (int i = 0; i < items.length; i++) {
                                BaseItem item = (BaseItem) items[i];
                                if (item == null) break;
                                if (item.isActive()) {
                                    int left = item.getLeft();
                                    if (left < startX) {
                                        startX = left;
                                    }
                                    if (left + item.width > endX) {
                                        endX = left + item.width;
                                    }
                                    int top = item.getTop();
                                    if (top < startY) {
                                        startY = top;
                                    }
                                    if (top + item.height > endY) {
                                        endY = top + item.height;
                                    }
                                }
                            }
                            // endX stays 0 when no item is active, so nothing is repainted.
                            if (endX > 0) {
                                Screens.repaintArea(canvas, startX, startY, endX - startX, endY - startY);
                            }
                        }
                    }
                    if (repaintNeeded) {
                        if (Screens.shownScreen != null) {
                            Screens.repaintIfCurrent(Screens.shownScreen);
                        }
                        interval = 100;
                    }
                    // A canvas no longer displayed is detached; the next pass then sees no canvas
                    // and clears the cache.
                    if (needsCleanup) {
                        Displayable active = Screens.getCurrent(Resources.display);
                        if (active != canvas) {
                            Resources.currentScreen = null;
                        }
                    }
                } else {
                    if (needsCleanup) {
                        Resources.clearImageCache();
                        needsCleanup = false;
                    }
                    interval = 300;
                }
            } catch (InterruptedException e) {
            } catch (Throwable t) {
                // Any other error is printed and the loop keeps running.
                t.printStackTrace();
            }
        }
    }

    public static void enqueue(BaseItem item) {
        if (queue == null) {
            queue = new CommandList();
        }
        // The contains check keeps one entry per item.
        if (!queue.contains(item)) {
            queue.add(item);
        }
    }

    public static void dequeue(BaseItem item) {
        if (queue != null) {
            queue.remove(item);
        }
    }
}
