/*
 * Tests the saved tournaments list end to end through the phone harness. Each test opens the list
 * from the main menu, often through choose, which finds a tournament's row by label and picks
 * Start, Edit or Delete. It then walks the following screens with key presses. The results are
 * checked both on screen and by reading the RMS_DATA3 record store back through stored, so the
 * saved records are tested as well as what the screens show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The saved tournaments: list, create, edit, start with changes, delete; kept in the record store. */
public class TournamentsTest {

    /**
     * The store is loaded fresh on each call, so a test sees every save or delete that has
     * happened so far.
     */
    private static Vector stored() throws Exception {
        return (Vector) new RecordStore("RMS_DATA3").load("RMS_DATA3");
    }

    /**
     * Searches the names in stored order and returns the first match, or null when no tournament
     * has that name, as after a delete.
     */
    private static SavedState stored(String name) throws Exception {
        Vector all = stored();
        for (int i = 0; i < all.size(); i++) {
            if (name.equals(((SavedState) all.elementAt(i)).name)) {
                return (SavedState) all.elementAt(i);
            }
        }
        return null;
    }

    private static void openList() throws Exception {
        Phone.mainMenu(true);
        // Key '2' on the main menu opens the tournaments list.
        Phone.press('2');
        Phone.waitFor("Tournaments");
    }

    /** Opens the tournament's Start / Edit / Delete menu and chooses the row. */
    private static void choose(String name, int action) throws Exception {
        openList();
        Form list = (Form) Phone.screen();
        int row = 0;
        // The row index is the position of the label in the list form. The first row is "<Create
        // new>", so saved tournaments start at index 1.
        while (!name.equals(list.getItemLabel(row))) {
            row++;
        }
        for (int i = 0; i < row; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        Phone.waitFor("Start\nEdit\nDelete");
        // The action counts rows down the menu: 0 is Start, 1 is Edit, 2 is Delete.
        for (int i = 0; i < action; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    @Test
    public void createAndSave() throws Exception {
        openList();
        // FIRE on the first row, "<Create new>", starts the create wizard.
        Phone.press(Phone.FIRE);
        Phone.waitFor("Default players:");
        Phone.type("8");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Added cash:");
        Phone.type("30");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Initial blind structure:");
        // Turbo, time
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Level 1\nBB 20");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tour settings");
        // FIRE on the tour settings turns the alarm on, as home.alarmOn shows below.
        Phone.press(Phone.FIRE, Phone.LEFT_SOFT);
        Phone.waitFor("Chip set");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournament name:");

        // a name already saved is refused
        Phone.type("Slow");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournament with the same name already exist in database.");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournament name:");
        // Four CLEAR presses erase the four letters of "Slow".
        Phone.press(Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR);
        Phone.type("Home");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournaments");
        // The new tournament is listed after the three defaults.
        Phone.assertShows("<Create new>\nNormal\n", "Slow\n", "Home\n");

        // the list built anew reads it from the record store
        openList();
        Phone.assertShows("Home");
        SavedState home = stored("Home");
        assertEquals(8, home.players);
        assertEquals(30, home.rules.unit);
        // the blind table's Ok makes the structure a custom one, from Turbo's levels
        assertEquals(5, home.settings.type);
        // The starting stack was accepted as offered, 1500.
        assertEquals(1500, home.settings.startChips);
        assertEquals(10, home.settings.getMinutesPerLevel(1));
        assertTrue(home.alarmOn);

        // Cancel asks first, then leaves without saving
        int saved = stored().size();
        Phone.press(Phone.FIRE);
        // The seven Ok presses pass the players, added cash, blind structure, starting stack,
        // blind table, tour settings and chip set steps to reach the name.
        Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT, Phone.LEFT_SOFT,
                Phone.LEFT_SOFT, Phone.LEFT_SOFT);
        Phone.waitFor("Tournament name:");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Are you sure you don't want to save tournament?");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournaments");
        // The count is unchanged, so the cancelled tournament was never stored.
        assertEquals(saved, stored().size());
    }

