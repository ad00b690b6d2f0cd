import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The toolkit's rules under the jobs: text fields, moving the focus in a table, scrolling a long screen. */
public class ToolkitTest {

    @Test
    public void aNumberFieldTakesDigitsUpToItsSize() throws Exception {
        Phone.mainMenu(false);
        Phone.press(Phone.FIRE);
        Phone.waitFor("Players:");
        TextInput players = (TextInput) Phone.item(0);
        Phone.type("1a2-3");
        assertEquals("123", players.getText());
        Phone.press(Phone.LEFT, Phone.CLEAR);
        assertEquals("13", players.getText());
        Phone.press(Phone.RIGHT);
        Phone.type("4567890123456789012345");
        assertEquals("13456789012345678901", players.getText());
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
        assertEquals(1, table.cursor);
        Phone.press(Phone.UP);
        assertEquals(1, table.cursor);
        Phone.press(Phone.DOWN);
        assertEquals(6, table.cursor);
        Phone.press(Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT);
        assertEquals(11, table.cursor);
        // left moves the cursor through the field's text ("0") first
        Phone.press(Phone.LEFT);
        assertEquals(11, table.cursor);
        Phone.press(Phone.LEFT);
        assertEquals(9, table.cursor);
        Phone.type("7");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        assertEquals(7, Phone.midlet.setupScreen.tournament.settings.minutesPerLevel[1]);
    }

    @Test
    public void aLongScreenScrollsWhereNothingTakesTheFocus() throws Exception {
        Phone.quickStart("10", "20", false, null);
        Phone.command("View blind structure");
        Phone.waitFor("Level 1\nBB");
        MenuPanel table = Phone.screen().menuPanel;
        assertEquals(0, table.getScrollY());
        Phone.press(Phone.DOWN);
        int step = table.getScrollY();
        assertTrue(step < 0);
        for (int i = 0; i < 20; i++) {
            Phone.press(Phone.DOWN);
        }
        int bottom = table.getScrollY();
        assertEquals(table.visibleHeight - table.height, bottom);
        Phone.press(Phone.UP);
        assertEquals(bottom - step, table.getScrollY());
    }
}
