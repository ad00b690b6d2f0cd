/*
 * Drives a first start through the phone harness. It checks that the three default tournaments
 * were written to the RMS_DATA3 record store in order, then checks that the Register form refuses
 * a wrong code, returns to the form after the message, and ends the program on Cancel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The first start: the default tournaments are stored and, the trial having ended, Register shows. */
public class RegistrationTest {

    @Test
    public void firstStartStoresTheDefaultsAndRefusesWrongCodes() throws Exception {
        Phone.start();
        // The store is read back directly, so the assertions check what was written and not what a
        // screen shows.
        Vector saved = (Vector) new RecordStore("RMS_DATA3").load("RMS_DATA3");
        assertEquals(3, saved.size());
        assertEquals("Normal", ((SavedState) saved.elementAt(0)).name);
        assertEquals("Turbo", ((SavedState) saved.elementAt(1)).name);
        assertEquals("Slow", ((SavedState) saved.elementAt(2)).name);

        Phone.assertShows("Register", "Trial period ended", "Enter registration code:");
        assertTrue(Phone.item(1) instanceof TextInput);
        Phone.type("12345");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Wrong registration code");

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Trial period ended");
        // The field still holds the five digits typed above, and five CLEAR presses remove one
        // each, so the text is empty afterwards.
        Phone.press(Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR, Phone.CLEAR);
        assertEquals("", ((TextInput) Phone.item(1)).getText());
        // An empty code is refused with the same message as a wrong one.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Wrong registration code");
    }

    @Test
    public void cancelOnRegisterEndsTheProgram() throws Exception {
        Phone.mainMenu(false);
        Phone.send(10);
        Phone.waitFor("Trial period ended");
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.ended());
    }
}
