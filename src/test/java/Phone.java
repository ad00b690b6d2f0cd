import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet in MicroEmulator's Headless mode in this JVM (a JVM of its own
 * for each test class, with an in-memory record store) and works its screens with
 * the phone's keys, as a user does.
 */
public final class Phone {
    /**
     * Negative codes are the phone's special keys. Typed characters are pressed as their own char
     * codes.
     */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int CLEAR = -8;

    public static MobilePokerTournamentManagerMIDlet midlet;

    /** The MIDlet, started on the first call; it shows the Register screen, the trial having ended. */
    public static synchronized MobilePokerTournamentManagerMIDlet start() throws Exception {
        if (midlet == null) {
            // With the system class loader the MIDlet's classes are the ones this code names,
            // which the instanceof and casts below rest on.
            final String[] args = {"--usesystemclassloader", "--rms", "memory",
                    "--resizableDevice", "352", "416", "MobilePokerTournamentManagerMIDlet"};
            // Headless.main runs the emulator on this daemon thread, so it never keeps the JVM
            // alive after the tests.
            Thread emulator = new Thread(() -> org.microemu.app.Headless.main(args));
            emulator.setDaemon(true);
            emulator.start();
            long end = System.currentTimeMillis() + 20000;
            while (!(MIDletBridge.getCurrentMIDlet() instanceof MobilePokerTournamentManagerMIDlet)) {
                if (System.currentTimeMillis() > end) {
                    fail("the MIDlet did not start");
                }
                Thread.sleep(50);
            }
            midlet = (MobilePokerTournamentManagerMIDlet) MIDletBridge.getCurrentMIDlet();
            // Returns only once the first screen shows, so the first press finds a screen.
            screen();
        }
        return midlet;
    }

    /**
     * The main menu, behind the trial check: the MIDlet's own message 0. It is the
     * registered menu once the test stores 0 under RMS_DATA2 in its in-memory record store.
     */
    public static MenuCanvas mainMenu(boolean registered) throws Exception {
        start();
        if (registered) {
            // The value 0 stored under the name RMS_DATA2 is what the menu reads as registered.
            new RecordStore("RMS_DATA2").save(new Long(0L), "RMS_DATA2");
        }
        // Message 0 builds the menu again, so it reads the registration each time it is asked for.
        send(0);
        return screen();
    }

    /**
     * From the main menu, Quick Start with Normal blinds and prizes and the alarm off, in
     * time or rounds mode, to the tournament screen; a level 1 time, when given, is typed
     * into the blind structure.
     */
    public static void quickStart(String players, String buyIn, boolean rounds, String levelOneTime)
            throws Exception {
        fillQuickStart(players, buyIn, rounds);
        press(LEFT_SOFT);
        waitFor("Starting stack");
        press(LEFT_SOFT);
        waitFor("Blind structure");
        if (levelOneTime != null) {
            // Three RIGHTs reach level 1's time; two CLEARs remove the default 15 before the new
            // time is typed.
            press(RIGHT, RIGHT, RIGHT, CLEAR, CLEAR);
            type(levelOneTime);
        }
        press(LEFT_SOFT);
        // With no players there is no prize screen to pass.
        if (!"".equals(players)) {
            waitFor("Distributed prize:");
            press(LEFT_SOFT);
        }
        waitFor("Summary");
        press(LEFT_SOFT);
        waitFor("Level:");
    }

