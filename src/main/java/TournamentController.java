/*
 * Runs a poker tournament clock: the controller is the command listener for all its screens and
 * also a TimerTask that buildMainForm schedules once a second. Each tick, run refreshes elapsed
 * time and level progress on the main form through fixed item indices and calls advanceLevel when
 * the level's time or round count runs out; advanceLevel rewrites the level, blinds and next-level
 * rows. Commands open dialogs held in dialogForm, and back, cancel or continue return to mainForm.
 * run and advanceLevel are synchronized because the timer thread and the UI thread both change
 * level and the shared text fields.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class TournamentController extends TimerTask implements CommandListener {
    private BaseMidlet       host;
    private SavedState config;
    private AppForm mainForm;
    private AppForm dialogForm;
    private Timer timer;

    /**
     * Both start times are moved forward by each pause's length, so elapsed time measured from
     * them excludes pauses.
     */
    private long tournamentStartMillis;
    private long pauseStartMillis;
    private boolean paused;
        
    private int hours;
    private int minutes;
    private int seconds;
    
    /**
     * Scratch text shared by run and advanceLevel; both are synchronized, so one never overwrites
     * the other's string midway.
     */
    private String elapsedText;
    private TextLabel valueItem;
    
    /**
     * Current blind level, 1 to 30; a value above 30 means the structure is exhausted and the
     * clock stops updating.
     */
    private int level;
    /**
     * Count of played rounds in round mode (settings mode 1); reset to 1 whenever the level
     * advances by rounds.
     */
    private int roundNumber;
    
    private int levelTotalTime;
    private long levelStartTime;
    private int elapsedSeconds;
    
    private int rebuyCount;
    
    public AlarmTask worker;
    public Thread workerThread;
        
    public Command backCommand = new Command("Back", Command.BACK, 10);
    public Command okCommand = new Command("Ok", Command.OK, 10);
    public Command rebuyCommand = new Command("New re-buy or addon", Command.ITEM, 5);
    public Command nextLevelCommand = new Command("Next level", Command.ITEM, 3);    
    public Command nextRoundCommand = new Command("Next round", Command.ITEM, 2);
    public Command pauseCommand = new Command("Pause", Command.ITEM, 4);
    public Command oddsCommand = new Command("Odds calculator", Command.ITEM, 6);
    public Command blindsCommand = new Command("View blind structure", Command.ITEM, 7);
    public Command prizePoolCommand = new Command("View prize pool", Command.ITEM, 8);
    public Command chipValuesCommand = new Command("View chip values", Command.ITEM, 9);
    /**
     * This command is never added to a form; it is passed straight to commandAction as an internal
     * signal, and the identity comparison there keeps it apart from chipValuesCommand.
     */
    public Command blindsExhaustedCommand = new Command("View chip values", Command.ITEM, 9);
    public Command finishCommand = new Command("Finish tour", Command.OK, 1);
    public Command restartBlindsCommand = new Command("Continue", Command.BACK, 10);
    public Command finishTourCommand;
    public Command resumeCommand;
    public Command confirmQuitCommand;
    public Command cancelQuitCommand;
    
    public TournamentController(BaseMidlet host, SavedState savedState) {
        super();

        this.host = host;
        String SystemName = "Nokia";

        resumeCommand = new Command("Continue", Command.OK, 10);
        confirmQuitCommand = new Command("Yes", Command.OK, 10);
        cancelQuitCommand = new Command("No", Command.CANCEL, 10);
        // SystemName is fixed just above, so the comparisons decide once which command type the
        // finish command gets; the ITEM branch is taken only for the two listed names.
        finishTourCommand = (0 == SystemName.compareTo("Sony-Ericsson") || 0 == SystemName.compareTo("Motorola") )
                        ? new Command("Finish tour", Command.ITEM, 1)
                        : new Command("Finish tour", Command.BACK, 1);

        this.pauseStartMillis = 0;
        this.roundNumber = 1;
        this.paused = false;
        
        // Without saved state a fresh SavedState named "temp" is used, and buildMainForm then
        // falls back to the title "Tournament".
        if (null != savedState) {
            this.config = savedState;
        }
        else {
            this.config = new SavedState("temp");
        }
        
        this.rebuyCount = 0;
        
        // The alarm thread exists only when alarmOn is set; every later use of workerThread checks
        // the same flag first.
        if (this.config.alarmOn) {
            worker = new AlarmTask(this.host);
            workerThread = new Thread(worker);
            workerThread.setPriority(Thread.MAX_PRIORITY);
            workerThread.start();
        }
        
        // buildMainForm starts the timer, so it has to run last, after config and the counters are
        // set.
        buildMainForm();
    }
    
    public final void commandAction (Command cmd, Displayable disp) {
        if (cmd == finishTourCommand) {
            confirmQuit();
        }
        else if (cmd == cancelQuitCommand) {
            Display display = Display.getDisplay(host);
            Screens.show(display, mainForm);
            dialogForm = null;
        }
        else if (cmd == confirmQuitCommand) {
            timer.cancel();
            
            if (config.alarmOn) {
                try {
                    workerThread.join();
                }
                catch (InterruptedException ie) {
                    // ignore
                }
            }
            
            showSummary();
            
            if (null != mainForm) {
                // Once mainForm is null, showMainForm hands code 20 to the host instead of showing
                // a released form.
                mainForm.releaseResources();
                mainForm = null;
            }
        }
        else if (cmd == okCommand) {
            host.handleMessage(0, null);
        }
        else if (cmd == nextLevelCommand) {
            advanceLevel();
        }
        else if (cmd == pauseCommand) {
            pauseTournament();
        }
        else if (cmd == resumeCommand) {
            resumeTournament();
        }
        else if (cmd == nextRoundCommand) {
            // Only counts the round; run compares roundNumber with the level's limit on its next
            // tick and advances the level there.
            roundNumber++;
        }
        else if (cmd == rebuyCommand) {
            rebuyCount++;        
        }
        else if (cmd == prizePoolCommand) {
            showPrizeDistribution();
        }
        else if (cmd == chipValuesCommand) {
            showChipValues();
        }
        else if (cmd == blindsCommand) {
            showBlindStructure();
        }
        else if (cmd == oddsCommand) {
            host.handleMessage(8, null);
        }
        else if (cmd == backCommand) {
            Screens.show(Display.getDisplay(host), mainForm);
            if (null != dialogForm) {
                dialogForm.releaseResources();
                dialogForm = null;
            }
        }
        else if (cmd == blindsExhaustedCommand) {
            showBlindsExhausted();
        }
        else if (cmd == restartBlindsCommand) {
            // Level is set to 0 because advanceLevel increments before use, so the blind structure
            // restarts at level 1 with fresh start times.
            level = 0;
            
            tournamentStartMillis = System.currentTimeMillis();
            levelStartTime = tournamentStartMillis;
            advanceLevel();
            
            Screens.show(Display.getDisplay(host), mainForm);
            
            if (null != dialogForm) {
                dialogForm.releaseResources();
                dialogForm = null;
            }
        }
        else if (cmd == finishCommand) {
            // Finishing from the exhausted-blinds dialog takes the same path as a confirmed quit.
            commandAction(confirmQuitCommand, null);
        }        
    }
    
    private void buildMainForm() {
        String name = "temp" != config.name ? config.name : "Tournament";
        mainForm = new AppForm(name, Resources.backgroundMenuStyle4);
        
        tournamentStartMillis = System.currentTimeMillis();
        levelStartTime = tournamentStartMillis;
        
        mainForm.addItem(new TextLabel("Time:", null), Resources.centerStyle4);
        // The rows below are added in the order fixed by the index constants at the end of the
        // class (time 0, level 1, blinds 2, level time 3, next level 4, re-buys 5), and run and
        // advanceLevel read them back by those indices.
        level = 1;
        mainForm.addItem(new TextLabel("Level:", String.valueOf(level)), Resources.centerStyle4);
        String name1 = "Blinds:";
        String value = String.valueOf(config.settings.getSmallBlind(level));
        value  = value + "/" + String.valueOf(config.settings.getBlind(level));
        int ante = config.settings.getAnte(level);
        if (0 < ante) {
            // With small blind 50, big blind 100 and ante 10 this row reads "50/100 + 10 Ante"; a
            // zero ante leaves just "50/100".
            value = value + " + " + String.valueOf(ante) + " " + "Ante";
        }
        mainForm.addItem(new TextLabel(name1, value), Resources.centerStyle4);
        // Mode 1 tracks levels by rounds played, any other mode by minutes, and run uses the same
        // mode value to choose how the level ends.
        name1 = 1 == config.settings.mode ? "Rounds:" : "Level time:";
        mainForm.addItem(new TextLabel(name1, null), Resources.centerStyle4);

        value = String.valueOf(level + 1);
        value  = value + "-" + String.valueOf(config.settings.getSmallBlind(level + 1));
        value  = value + "/" + String.valueOf(config.settings.getBlind(level + 1));
        ante = config.settings.getAnte(level +1);
        if (0 < ante) {
            value = value + "+" + String.valueOf(ante);
        }
        // The preview packs level number, blinds, ante and duration into one string, for example
        // "2-75/150+10-20min".
        value = value + "-" + String.valueOf(config.settings.getMinutesPerLevel(level + 1)) + "min";

        mainForm.addItem(new TextLabel("Next level:", value), Resources.boldCenterStyle3);
        
        value = String.valueOf(rebuyCount);
        
        // The re-buy row at index 5 exists only under this condition, which run checks again
        // before reading that index.
        if (config.rules.rebuysAllowed || config.rules.addOnsAllowed) {
            mainForm.addItem(new TextLabel("Total re-buys:", value), Resources.boldCenterStyle2);
        }
        
        timer = new Timer();
        // The first tick runs at once and then every 1000 ms; a TimerTask can be scheduled only
        // once, so this method can run only once per controller.
        timer.schedule(this, 0, 1000);

        mainForm.setCommandListener(this);
        
        if (1 == config.settings.mode) {
            mainForm.addCommand(nextRoundCommand);
        }            
        
        if (config.rules.rebuysAllowed || config.rules.addOnsAllowed) {
            mainForm.addCommand(rebuyCommand);
        }
        
        mainForm.addCommand(nextLevelCommand);
        mainForm.addCommand(pauseCommand);        
        mainForm.addCommand(oddsCommand);
        mainForm.addCommand(finishTourCommand);
        mainForm.addCommand(prizePoolCommand);
        mainForm.addCommand(blindsCommand);
        // Chip values are offered only when the chip statistics report solved.
        if (config.toStats().solved) {
            mainForm.addCommand(chipValuesCommand);
        }
                
        Display display = Display.getDisplay(host);
        Screens.show(display, mainForm);
    }
    
    private void showSummary() {
        dialogForm = new AppForm("Summary", Resources.backgroundMenuStyle);
        
        String name = "End level";
        name = name + ":";
        String value = String.valueOf(level);
        dialogForm.addItem(new TextLabel(name, value), Resources.centerStyle4);
        
        // Uses elapsedSeconds from the last tick of run; 3725 seconds gives 1:2:5, with no zero
        // padding.
        hours = elapsedSeconds / 3600;
        minutes = (elapsedSeconds % 3600) / 60;
        seconds = elapsedSeconds % 60;
        
        value = String.valueOf(hours);
        value = value + ":";
        value = value + String.valueOf(minutes);
        value = value +  ":";
        value = value + String.valueOf(seconds);
        name = "End time";
        name = name + ":";
        dialogForm.addItem(new TextLabel(name, value), Resources.centerStyle4);
        
        try {
            if (config.rules.rebuysAllowed || config.rules.addOnsAllowed) {
                // Prizes are recomputed from the re-buy count and player count only when re-buys
                // or add-ons are allowed; otherwise the stored values are shown as is.
                config.rules.resize(rebuyCount, config.players);
            }
            
            if (config.players > 0) {
                name = "Prize pool";
                name = name + ":";

                int[] prizes = config.rules.values;
                int prizeCount = config.rules.count;
                for (int index = 0; index < prizeCount; index++) {
                    value = String.valueOf(index + 1);
                    value = value + ". " + String.valueOf(prizes[index]);
                    dialogForm.addItem(new TextLabel(name, value), Resources.rightStyle);
                    // The "Prize pool:" label appears only on the first prize row; later rows get
                    // a null label.
                    name = null;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // Ignore
        }
            
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(okCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    private synchronized void advanceLevel() {
        level++;

        // Past level 30 the exhausted-blinds dialog is shown instead of updating the main form
        // rows.
        if (30 < level) {
            commandAction(blindsExhaustedCommand, null);
            return;
        }
        
        levelStartTime = System.currentTimeMillis();

        if (config.alarmOn) {
            workerThread.run();
        }
 
        // Accumulates the configured minutes of every level reached.
        levelTotalTime = levelTotalTime + config.settings.getMinutesPerLevel(level);
        
        valueItem = (TextLabel)mainForm.getItem(LEVEL_VALUE);
        valueItem.setText(String.valueOf(level));
        
        elapsedText = String.valueOf(config.settings.getSmallBlind(level));
        elapsedText += "/" + String.valueOf(config.settings.getBlind(level));
        int ante = config.settings.getAnte(level);
        if (0 < ante) {
            elapsedText = elapsedText + " + " + String.valueOf(ante) + " " + "Ante";
        }

        valueItem = (TextLabel)mainForm.getItem(BLINDS_VALUE);
        valueItem.setText(elapsedText);
        
        // Level 30 is the last one, so the next-level row is blanked instead of previewing level
        // 31.
        if (30 == level) {
            ((TextLabel)mainForm.getItem(NEXT_LEVEL_VALUE)).setText(null);
            return;
        }
        elapsedText = String.valueOf(level + 1) + "-";
        elapsedText += String.valueOf(config.settings.getSmallBlind(level + 1));
        elapsedText += "/" + String.valueOf(config.settings.getBlind(level + 1));
        ante = config.settings.getAnte(level + 1);
        if (0 < ante) {
            elapsedText += "+" + String.valueOf(ante);
        }
        elapsedText += "-" + String.valueOf(config.settings.getMinutesPerLevel(level + 1)) + "min";
        
        valueItem = (TextLabel)mainForm.getItem(NEXT_LEVEL_VALUE);
        valueItem.setText(elapsedText);
    }
    
    private void pauseTournament() {
        // While paused is true, run returns at once, which freezes both clocks on screen.
        paused = true;
        
        pauseStartMillis = System.currentTimeMillis();
        
        dialogForm = new AppForm(null, Resources.menuBackgroundStyle5);
        TextLabel labelItem = new TextLabel("", "Tournament is currently on pause.");
        dialogForm.addItem(labelItem, Resources.bigNumberStyle);
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(resumeCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    private void resumeTournament() {
        long pauseEndMillis = System.currentTimeMillis();
        
        // A 90 second pause moves both start times forward by 90000 ms, so the clocks resume where
        // they stopped.
        tournamentStartMillis += pauseEndMillis - pauseStartMillis;
        levelStartTime += pauseEndMillis - pauseStartMillis;
        
        pauseStartMillis = 0;
        
        Display display = Display.getDisplay(host);        
        Screens.show(display, mainForm);
        
        dialogForm = null;
        
        paused = false;
    }
    
    /**
     * Offers restarting from level 1 or finishing; the restart command resets the clock as well as
     * the level.
     */
    private void showBlindsExhausted() {
        dialogForm = new AppForm(null, Resources.menuBackgroundStyle5);
        TextLabel labelItem = new TextLabel("", "No more levels in blind structure. Finish tournament or continue from the beginning?");
        dialogForm.addItem(labelItem, Resources.bigNumberStyle);
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(restartBlindsCommand);
        dialogForm.addCommand(finishCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }

    private void confirmQuit() {
        dialogForm = new AppForm(null, Resources.menuBackgroundStyle5);
        TextLabel labelItem = new TextLabel("", "Are you sure you want to quit tournament?");
        dialogForm.addItem(labelItem, Resources.bigNumberStyle);
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(cancelQuitCommand);
        dialogForm.addCommand(confirmQuitCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    private void showPrizeDistribution() {
        dialogForm = new AppForm("Prize distribution", Resources.backgroundMenuAltStyle);

        if (config.rules.rebuysAllowed || config.rules.addOnsAllowed) {
            // The same recomputation as in the summary, so the shown pool includes every re-buy
            // counted so far.
            config.rules.resize(rebuyCount, config.players);
        }
        
        int[] prizes = config.rules.values;
        int prizeCount = config.rules.count;
        
        for (int index = 0; index < prizeCount; index++) {
            String value = String.valueOf(index + 1);
            value = value + ". " + String.valueOf(prizes[index]);
            dialogForm.addItem(new TextLabel(null, value), Resources.pageStyle2);
        }
            
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(backCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    private void showChipValues() {
        dialogForm = new AppForm("Chip values", Resources.backgroundMenuAltStyle);

        int[] chipCounts = config.toStats().counts;
        int[] colorIndices = config.toStats().indices;
        int count = config.toStats().count;
        
        for (int index = 0; index < count; index++) {
            // Each chip row is labelled with a color name looked up through the stats index array,
            // next to its count.
            String name = PuzzleState.colorNames[colorIndices[index]];
            name += ":";
            dialogForm.addItem(new TextLabel(name, String.valueOf(chipCounts[index])), Resources.pageStyle2);
        }
            
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(backCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    private void showBlindStructure() {
        dialogForm = new AppForm("Blind structure", Resources.tableHeaderStyle);
        
        // The local level shadows the field, so building this table never changes the tournament's
        // current level.
        int levels = 0;
        int level = 1;
        
        // Level 1 goes in a row of labelled items acting as the column headers (Level, BB, SB,
        // Ante, Time).
        dialogForm.addItem(new TextLabel("Level", String.valueOf(level)), Resources.digitStyle2);
        dialogForm.addItem(new TextLabel("BB", String.valueOf(config.settings.getBlind(level))), Resources.digitStyle2);
        dialogForm.addItem(new TextLabel("SB", String.valueOf(config.settings.getSmallBlind(level))), Resources.digitStyle2);
        dialogForm.addItem(new TextLabel("Ante", String.valueOf(config.settings.getAnte(level))), Resources.digitStyle2);
        dialogForm.addItem(new TextLabel("Time", String.valueOf(config.settings.getMinutesPerLevel(level))), Resources.digitStyle2);
        
        // Levels 2 through 30 follow as unlabelled rows of five items each, in the same column
        // order as the header.
        for (level = 1; level < 30; level++) {
            int display = level + 1;
            
            dialogForm.addItem(new TextLabel(null, String.valueOf(display)), Resources.digitStyle2);
            dialogForm.addItem(new TextLabel(null, String.valueOf(config.settings.getBlind(display))), Resources.digitStyle2);
            dialogForm.addItem(new TextLabel(null, String.valueOf(config.settings.getSmallBlind(display))), Resources.digitStyle2);
            dialogForm.addItem(new TextLabel(null, String.valueOf(config.settings.getAnte(display))), Resources.digitStyle2);
            dialogForm.addItem(new TextLabel(null, String.valueOf(config.settings.getMinutesPerLevel(display))), Resources.digitStyle2);
        }
            
        dialogForm.setCommandListener(this);

        dialogForm.addCommand(backCommand);
        
        Display display = Display.getDisplay(host);
        Screens.show(display, dialogForm);
    }
    
    public final synchronized void run() {
        // Ticks are skipped while paused or once the structure is exhausted, so nothing touches
        // the main form then.
        if (paused || 30 < level) {
            return;
        }
        
        // Elapsed time since the pause-adjusted start; 3725 seconds shows as 1:2:5.
        elapsedSeconds = (int)(System.currentTimeMillis() - tournamentStartMillis) / 1000;
        hours = elapsedSeconds / 3600;
        minutes = (elapsedSeconds % 3600) / 60;
        seconds = elapsedSeconds % 60;
        
        elapsedText = String.valueOf(hours);
        elapsedText = elapsedText + ":";
        elapsedText = elapsedText + String.valueOf(minutes);
        elapsedText = elapsedText +  ":";
        elapsedText = elapsedText + String.valueOf(seconds);
        
        valueItem = (TextLabel)mainForm.getItem(TIME_VALUE);
        valueItem.setText(elapsedText);
        
        // Time in the current level, measured from levelStartTime, which advanceLevel and resume
        // also adjust.
        int currentLevelElapsedSeconds = (int)(System.currentTimeMillis() - levelStartTime) / 1000;            
        minutes = currentLevelElapsedSeconds / 60;
        seconds = currentLevelElapsedSeconds % 60;
        
        if (0 == config.settings.mode) {
            // In timed mode, 20 minutes per level advances once 1200 seconds have passed in the
            // level.
            if (currentLevelElapsedSeconds >= config.settings.getMinutesPerLevel(level) * 60) {
                if (30 < level) {
                    timer.cancel();
                    commandAction(blindsExhaustedCommand, null);
                    return;
                }
                advanceLevel();
            }
        }
        else if (roundNumber > config.settings.getMinutesPerLevel(level) / 10) {
            roundNumber = 1;
            advanceLevel();
        }
        // advanceLevel may have just passed level 30 and shown the exhausted dialog, so the rows
        // are not updated further.
        if (30 < level) {
            return;
        }
        
        if (0 == config.settings.mode) {
            elapsedText = String.valueOf(minutes);
            elapsedText = elapsedText + ":";
            elapsedText = elapsedText +  String.valueOf(seconds);
            // Timed mode shows progress against the level length, such as "7:5 /20min"; round mode
            // shows only the round number.
            elapsedText = elapsedText + " /" + String.valueOf(config.settings.getMinutesPerLevel(level));
            elapsedText = elapsedText + "min";
        }
        else {
            elapsedText = String.valueOf(roundNumber);
        }        
            
        valueItem = (TextLabel)mainForm.getItem(LEVEL_TIME_VALUE);
        valueItem.setText(elapsedText);

        // Guarded by the same condition that decided whether the re-buy row was added, so index 5
        // is only read when it exists.
        if (config.rules.rebuysAllowed || config.rules.addOnsAllowed) {
            elapsedText = String.valueOf(rebuyCount);

            valueItem = (TextLabel)mainForm.getItem(REBUY_VALUE);
            valueItem.setText(elapsedText);
        }
    }
    
    public final void showMainForm() {
        if (null != mainForm) {
            Display display = Display.getDisplay(host);
            Screens.show(display, mainForm);
        }
        else {
            // After the tournament is finished mainForm is null, so code 20 goes to the host
            // instead.
            host.handleMessage(20, null);
        }
    }
    
    /**
     * Releases whichever forms are still held, without stopping the timer or the alarm thread.
     */
    public final void dispose() {
        if (null != mainForm) {
            mainForm.releaseResources();
        }
        if (null != dialogForm) {
            dialogForm.releaseResources();
        }
    }
    
    /**
     * Item positions in mainForm, matching the order of addItem calls in buildMainForm.
     */
    private static final int TIME_VALUE = 0;
    private static final int LEVEL_VALUE = 1;
    private static final int BLINDS_VALUE = 2;
    private static final int LEVEL_TIME_VALUE = 3;
    private static final int NEXT_LEVEL_VALUE = 4;
    private static final int REBUY_VALUE = 5;
}
