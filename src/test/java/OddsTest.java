import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The odds calculator: the players' winning chances from the simulation, and the cards it refuses. */
public class OddsTest {

    /** Chooses the entry of the popup at the row: the popup lists "-", then As, Ah, Ad, Ac, Ks, ... */
    private static void choose(int row, int entry) throws Exception {
        Phone.press(Phone.FIRE);
        ChoiceItemGroup popup = (ChoiceItemGroup) Phone.item(row);
        // Only one of these two loops moves, depending on whether the popup's current entry lies
        // above or below the one wanted.
        for (int i = popup.getSelectedIndex(); i < entry; i++) {
            Phone.press(Phone.DOWN);
        }
        for (int i = popup.getSelectedIndex(); i > entry; i--) {
            Phone.press(Phone.UP);
        }
        Phone.press(Phone.FIRE);
        // Checks the entry actually chosen, so a wrong press count fails here rather than in a
        // later assertion.
        assertEquals(entry, popup.getSelectedIndex());
    }

    /** From the focused row, chooses the entries of it and of the rows under it. */
    private static void choose(int row, int... entries) throws Exception {
        for (int i = 0; i < entries.length; i++) {
            if (i > 0) {
                Phone.press(Phone.DOWN);
            }
            // One row per card, so consecutive entries fill consecutive rows.
            choose(row + i, entries[i]);
        }
    }

    /**
     * The label must be on the screen. The number is read from the end of the label to the next %.
     */
    private static double percent(String shown, String label) {
        int start = shown.indexOf(label) + label.length();
        return Double.parseDouble(shown.substring(start, shown.indexOf('%', start)).trim());
    }

    @Test
    public void acesAgainstKingsWinAboutFourInFive() throws Exception {
        Phone.mainMenu(true);
        Phone.press('3');
        Phone.waitFor("Odds calculator");
        // Row 0 sets the number of players: entry 1 gives three players and entry 2 gives four.
        Phone.press(Phone.DOWN);
        // Entries 1, 2, 5 and 6 are As, Ah, Ks and Kh, because each rank takes four entries after
        // "-".
        choose(1, new int[] {1, 2, 5, 6});
        Phone.command("Calculate");
        String shown = Phone.waitFor("Tie:");
        double first = percent(shown, "Player 1 (AsAh):");
        double second = percent(shown, "Player 2 (KsKh):");
        double tie = percent(shown, "Tie:");
        // The bounds are wide because the result comes from a simulation. The three shares add to
        // 100 within rounding.
        assertTrue(shown, first > 80 && first < 85);
        assertTrue(shown, second > 15 && second < 20);
        assertEquals(100, first + second + tie, 0.5);

        // three players: aces, kings, queens
        Phone.press(Phone.RIGHT_SOFT);
        // Four UPs go from row 4 back to the player count on row 0.
        Phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
        choose(0, 1);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        // Entries 9 and 10 are Qs and Qh, on row 5, player 3's first card.
        choose(5, new int[] {9, 10});
        Phone.command("Calculate");
        shown = Phone.waitFor("Player 3 (QsQh):");
        first = percent(shown, "Player 1 (AsAh):");
        second = percent(shown, "Player 2 (KsKh):");
        double third = percent(shown, "Player 3 (QsQh):");
        tie = percent(shown, "Tie:");
        assertTrue(shown, first > 64 && first < 72 && second > 14 && second < 20 && third > 12 && third < 18);
        assertEquals(100, first + second + third + tie, 0.5);
    }

    /** From the main menu, the odds of four players: their cards, the flop and the turn, as entries. */
    private static String fourPlayers(int... entries) throws Exception {
        Phone.mainMenu(true);
        Phone.press('3');
        Phone.waitFor("Odds calculator");
        choose(0, 2);
        Phone.press(Phone.DOWN);
        choose(1, entries);
        Phone.command("Calculate");
        return Phone.waitFor("Player 4 (");
    }

    @Test
    public void fourPlayersOfOneHandCategoryAreToldApartByTheirCards() throws Exception {
        // As Ah Ad Ks on the table: aces full of kings beat those full of queens, jacks and tens,
        // unless the river is one of the last two kings or the last ace
        String shown = fourPlayers(6, 21, 9, 10, 13, 14, 17, 18, 1, 2, 3, 5);
        assertEquals(shown, 92.5, percent(shown, "Player 1 (Kh9s):"), 1);
        assertEquals(shown, 7.5, percent(shown, "Tie:"), 1);
        // three full houses: players 3 and 4 share the best, aces full of kings, and split the pot
        shown = fourPlayers(13, 18, 9, 10, 6, 15, 7, 20, 1, 2, 3, 5);
        assertTrue(shown, shown.contains("Player 4 (KdTc): 0.0%") && shown.contains("Tie: 100.0%"));
    }

    @Test
    public void aMissingOrRepeatedCardIsToldNotCalculated() throws Exception {
        Phone.mainMenu(true);
        Phone.press('3');
        Phone.waitFor("Odds calculator");
        Phone.press(Phone.DOWN);
        choose(1, 1);
        Phone.command("Calculate");
        // Player 1 has only As, from the entry of 1.
        Phone.waitFor("Choose both cards of player 1.");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Odds calculator");
        Phone.press(Phone.DOWN);
        // Rows 2 to 4 get Ah, Ks and Ah, so Ah is on two rows.
        choose(2, new int[] {2, 5, 2});
        Phone.command("Calculate");
        Phone.waitFor("The card Ah is chosen twice.");
    }

    @Test
    public void backReturnsToTheRunningTournament() throws Exception {
        Phone.quickStart("10", "20", false, null);
        Phone.waitFor("Level time: 0:");
        MenuCanvas tournament = Phone.screen();
        Phone.command("Odds calculator");
        Phone.waitFor("Odds calculator");
        // The tournament clock runs while the odds calculator shows. Back must return to the same
        // screen with its time grown past 0:0:0.
        Thread.sleep(1500);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(tournament, Phone.screen());
        Phone.waitFor("Time: 0:0:");
        assertTrue(Phone.text(), !Phone.text().contains("Time: 0:0:0\n"));
    }
}
