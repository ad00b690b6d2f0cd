/*
 * Walks Quick Start from the main menu through the starting stack, blind structure, prize
 * distribution and summary screens to the running tournament, then checks how the clock moves
 * through levels: by the Next level command, by a level's time running out, in rounds mode, past
 * the last level, and while paused. Several tests wait on real seconds passing, so their sleeps
 * and timeouts belong to what they check. The other tests cover finishing, no players, a prize
 * typed too long, going back from the summary, and the Distribution prize tables called directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quick Start to the running tournament clock, and the rules the clock keeps. */
public class QuickStartTest {

    @Test
    public void quickStartRunsTheTournamentClock() throws Exception {
        Phone.mainMenu(false);
        Phone.press(Phone.FIRE);
        Phone.assertShows("Quick Start", "Players:", "Buy-in:", "Initial blind structure:",
                "None\nNormal\nTurbo\nSlow\nDeep", "Initial prize distribution:", "Normal\nFlat",
                "Alarm:", "On\nOff", "Level change:", "Time\nRounds");
        Phone.type("10");
        Phone.press(Phone.DOWN);
        Phone.type("20");
        // Normal blinds, prize left Normal, alarm Off, level change Time, then on to the starting
        // stack.
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN,
                Phone.FIRE, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        // Normal blinds with a buy-in of 20 give a starting stack of 1500.
        assertEquals("1500", ((TextInput) Phone.item(0)).getText());
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Blind structure");
        // Five items per level, Level, BB, SB, Ante and Time, so 150 items make 30 levels.
        assertEquals(150, Phone.screen().menuPanel.getItemCount());
        // The first level is 10/20 for 15 minutes, and the last 125000/250000 with the same time.
        Phone.assertShows("Level 1\nBB 20\nSB 10\nAnte 0\nTime 15\n", "30\n250000\n125000\n0\n15\n");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Cancel and disregard changes made to blind structure?");
        // The second right soft press declines the cancel and keeps the structure shown.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Level 1\nBB 20");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Prize distribution");
        // Ten players at 20 make 200 across three places: 100, 60 and 40.
        Phone.assertShows("Distributed prize: 200/3", "1. 100\n2. 60\n3. 40\n4. 0\n");
        // the header follows the typed values
        Phone.press(Phone.CLEAR);
        // CLEAR cuts the first prize to 10, so the header becomes 10 + 60 + 40 = 110.
        Phone.waitFor(" 110/3");
        // Typing 0 makes the first prize 100 again.
        Phone.type("0");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        Phone.assertShows("Players: 10", "Buy-in: 20", "Time per level: 15min", "Starting stack: 1500",
                "Alarm: Off", "Level change: Time");
        Phone.press(Phone.LEFT_SOFT);

        // Level time shows once the clock screen runs.
        Phone.waitFor("Level time: 0:");
        Phone.assertShows("Tournament", "Time: 0:0:", "Level: 1", "Blinds: 10/20", " /15min",
                "Next level: 2-20/40-15min");
        // The tournament's left soft key offers five commands, Next level first.
        assertArrayEquals(new String[] {"Next level", "Pause", "Odds calculator", "View blind structure",
                "View prize pool"}, Phone.commands());
        Phone.command("Next level");
        Phone.assertShows("Level: 2", "Blinds: 20/40", "Next level: 3-30/60-15min");
    }

    @Test
    public void aLevelWhoseTimeRunsOutMovesOn() throws Exception {
        // A level 1 time of 0 minutes ends that level at the first tick.
        Phone.quickStart("10", "20", false, "0");
        Phone.waitFor("Level: 2");
        Phone.assertShows("Blinds: 20/40", "Next level: 3-30/60-15min");
    }

    @Test
    public void inRoundsModeALevelLastsItsRounds() throws Exception {
        // In rounds mode the level shows a rounds counter in place of its time.
        Phone.quickStart("10", "20", true, null);
        Phone.waitFor("Rounds: 1");
        Phone.assertShows("Level: 1");
        Phone.command("Next round");
        Phone.waitFor("Level: 2");
        Phone.waitFor("Rounds: 1");
    }

    @Test
    public void afterTheLastLevelContinueStartsAgainFromTheFirst() throws Exception {
        Phone.quickStart("10", "20", false, null);
        // Twenty-nine Next level commands go from level 1 to level 30, the last of the 30.
        for (int level = 1; level < 30; level++) {
            Phone.command("Next level");
        }
        // With no level after 30, the next-level line is empty.
        Phone.assertShows("Level: 30", "Blinds: 125000/250000", "Next level: \n");
        Phone.command("Next level");
        Phone.waitFor("No more levels in blind structure. Finish tournament or continue from the beginning?");
        // The only command left is Finish tour; the right soft key continues.
        assertArrayEquals(new String[] {"Finish tour"}, Phone.commands());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Level: 1");
        Phone.assertShows("Blinds: 10/20", "Next level: 2-20/40-15min");
        // After continuing, the clock runs again from level 1.
        Phone.waitFor("Time: 0:0:1");
    }