    /** From the main menu, Quick Start's form: Normal blinds and prizes, the alarm off, time or rounds. */
    public static void fillQuickStart(String players, String buyIn, boolean rounds) throws Exception {
        mainMenu(false);
        press(FIRE);
        waitFor("Quick Start");
        type(players);
        press(DOWN);
        type(buyIn);
        // blind structure popup: Normal; prize popup stays Normal; alarm Off; level change
        press(DOWN, FIRE, DOWN, FIRE, DOWN, DOWN, DOWN, FIRE, DOWN);
        // One more DOWN in the level change popup picks Rounds instead of Time.
        if (rounds) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Hands the MIDlet one of its own messages, on its event thread. */
    public static void send(final int message) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // Runs on the event thread, like the MIDlet's own messages. The finally releases the latch
        // even if handling throws, so await cannot hang.
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                midlet.handleMessage(message, null);
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    /** The screen shown last, once the display shows it. */
    public static MenuCanvas screen() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Object shown = Screens.shownScreen;
            // All three views of the shown screen must agree; while a switch is under way they
            // differ.
            if (shown != null && Display.getDisplay(midlet).getCurrent() == shown
                    && Resources.currentScreen == shown) {
                return (MenuCanvas) shown;
            }
            if (System.currentTimeMillis() > end) {
                fail("no screen shows: " + shown);
            }
            Thread.sleep(20);
        }
    }

    /** Presses the keys on the event thread, as the phone does: a repaint asked for comes first. */
    public static void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            // The screen is fetched again for each key, because a key may change the screen.
            final MenuCanvas screen = screen();
            final int key = keys[i];
            final CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(() -> {
                try {
                    screen.keyPressed(key);
                    screen.keyReleased(key);
                } finally {
                    done.countDown();
                }
            });
            // Waiting here makes the next key see the result of this one.
            done.await();
        }
    }

    public static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            press(text.charAt(i));
        }
    }

    /** The labels of the left soft key's commands, as its menu lists them. */
    public static String[] commands() throws Exception {
        // commandBar and menuCommands are private, hence the reflection.
        Object bar = field(MenuCanvas.class, "commandBar").get(screen());
        Method menuCommands = CommandBar.class.getDeclaredMethod("menuCommands");
        menuCommands.setAccessible(true);
        Command[] menu = (Command[]) menuCommands.invoke(bar);
        String[] labels = new String[menu.length];
        for (int i = 0; i < menu.length; i++) {
            labels[i] = menu[i].getLabel();
        }
        return labels;
    }

    /** Chooses the left soft key's command: it fires the only one, or picks it in the menu it opens. */
    public static void command(String label) throws Exception {
        String[] menu = commands();
        for (int i = 0; i < menu.length; i++) {
            if (menu[i].equals(label)) {
                press(LEFT_SOFT);
                // A single command fires on the soft key itself. Several open a menu with the
                // first focused, so i DOWNs reach the one wanted.
                if (menu.length > 1) {
                    for (int down = 0; down < i; down++) {
                        press(DOWN);
                    }
                    press(FIRE);
                }
                return;
            }
        }
        fail("no command " + label + " on " + text());
    }

    /** The title, then each item's label and text, a line each. */
    public static String text() throws Exception {
        MenuCanvas screen = screen();
        StringBuffer out = new StringBuffer();
        out.append(screen.getTitle()).append('\n');
        collect(screen.menuPanel, out);
        return out.toString();
    }

    private static void collect(BaseItem item, StringBuffer out) {
        if (item.titleItem != null && item.titleItem.text != null) {
            out.append(item.titleItem.text).append(' ');
        }
        if (item instanceof TextLabel && ((TextLabel) item).text != null) {
            out.append(((TextLabel) item).text);
        }
        // Every item gives a line, even one without text. Worked: "Tournaments\n\n<Create new>\n"
        // is the title, the empty panel line, then the row.
        out.append('\n');
        if (item instanceof MenuPanel) {
            BaseItem[] items = ((MenuPanel) item).getItems();
            for (int i = 0; i < items.length; i++) {
                collect(items[i], out);
            }
        }
    }

    /** Waits until the screen shows the text. */
    public static String waitFor(String expected) throws Exception {
        // Polls every 50 ms for up to 5 s, and returns the text that matched so callers can parse
        // it.
        long end = System.currentTimeMillis() + 5000;
        String shown = text();
        while (!shown.contains(expected)) {
            if (System.currentTimeMillis() > end) {
                fail("\"" + expected + "\" does not show on:\n" + shown);
            }
            Thread.sleep(50);
            shown = text();
        }
        return shown;
    }

    public static void assertShows(String... expected) throws Exception {
        String shown = text();
        for (int i = 0; i < expected.length; i++) {
            assertTrue("\"" + expected[i] + "\" does not show on:\n" + shown, shown.contains(expected[i]));
        }
    }

    /** The item of the screen's panel at the index. */
    public static BaseItem item(int index) throws Exception {
        return screen().menuPanel.get(index);
    }

    public static boolean ended() {
        MIDlet current = MIDletBridge.getCurrentMIDlet();
        // The MIDlet counts as ended once the emulator no longer holds it as current.
        return current != midlet;
    }

    private static Field field(Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