    @Test
    public void editRewritesTheRowsAndBackSavesThem() throws Exception {
        choose("Normal", 1);
        Phone.waitFor("Chip set");
        assertEquals("Normal\n\nDefault players: 10\nBuy-in: 5\nBlind structure\nAlarm: Off\nChip set\n",
                Phone.text());
        Phone.press(Phone.FIRE);
        Phone.waitFor("Default players:");
        // Two CLEAR presses erase "10" before "12" is typed.
        Phone.press(Phone.CLEAR, Phone.CLEAR);
        Phone.type("12");
        Phone.press(Phone.LEFT_SOFT);
        // After Ok, the editor is back with the cursor on the first row, so DOWN reaches the
        // buy-in row.
        Phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Added cash:");
        Phone.press(Phone.CLEAR);
        Phone.type("25");
        Phone.press(Phone.LEFT_SOFT);
        // Two rows down is the alarm row, whose tour settings turn the alarm on.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Tour settings");
        Phone.press(Phone.FIRE, Phone.LEFT_SOFT);
        assertEquals("Normal\n\nDefault players: 12\nBuy-in: 25\nBlind structure\nAlarm: On\nChip set\n",
                Phone.text());
        // the chip set row opens the chip set form, whose Ok comes back here
        Phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("White:");
        // The 80 typed on the chip set form is stored as the first chip value.
        Phone.type("80");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Default players: 12");

        saveAsNew("Club");
        Phone.waitFor("Club\n");
        // Saving as new leaves Normal's stored values as they were.
        assertEquals(10, stored("Normal").players);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Tournaments");
        Phone.assertShows("Club");
        SavedState club = stored("Club");
        assertEquals(12, club.players);
        assertEquals(25, club.rules.unit);
        assertTrue(club.alarmOn);
        assertEquals(80, club.toStats().values[0]);

        // Starting Club shows the values saved for it.
        choose("Club", 0);
        Phone.waitFor("Changes to tournament only for this occasion");
        Phone.assertShows("Players: 12", "Buy-in: 25", "Alarm: On");
    }

    @Test
    public void deleteAsksThenRemoves() throws Exception {
        choose("Turbo", 2);
        Phone.waitFor("Are you sure you want to delete Turbo?");
        // The right soft key declines, so Turbo stays in the list.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Tournaments");
        Phone.assertShows("Turbo");
        Phone.command("Delete");
        Phone.waitFor("Are you sure you want to delete Turbo?");
        // Confirming through the list's Delete command removes Turbo from both the screen and the
        // store.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournaments");
        assertFalse(Phone.text().contains("Turbo"));
        assertEquals(null, stored("Turbo"));
    }

    @Test
    public void startWithAChangeForThisOccasionOnly() throws Exception {
        choose("Slow", 0);
        Phone.waitFor("Changes to tournament only for this occasion");
        // These are Slow's stored defaults, shown before any change.
        Phone.assertShows("Players: 10\nBuy-in: 5\nBlind structure\nAlarm: Off\nChip distribution\n");
        Phone.press(Phone.FIRE);
        Phone.waitFor("Default players:");
        Phone.press(Phone.CLEAR, Phone.CLEAR);
        Phone.type("6");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Players: 6");
        // re-buys on
        Phone.press(Phone.DOWN, Phone.FIRE);
        Phone.waitFor("Re-buys:");
        // The option two rows down turns re-buys on, as "Re-buys: Yes" in the summary confirms.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.waitFor("Players: 6");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Distributed percents:");
        // Two prize places share the pool, 70 and 30 percent.
        Phone.assertShows("Prize distribution %", "1. 70\n2. 30\n");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        Phone.assertShows("Players: 6", "Buy-in: 5", "Re-buys: Yes", "Blind structure: Slow", "Time per level: 20min");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Total re-buys: 0");
        // The running tournament takes Slow's name as its title.
        assertEquals("Slow", Phone.screen().getTitle());
        Phone.command("New re-buy or addon");
        Phone.command("New re-buy or addon");
        Phone.waitFor("Total re-buys: 2");
        // the pool grows by a buy-in for each: 8 of 5
        Phone.command("View prize pool");
        // Six players and two re-buys make eight buy-ins of 5, a pool of 40, shown split as 30 and
        // 10.
        Phone.assertShows("1. 30\n2. 10\n");

        SavedState slow = stored("Slow");
        // The stored Slow still has 10 players and no re-buys, so the changes held for this
        // occasion only.
        assertEquals(10, slow.players);
        assertFalse(slow.rules.rebuysAllowed);
    }

    @Test
    public void saveAsNewWithATakenNameKeepsTheOtherTournament() throws Exception {
        choose("Normal", 1);
        Phone.waitFor("Chip set");
        saveAsNew("Slow");
        Phone.waitFor("Tournament with the same name already exist in database.");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Tournament name:");
        // The right soft key on the name form returns to the editor without saving.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Chip set");
        // Back saves the edited tournament under its own name, not over Slow
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Tournaments");
        // Slow keeps its structure type 3 and Normal keeps type 1, so neither record was written
        // over the other.
        assertEquals(3, stored("Slow").settings.type);
        assertEquals(1, stored("Normal").settings.type);
    }

    /** The editor's Save as new, under the name typed over the one it offers. */
    private static void saveAsNew(String name) throws Exception {
        Phone.command("Save as new");
        Phone.waitFor("Tournament name:");
        // Six CLEAR presses are enough to erase a six-letter offered name such as "Normal".
        Phone.press(Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR);
        Phone.type(name);
        Phone.press(Phone.LEFT_SOFT);
    }
}