    @Test
    public void whenTheLastLevelsTimeRunsOutContinueCountsOn() throws Exception {
        Phone.mainMenu(false);
        Phone.press(Phone.FIRE);
        Phone.waitFor("Quick Start");
        // no players; the blind structure stays None, every level 0 minutes: each tick ends one
        Phone.press(Phone.DOWN);
        Phone.type("20");
        // The blind popup is skipped, so the structure stays None, and Rounds is not chosen, so
        // each level lasts 0 minutes.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE,
                Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Blind structure");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Time per level: 0min");
        Phone.press(Phone.LEFT_SOFT);
        String exhausted = "No more levels in blind structure.";
        // Waits up to forty one-second ticks for the levels to run out.
        for (int tick = 0; tick < 40 && !Phone.text().contains(exhausted); tick++) {
            Thread.sleep(1000);
        }
        Phone.waitFor(exhausted);
        Phone.press(Phone.RIGHT_SOFT);
        // Continuing keeps counting from the elapsed time, not from zero.
        Phone.waitFor("Time: 0:0:2\n");
    }

    @Test
    public void thePauseDoesNotCount() throws Exception {
        Phone.quickStart("10", "20", false, null);
        Phone.command("Pause");
        Phone.waitFor("Tournament is currently on pause.");
        // Three seconds paused, then about 1.2 running, so a clock that counted the pause would
        // read at least 3.
        Thread.sleep(3000);
        Phone.press(Phone.LEFT_SOFT);
        Thread.sleep(1200);
        String shown = Phone.waitFor("Time: 0:0:");
        // 10 is the length of "Time: 0:0:", so the seconds start right after it.
        int seconds = Integer.parseInt(shown.substring(shown.indexOf("Time: 0:0:") + 10, shown.indexOf('\n',
                shown.indexOf("Time: 0:0:"))));
        assertTrue("the pause counted: " + seconds + "s", seconds < 3);
    }

    @Test
    public void finishTourShowsTheSummaryThenTheMainMenu() throws Exception {
        Phone.quickStart("10", "20", false, null);
        // The first right soft press asks to quit, and the second declines, leaving the tournament
        // at level 1.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Are you sure you want to quit tournament?");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Level: 1");
        Phone.command("Next level");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Are you sure you want to quit tournament?");
        // Agreeing to quit shows the summary with the level reached and the prize pool.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        Phone.assertShows("End level: 2", "End time: 0:0:", "Prize pool: 1. 100\n2. 60\n3. 40\n");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Quick Start\nRegister");
    }

    @Test
    public void withoutPlayersTheSummaryComesWithoutThePrizes() throws Exception {
        // Empty players skip the prize screen, as quickStart expects.
        Phone.quickStart("", "20", false, null);
        Phone.assertShows("Tournament", "Level: 1", "Blinds: 10/20");
    }

    @Test(timeout = 20000)
    public void aPrizeTooLongForANumberCountsAsNone() throws Exception {
        Phone.fillQuickStart("10", "20", false);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Level 1\nBB 20");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Distributed prize: 200/3");
        // Nine zeros after 100 make a number too long to hold, so the first prize counts as none.
        Phone.type("000000000");
        // The header then adds only 60 + 40 = 100.
        Phone.waitFor(" 100/3");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
    }

    @Test
    public void backFromTheSummaryTheLevelChangeChosenApplies() throws Exception {
        // Cancel on the starting stack goes straight to the prize screen, and back from the
        // summary returns to the Quick Start form.
        Phone.fillQuickStart("10", "20", false);
        // the starting stack's Cancel keeps the Normal blind structure
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Distributed prize:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Level change: Time");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Quick Start");
        Phone.press(Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        Phone.waitFor("Starting stack:");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("Distributed prize:");
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("Summary");
        // The level change chosen on the way back, Rounds, is the one the summary shows.
        Phone.assertShows("Rounds per level: 1", "Level change: Rounds");
    }

    @Test
    public void prizesFollowTheTableOfTheDistribution() throws Exception {
        Distribution normal = new Distribution(10, 0, 40, false, false, 0);
        // Ten players at 40 give the Normal table's first eight prizes, which add up to 400.
        assertArrayEquals(new int[] {180, 80, 50, 30, 20, 20, 10, 10}, first(normal.values, 8));
        assertEquals(8, normal.count);
        Distribution flat = new Distribution(10, 1, 40, false, false, 0);
        // The Flat table spreads the prizes over one more place, nine.
        assertArrayEquals(new int[] {140, 70, 50, 40, 30, 20, 20, 20}, first(flat.values, 8));
        assertEquals(9, flat.count);
        // five re-buys and 30 added: the pool grows, slot 1 takes what rounding leaves
        normal.offset = 30;
        normal.resize(5, 40);
        assertEquals(480, normal.total);
        int sum = 0;
        for (int i = 0; i < normal.values.length; i++) {
            sum += normal.values[i];
        }
        // The prizes add up to the new total exactly.
        assertEquals(480, sum);
    }

    /**
     * Copies the first count entries of values into an array of that length.
     */
    private static int[] first(int[] values, int count) {
        int[] first = new int[count];
        System.arraycopy(values, 0, first, 0, count);
        return first;
    }
}
