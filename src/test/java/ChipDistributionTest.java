/*
 * Exercises the chip distribution calculator two ways: by pressing the phone's keys from the
 * registered main menu through the tournament info and chip set forms, and directly by filling a
 * PuzzleState, solving it and reading its fields. The key helper fills each form top to bottom and
 * confirms it with the left soft key; the direct helper sets the piece counts the way the form
 * supplies them, then calls solve. Together they check a set that fits, one that does not, empty
 * inputs, and the rules any solution keeps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The chip distribution calculator, and the rules of PuzzleState that it rests on. */
public class ChipDistributionTest {

    /**
     * Types the counts into the first counts.length colour rows only, in the order the chip set
     * lists them; colours after the last count are not typed into.
     */
    private static void enter(String players, String stack, String lowest, String... counts) throws Exception {
        // Registered first, so the fourth menu row, pressed next, opens the calculator.
        Phone.mainMenu(true);
        Phone.press('4');
        Phone.waitFor("Tournament info");
        Phone.assertShows("Players:", "Starting stack:", "Lowest chip:", "(Lowest chip is usually first sb)");
        Phone.type(players);
        Phone.press(Phone.DOWN);
        Phone.type(stack);
        Phone.press(Phone.DOWN);
        Phone.type(lowest);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Chip set");
        Phone.assertShows("White:", "Red:", "Blue:", "Green:", "Black:", "Pink:", "Purple:", "Yellow:", "Grey:");
        // DOWN comes before every count but the first, since the chip set opens on its first
        // colour.
        for (int i = 0; i < counts.length; i++) {
            if (i > 0) {
                Phone.press(Phone.DOWN);
            }
            Phone.type(counts[i]);
        }
        Phone.press(Phone.LEFT_SOFT);
    }

    @Test
    public void aChipSetThatFitsIsDistributed() throws Exception {
        // Ten players, stack 1500, lowest chip 5, four colours of 100 pieces each.
        enter("10", "1500", "5", "100", "100", "100", "100");
        Phone.waitFor("Chip distribution");
        // The amounts give a stack of 5*5 + 10*5 + 25*3 + 150*9 = 25 + 50 + 75 + 1350 = 1500, and
        // ten players need at most 9*10 = 90 pieces of any colour, under the 100 of each.
        assertEquals("Chip distribution\n\nSuccess: Yes\nStack: 1500\nChip set: 400pc.\n"
                + "Color: White\nValue: 5\nAmount: 5\nRed\n10\n5\nBlue\n25\n3\nGreen\n150\n9\n", Phone.text());
        // Back returns to the chip set, Ok to the main menu
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Chip set");
        // The fourth input, Green, still holds the 100 typed, so going back keeps the entries.
        assertEquals("100", ((TextInput) Phone.item(3)).getText());
        // Ok on the chip set solves again and returns to the distribution.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Success: Yes");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Check chip distribution");
    }

    @Test
    public void aChipSetThatDoesNotFitFails() throws Exception {
        enter("8", "2000", "25", "100", "100", "100", "100", "100");
        Phone.waitFor("Distribution failed!");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Success: No");
        // Five colours of 100 pieces make the 500 shown.
        Phone.assertShows("Chip set: 500pc.");
    }

    @Test
    public void aColourOfNoPiecesOrNoLowestChipIsAnswered() throws Exception {
        // A fifth colour of zero pieces still lets the distribution succeed.
        enter("10", "1500", "5", "200", "200", "200", "200", "0");
        Phone.waitFor("Chip distribution");
        Phone.assertShows("Success: Yes", "Stack: 1500");
        // An empty lowest chip makes the distribution fail.
        enter("10", "1500", "", "100", "100", "100", "100");
        Phone.waitFor("Distribution failed!");
    }

    /**
     * Only colours with pieces raise count, adding to the constructor's count, so a zero colour is
     * set but takes no slot in the solution.
     */
    private static PuzzleState solved(int players, int stack, int lowest, int[] pieces) {
        PuzzleState state = new PuzzleState(players, stack, lowest);
        for (int i = 0; i < pieces.length; i++) {
            state.setValue(i, pieces[i]);
            if (pieces[i] > 0) {
                state.count++;
            }
        }
        state.solve();
        return state;
    }

    @Test
    public void theStackIsMadeOfTheChipsThePlayersGet() throws Exception {
        int[][] sets = {{100, 100, 100, 100}, {100, 100, 100, 100, 100}, {50, 100, 100, 100, 50}};
        int[] stacks = {1500, 5000, 1000};
        int[] lowest = {5, 25, 5};
        for (int s = 0; s < sets.length; s++) {
            PuzzleState state = solved(10, stacks[s], lowest[s], sets[s]);
            assertTrue(state.solved);
            assertEquals(stacks[s], state.totalWeight());
            for (int i = 0; i < state.count; i++) {
                // Each of the ten players gets counts[i] chips of slot i, so the colour that slot
                // maps to through indices must hold ten times that many pieces.
                assertTrue(state.counts[i] * 10 <= sets[s][state.indices[i]]);
                // Every chip value is a multiple of the lowest chip.
                assertEquals(0, state.weights[i] % lowest[s]);
            }
        }
        // the colours with the most pieces take the lowest values
        PuzzleState mixed = solved(10, 1000, 5, sets[2]);
        // In the set {50, 100, 100, 100, 50}, slot 0 takes colour 1, one of 100 pieces, and slot 3
        // takes colour 0, one of 50.
        assertEquals(1, mixed.indices[0]);
        assertEquals(0, mixed.indices[3]);
    }

    @Test
    public void aSetThatCannotMakeTheStackFails() throws Exception {
        // three colours, a stack that no multiple of five lowest chips makes, too few pieces
        assertFalse(solved(10, 1500, 5, new int[] {100, 100, 100}).solved);
        // 1502 is not a multiple of 5, so no count of chips valued in multiples of 5 makes it.
        assertFalse(solved(10, 1502, 5, new int[] {100, 100, 100, 100}).solved);
        assertFalse(solved(5, 1500, 5, new int[] {100, 100, 100, 100, 100}).solved);
    }
}
