/*
 * Tests the screen toolkit in two ways. Some tests reach a screen of the app from the main menu
 * and send it keys. Others build canvases, panels, layouts and items directly and show or paint
 * them. The assertions read the resulting state, such as field text, the table cursor, the scroll
 * offset, item positions and the commands shown.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The toolkit's rules under the jobs: text fields, moving the focus in a table, scrolling a long screen;
 * and its items that no screen uses yet: the bar, the drop-down, the alert's commands,
 * painting a screen, wrapping text and laying out rows.
 */
public class ToolkitTest {

    @Test
    public void aNumberFieldTakesDigitsUpToItsSize() throws Exception {
        Phone.mainMenu(false);
        Phone.press(Phone.FIRE);
        Phone.waitFor("Players:");
        TextInput players = (TextInput) Phone.item(0);
        // Only the digits are kept from "1a2-3", so the letter and the dash never reach the text.
        Phone.type("1a2-3");
        assertEquals("123", players.getText());
        // LEFT moves the caret back before the 3, and CLEAR removes the digit in front of it, the
        // 2.
        Phone.press(Phone.LEFT, Phone.CLEAR);
        assertEquals("13", players.getText());
        Phone.press(Phone.RIGHT);
        // The field holds 20 digits. "13" plus the first 18 of the 22 typed digits fills it, and
        // the last four are dropped.
        Phone.type("4567890123456789012345");
        assertEquals("13456789012345678901", players.getText());
        // With the caret at the end, CLEAR drops the last digit and leaves 19.
        Phone.press(Phone.CLEAR);
        assertEquals("1345678901234567890", players.getText());
    }

    @Test
    public void theFocusMovesByRowsAndPassesOverLabelsInATable() throws Exception {
        Phone.mainMenu(false);
        Phone.press(Phone.FIRE);
        Phone.waitFor("Players:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Level 1\nBB");
        MenuPanel table = Phone.screen().menuPanel;
        // The cursor starts on index 1, and UP leaves it there.
        assertEquals(1, table.cursor);
        Phone.press(Phone.UP);
        assertEquals(1, table.cursor);
        Phone.press(Phone.DOWN);
        // DOWN moves from 1 to 6, one row of five indices further on.
        assertEquals(6, table.cursor);
        Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
        // Four presses take the cursor five indices, from 6 to 11, because a label between the
        // fields is passed over.
        assertEquals(11, table.cursor);
        // left moves the cursor through the field's text ("0") first
        Phone.press(Phone.LEFT);
        assertEquals(11, table.cursor);
        Phone.press(Phone.LEFT);
        // The second LEFT leaves the field at 11 and skips index 10 to land on 9.
        assertEquals(9, table.cursor);
        Phone.type("7");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        // The 7 typed into the field at index 9 ends up as the minutes of level index 1.
        assertEquals(7, Phone.midlet.setupController.tournament.settings.minutesPerLevel[1]);
    }

    @Test
    public void aLongScreenScrollsWhereNothingTakesTheFocus() throws Exception {
        Phone.quickStart("10", "20", false, null);
        Phone.command("View blind structure");
        Phone.waitFor("Level 1\nBB");
        MenuPanel table = Phone.screen().menuPanel;
        // The scroll offset starts at 0 and goes negative as the content moves up.
        assertEquals(0, table.getScrollY());
        Phone.press(Phone.DOWN);
        int step = table.getScrollY();
        assertTrue(step < 0);
        for (int i = 0; i < 20; i++) {
            Phone.press(Phone.DOWN);
        }
        int bottom = table.getScrollY();
        // After twenty more presses the offset has stopped at visibleHeight minus height and goes
        // no further.
        assertEquals(table.visibleHeight - table.height, bottom);
        Phone.press(Phone.UP);
        // One UP undoes exactly one step of the first DOWN.
        assertEquals(bottom - step, table.getScrollY());
    }

    @Test
    public void aCanvasPaintsWithoutAPanelAndKeepsItsTitleInAFixedWidth() throws Exception {
        Phone.start();
        Graphics g = Image.createImage(352, 416).getGraphics();
        // The empty braces make an anonymous subclass, so the canvas can be built and painted
        // here.
        new MenuCanvas("Empty", Resources.emptyStyle, false) {}.paint(g);
        // fixed width (0x400), left-aligned, one column 100 wide: the centred title spans it
        MenuCanvas narrow = new MenuCanvas("Narrow", new Settings(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0x400, 0,
                null, null, null, null, new short[]{5}, new Object[]{"100"}), true) {};
        narrow.menuPanel.add(new TextLabel(null, "x"));
        narrow.setStyle(narrow.screenStyle);
        narrow.paint(g);
        // Because the title spans the fixed-width column, its left edge is 0.
        assertEquals(0, narrow.titleBar.getLeft());
    }

