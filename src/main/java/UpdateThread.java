import javax.microedition.lcdui.Displayable;

public final class UpdateThread extends Thread {
    public static boolean needsCleanup;
    private static CommandList queue;

    public final void run() {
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
                            for (int i2 = 0; i2 < items.length; i2++) {
                                BaseItem item2 = (BaseItem) items[i2];
                                if (item2 == null) break;
                                if (item2.isActive()) {
                                    int left = item2.getLeft();
                                    if (left < startX) {
                                        startX = left;
                                    }
                                    if (left + item2.width > endX) {
                                        endX = left + item2.width;
                                    }
                                    int top = item2.getTop();
                                    if (top < startY) {
                                        startY = top;
                                    }
                                    if (top + item2.height > endY) {
                                        endY = top + item2.height;
                                    }
                                }
                            }
                            if (endX > 0) {
                                Screens.placeOverlay(canvas, startX, startY, endX - startX, endY - startY);
                            }
                        }
                    }
                    if (repaintNeeded) {
                        if (Screens.alertScreen != null) {
                            Screens.updateAlert(Screens.alertScreen);
                        }
                        interval = 100;
                    }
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
                t.printStackTrace();
            }
        }
    }

    public static void enqueue(BaseItem item) {
        if (queue == null) {
            queue = new CommandList();
        }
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
