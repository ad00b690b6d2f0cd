/*
 * Checks the main menu, in trial and registered form, and the About screen by pressing the phone's
 * keys, all tests sharing one started MIDlet and its in-memory record store. The methods run in
 * name order because the only registering call is in the test sorted last, and nothing here
 * removes the stored registration, so the earlier tests see the trial menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The main menu behind the trial check, and About. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

    @Test
    public void aboutShowsTheVersionAndGoesBack() throws Exception {
        Phone.mainMenu(false);
        Phone.command("About");
        Phone.assertShows("About", "Mobile Poker\nTournament Manager", "ver 1.3.1",
                "Copyright\u00a9ExampleSoft", "2007", "All rights reserved");
        // The right soft key leaves About for the main menu, whose Quick Start row then shows.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Quick Start");
    }

    @Test
    public void backToTheMainMenuKeepsTheMenuShownAsTheCurrentScreen() throws Exception {
        // the main menu asked for from the main menu: a message its state does not match
        Phone.mainMenu(false);
        // Asking for the main menu again returns the screen the MIDlet records as current, not a
        // new one.
        MenuCanvas menu = Phone.mainMenu(false);
        assertSame(menu, Phone.midlet.currentScreen.menu);
    }

    @Test
    public void mainMenuOpensEachRowBehindTheCheck() throws Exception {
        // trial: the last three rows are grey and choosing them does nothing
        MenuCanvas menu = Phone.mainMenu(false);
        // The trial menu has six rows, Register among them, and a title marked as trial.
        assertEquals("(Trial) Mobile Poker\nTournament Manager\n\nQuick Start\nRegister\nTournaments\n"
                + "Odds calculator\nCheck chip distribution\nExit\n", Phone.text());
        assertArrayEquals(new String[] {"Quick Start", "Register", "About", "Exit"}, Phone.commands());
        // None of these keys changes the shown screen: the same menu object stays current.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE, '4', '5');
        assertSame(menu, Phone.screen());
        // The digit picks the second row, Register, which in trial shows that the trial has ended.
        Phone.press('2');
        Phone.waitFor("Trial period ended");

        // registered: each row opens its screen
        Phone.mainMenu(true);
        // Registered, the Register row is gone, so each row after Quick Start moves up one digit:
        // 3 opens Odds calculator and 5 is Exit.
        assertEquals("Mobile Poker\nTournament Manager\n\nQuick Start\nTournaments\nOdds calculator\n"
                + "Check chip distribution\nExit\n", Phone.text());
        Phone.press(Phone.FIRE);
        assertEquals("Quick Start", Phone.screen().getTitle());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("Tournaments", Phone.screen().getTitle());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press('3');
        assertEquals("Odds calculator", Phone.screen().getTitle());
        Phone.press(Phone.RIGHT_SOFT);
        // Three DOWN presses and FIRE open the fourth row, Check chip distribution, whose first
        // form is Tournament info.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("Tournament info", Phone.screen().getTitle());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press('5');
        // Exit leaves the emulator running some MIDlet other than this one.
        assertTrue(Phone.ended());
    }
}