    @Test(timeout = 10000)
    public void aLongWordBreaksWhereTheRowIsFull() throws Exception {
        Phone.start();
        Font font = Font.getDefaultFont();
        String word = "abcdefghijklmnopqrstuvwxyz";
        // The row is one pixel narrower than eight letters, so the first line can hold only seven,
        // "abcdefg".
        int row = font.stringWidth("abcdefgh") - 1;
        String[] lines = StringUtils.wrapText(word, font, row, row);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // Every line fits in the row, and joined together the lines give back the whole word,
            // so no letter is lost or repeated.
            assertTrue(lines[i], font.stringWidth(lines[i]) <= row);
            joined.append(lines[i]);
        }
        assertEquals(word, joined.toString());
        assertEquals("abcdefg", lines[0]);
        // a row narrower than a letter: a letter a line
        assertEquals(3, StringUtils.wrapText("abc", font, 1, 1).length);
    }

    @Test
    public void aRowLayoutAlignsItsRowAndFindsNothingWhenNoItemShows() throws Exception {
        Phone.start();
        MenuPanel panel = new MenuPanel(false);
        TextLabel low = new TextLabel(null, "a");
        TextLabel high = new TextLabel(null, "b\nc");
        panel.add(low);
        panel.add(high);
        high.setLayoutFlags(0x220); // bottom, and a new row after it
        RowLayout rows = new RowLayout();
        rows.layout(panel, 352, 352);
        assertTrue(high.height > low.height);
        // The bottom flag aligns the two items by their bottom edges, even though the two-line
        // label is taller.
        assertEquals(high.y + high.height, low.y + low.height);
        low.visible = 0;
        high.visible = 0;
        rows.layout(panel, 352, 352);
        // With both items hidden, the search for an item below returns null.
        assertNull(rows.findItem(0, Canvas.DOWN));
    }

    @Test
    public void aBarLaysOutAndADropDownOpensItsList() throws Exception {
        Phone.mainMenu(false);
        // a bar whose maximum is not set lays out empty
        new BarItem().measureHeight(200, 200);
        MenuPanel list = new MenuPanel(false);
        list.add(new TextLabel(null, "One", 1, Resources.plainStyle));
        list.add(new TextLabel(null, "Two", 1, Resources.plainStyle));
        DropDownItem dropDown = new DropDownItem(new Command("More", Command.ITEM, 1), list, Resources.plainStyle);
        // The drop-down is marked expanded before it is shown, so FIRE then opens its list.
        dropDown.expanded = true;
        AppForm form = new AppForm("Drop-down", Resources.backgroundStyle);
        form.addItem(dropDown);
        Screens.show(Resources.display, form);
        Phone.waitFor("More");
        // fire opens the list, which then takes the keys; left closes it
        Phone.press(Phone.FIRE, Phone.DOWN);
        assertEquals(1, list.cursor);
        Phone.press(Phone.LEFT);
        // DOWN moved the list's cursor to 1. LEFT closes the list and its cursor is back at 0 when
        // the assertion reads it.
        assertEquals(0, list.cursor);
    }

    @Test
    public void anAlertWithOneCommandOfItsOwnKeepsItsTimeoutAndGetsOkBack() throws Exception {
        Phone.mainMenu(false);
        TimedAlert alert = new TimedAlert("Alert", null, null, AlertType.INFO);
        alert.timeoutMillis = 3000;
        Command done = new Command("Done", Command.OK, 1);
        alert.addCommand(done);
        // Adding a command of its own does not change the alert's 3000 ms timeout.
        assertEquals(3000, alert.timeoutMillis);
        alert.removeCommand(done);
        Screens.show(Resources.display, alert);
        // Once that command is removed, the alert shows only OK.
        assertArrayEquals(new String[] {"OK"}, Phone.commands());
        Phone.press(Phone.LEFT_SOFT);
        // OK on the alert returns to the main menu, where Quick Start is shown.
        Phone.waitFor("Quick Start");
    }
}
