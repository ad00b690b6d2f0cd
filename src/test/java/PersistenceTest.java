/*
 * Checks the program's RecordStore wrapper: several objects are saved under their own names into
 * one named store, the store is opened again under that name, and each is read back, tournaments
 * compared field by field down to their blind arrays and prize tables. It also checks that an
 * unknown name fails with an IOException naming it, and that the tournament list copes when the
 * platform's store underneath is deleted while it shows.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/** The record store: several objects by name in one store, and tournaments written and read back whole. */
public class PersistenceTest {

    @Test
    public void aTournamentIsReadBackAsItWasWritten() throws Exception {
        Phone.start();
        // Edits made after changeType put hand-set values into the arrays compared after reading
        // back.
        BlindSchedule blinds = new BlindSchedule(4, 1);
        blinds.changeType(5);
        blinds.blinds[0] = 30;
        blinds.antes[2] = 5;
        Distribution prizes = new Distribution(25, 1, 30, true, false, 40);
        // The tournament takes the prize table and blind schedule built above; its stats get a
        // value of 120 at index 3, checked after reading back.
        SavedState written = new SavedState("Friday", 12, prizes, blinds, true, 9);
        written.toStats().setValue(3, 120);
        Vector all = new Vector();
        all.addElement(written);
        all.addElement(new SavedState("Sunday", 6, 10, 2, false, 0, 0));

        // One store holds three names: a Vector of tournaments, a Long and a String.
        RecordStore store = new RecordStore("PERSISTENCE");
        store.save(all, "tournaments");
        store.save(new Long(-5L), "stamp");
        store.save("text", "note");
        // A second RecordStore of the same name reads what the first wrote.
        RecordStore again = new RecordStore("PERSISTENCE");
        assertEquals(new Long(-5L), again.load("stamp"));
        assertEquals("text", again.load("note"));
        Vector read = (Vector) again.load("tournaments");
        assertEquals(2, read.size());

        SavedState friday = (SavedState) read.elementAt(0);
        assertEquals("Friday", friday.name);
        assertEquals(12, friday.players);
        assertTrue(friday.alarmOn);
        assertEquals(5, friday.settings.type);
        assertEquals(1, friday.settings.mode);
        assertEquals(3000, friday.settings.startChips);
        assertArrayEquals(blinds.blinds, friday.settings.blinds);
        assertArrayEquals(blinds.antes, friday.settings.antes);
        assertArrayEquals(blinds.minutesPerLevel, friday.settings.minutesPerLevel);
        assertEquals(25, friday.rules.unit);
        assertEquals(40, friday.rules.offset);
        assertTrue(friday.rules.rebuysAllowed);
        assertArrayEquals(prizes.ratios, friday.rules.ratios);
        assertArrayEquals(prizes.values, friday.rules.values);
        assertEquals(prizes.total, friday.rules.total);
        assertEquals(120, friday.toStats().values[3]);
        assertEquals("Sunday", ((SavedState) read.elementAt(1)).name);

        // writing a name again replaces it
        again.save(new Long(7L), "stamp");
        // Saving under an existing name overwrites it, as a third RecordStore of the name reads 7.
        assertEquals(new Long(7L), new RecordStore("PERSISTENCE").load("stamp"));
    }

    @Test
    public void anUnknownNameIsAnError() throws Exception {
        Phone.start();
        try {
            // A store of its own, so no earlier save can supply the name.
            new RecordStore("PERSISTENCE_EMPTY").load("nothing");
            fail("loaded a name never saved");
        } catch (IOException expected) {
            // The message carries the name asked for.
            assertTrue(expected.getMessage().contains("nothing"));
        }
    }

    @Test
    public void theTournamentListWithNoneSaved() throws Exception {
        Phone.mainMenu(false);
        // Message 6 brings up the tournament list, and the first wait is for text that the list
        // shows with saved entries.
        Phone.send(6);
        Phone.waitFor("Slow");
        Phone.press(Phone.DOWN);
        // the saved tournaments go while the list shows (MicroEmulator closes a store at its first close)
        javax.microedition.rms.RecordStore.openRecordStore("RMS_DATA3", false).closeRecordStore();
        javax.microedition.rms.RecordStore.deleteRecordStore("RMS_DATA3");
        // Start then goes back to the main menu
        TournamentList list = Phone.midlet.tournamentList;
        // Start is fired directly, with no displayable, as the list's own command handler receives
        // it.
        list.commandAction(list.startCommand, null);
        Phone.waitFor("Quick Start");
        // and the list holds only its first row
        Phone.send(6);
        // With the store gone, the list holds nothing but its create row.
        assertEquals("Tournaments\n\n<Create new>\n", Phone.waitFor("<Create new>"));
    }
}
