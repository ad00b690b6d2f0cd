/*
 * Drives a chain of forms for editing a blind schedule. The constructor picks the schedule and
 * opens the starting stack form. Confirming that form stores the chip count and opens a 30-level
 * blind form. Confirming the blind form copies its four numeric columns back into the schedule and
 * hands control to the owner's previous state. Every command from every form arrives at
 * commandAction, which tells the commands apart by object identity, so the shared command fields
 * must be the very instances that were added to the forms.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Controls the forms for editing the starting stack and
 * the blind structure of a schedule.
 */
public final class StackController implements CommandListener {

    /**
     * Receives handleMessage with its previousState when editing ends, and supplies the Display on
     * which each form is shown.
     */
    public BaseMidlet owner;
    public AppForm stackMenu;
    public AppForm startingForm;
    public AppForm blindForm;
    public AppForm confirmForm;
    public ChoiceItemGroup picker;
    /**
     * Edited in place: okStarting writes startChips, and okStack replaces the blind, small blind,
     * ante and level length arrays.
     */
    public BlindSchedule settings;

    // Forms need to share these
    public javax.microedition.lcdui.Command okBlind = new Command("Ok", Command.OK, 10);
    public javax.microedition.lcdui.Command cancelBlind = new Command("Cancel", Command.CANCEL, 10);
    public javax.microedition.lcdui.Command clearCommand = new Command("Clear", Command.CANCEL, 10);
    /**
     * okStack and okStarting have the same label, type and priority, but they are different
     * objects, so commandAction can still tell which form was confirmed.
     */
    public javax.microedition.lcdui.Command okStack = new Command("Ok", Command.OK, 10);
    public javax.microedition.lcdui.Command okStarting = new Command("Ok", Command.OK, 10);
    public javax.microedition.lcdui.Command cancelStarting = new Command("Cancel", Command.CANCEL, 10);
    /**
     * In MIDP a lower number means a higher priority, so the Yes commands (1) rank ahead of the No
     * commands (10).
     */
    public javax.microedition.lcdui.Command yesCancel = new Command("Yes", Command.OK, 1);
    public javax.microedition.lcdui.Command noCancel = new Command("No", Command.CANCEL, 10);
    public javax.microedition.lcdui.Command yesDefault = new Command("Yes", Command.OK, 1);
    public javax.microedition.lcdui.Command noDefault = new Command("No", Command.CANCEL, 10);

    /**
     * When no saved state is given, a fresh BlindSchedule(1) is edited instead. Otherwise the
     * saved schedule object itself is modified.
     */
    public StackController(BaseMidlet owner, SavedState settings) {
        this.owner = owner;
        this.settings = null != settings ?
                settings.settings :
                new BlindSchedule(1);
        this.showStartingForm();
    }

    // Shows the form asking for the starting stack
    private void showStartingForm() {
        startingForm = new AppForm("Starting stack", Resources.backgroundStyle4);
        // Numeric field of up to 20 characters, holding the current chip count. okStarting reads
        // it back as item 0.
        TextInput field = new TextInput("Starting stack:", "" + settings.startChips, 20, TextField.NUMERIC, Resources.numberStyle);
        startingForm.addItem(field);
        
        startingForm.setCommandListener(this);
        if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
            cancelStarting = new Command("Cancel", Command.ITEM, 10);
            startingForm.addCommand(clearCommand);
        }
        startingForm.addCommand(okStarting);
        startingForm.addCommand(cancelStarting);
        Screens.show(Display.getDisplay(owner), startingForm);
    }

    private void showBlindForm() {

        // Item order is relied on by readColumn. Each level takes five consecutive items: level
        // label, BB, SB, Ante, then time or rounds. Column c of level n sits at index (n-1)*5 + c;
        // for example, the ante of level 3 is at 2*5+3 = 13.
        blindForm = new AppForm("Blind structure", Resources.backgroundStyle5);

        TextLabel l1 = new TextLabel("Level", "1", Resources.smallFieldStyle);
        blindForm.addItem(l1);
        TextInput field = new TextInput("BB", "" + settings.getBlind(1), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
        blindForm.addItem(field);
        field = new TextInput("SB", "" + settings.getSmallBlind(1), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
        blindForm.addItem(field);
        field = new TextInput("Ante", "" + settings.getAnte(1), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
        blindForm.addItem(field);
        // In mode 1 the last column shows rounds. The stored value is divided by ten for display,
        // and readColumn multiplies it by ten again. Integer division means a stored 35 shows as 3
        // and is saved back as 30.
        int number = settings.getMinutesPerLevel(1);
        String label;
        if (1 == settings.mode) {
            label = "Rnds";
            if (0 != number) number /= 10; // Round counts are stored times ten
        } else {
            label = "Time";
        }
        field = new TextInput(label, "" + number, 10, TextField.NUMERIC, Resources.centerFieldStyle2);
        blindForm.addItem(field);
        
        // The label is built from level+1 before getBlind(++level) increments level, so each row's
        // label matches the level its data is read from. The loop ends once level reaches 30,
        // adding rows 2 to 30. That gives 30 rows, or 150 items, which matches the 30 entries
        // readColumn expects.
        int level = 1;
        // Levels 2 to 30, without labels
        do {
            TextLabel l = new TextLabel(null, "" + (level + 1), Resources.smallFieldStyle);
            blindForm.addItem(l);
            field = new TextInput(null, "" + settings.getBlind(++level), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
            blindForm.addItem(field);
            field = new TextInput(null, "" + settings.getSmallBlind(level), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
            blindForm.addItem(field);
            field = new TextInput(null, "" + settings.getAnte(level), 10, TextField.NUMERIC, Resources.centerFieldStyle2);
            blindForm.addItem(field);
            number = settings.getMinutesPerLevel(level);
            if (0 != number) {
                if (1 == settings.mode) number /= 10;
            }
            field = new TextInput(null, "" + number, 10, TextField.NUMERIC, Resources.centerFieldStyle2);
            blindForm.addItem(field);
        } while (level < 30);

        blindForm.setCommandListener(this);
        if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
            cancelBlind = new Command("Cancel", Command.ITEM, 10);
            blindForm.addCommand(clearCommand);
        }
        blindForm.addCommand(okStack);
        blindForm.addCommand(cancelBlind);
        Screens.show(Display.getDisplay(owner), blindForm);
    }

    /**
     * Dispatch is by reference equality with the command fields. The displayable argument is not
     * used, so a command must be unique across all the forms.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.cancelStarting) {
            owner.handleMessage(owner.previousState, "back");
        } else if (command == this.okStack) {
            // The type is set to 5 before the four columns are stored, so the arrays read from the
            // form are what the schedule holds afterwards.
            this.settings.changeType(5);
            settings.blinds = this.readColumn(1);
            this.settings.smallBlinds = this.readColumn(2);
            this.settings.antes = this.readColumn(3);
            this.settings.minutesPerLevel = this.readColumn(4);
            owner.handleMessage(owner.previousState, null);
        } else if (command == this.okBlind) {
            // Index 5 is the Custom type, which needs the starting stack and blind forms. Any
            // other index is applied at once, unless the schedule is already Custom; in that case
            // a confirmation comes first, because the custom levels would be replaced.
            int index = picker.getSelectedIndex();
            if (5 != index) {
                if (5 == settings.type) { // Switch from Custom to non-Custom
                    showDefaultConfirm();
                } else {
                    this.settings.changeType(index);
                    owner.handleMessage(owner.previousState, null); // A simple blind type changes without edits,return right back
                }
            } else {
                this.settings.changeType(5);
                showStartingForm(); // Need to get starting stack too
            }
            if (null != stackMenu) {
                stackMenu.releaseResources();
                stackMenu = null;
            }
        } else if (command == this.okStarting) {
            // An empty or non-numeric entry leaves the count at 0.
            int number = 0;
            String data = ((TextInput) startingForm.getItem(0)).getText();
            try {
                if (0 < data.length()) number = Integer.parseInt(data);
            } catch (NumberFormatException ex) {
                number = 0;
            }
            settings.startChips = number;
            // The blind form is shown before the starting form is released, so the display
            // switches away from a form that is still intact.
            showBlindForm();
            startingForm.releaseResources();
            startingForm = null;
        } else if (command == this.cancelBlind) {
            this.showCancelConfirm();
        } else if (command == this.yesCancel) {
            // Nothing typed into the blind form reaches the schedule on this path, because only
            // okStack copies the columns. startChips, however, was already stored when the
            // starting form was confirmed.
            this.owner.handleMessage(this.owner.previousState, null);
        } else if (command == this.noCancel) {
            // The blind form is shown again before the confirmation form is freed, so the edits on
            // it are kept.
            Screens.show(Display.getDisplay(this.owner), this.blindForm);
            this.confirmForm.releaseResources();
            this.confirmForm = null;
        } else if (command == this.yesDefault) {
            this.settings.changeType(this.picker.getSelectedIndex());
            this.owner.handleMessage(this.owner.previousState, null);
        } else if (command == this.noDefault) {
            this.owner.handleMessage(this.owner.previousState, null); // Keeps the Custom structure
        } else if (command == this.clearCommand) {
            // Acts on whichever AppForm is current, removing the character before the cursor in
            // its selected item. The cast assumes the focused item is a TextInput.
            AppForm frm = (AppForm) Screens.getCurrent(Display.getDisplay(owner));
            int next = frm.getSelectedIndex();
            BaseMidlet.deleteBeforeCursor((TextInput) frm.getItem(next));
        }
    }

    private void showCancelConfirm() {
        confirmForm = new AppForm(null, Resources.menuBackgroundStyle5);
        confirmForm.addText("Cancel and disregard changes made to blind structure?", Resources.bigNumberStyle);
        confirmForm.addCommand(this.yesCancel);
        confirmForm.addCommand(this.noCancel);
        confirmForm.setCommandListener(this);
        Screens.show(Display.getDisplay(this.owner), this.confirmForm);
    }

    private void showDefaultConfirm() {
        confirmForm = new AppForm(null, Resources.menuBackgroundStyle5);
        confirmForm.addText("Change blind structure from Custom to default? \n\n(Current Custom struct is lost)", Resources.bigNumberStyle);
        confirmForm.addCommand(this.yesDefault);
        confirmForm.addCommand(this.noDefault);
        confirmForm.setCommandListener(this);
        Screens.show(Display.getDisplay(this.owner), this.confirmForm);
    }

    /**
     * Reads one column (1 = BB, 2 = SB, 3 = Ante, 4 = time or rounds) for all 30 levels. The item
     * index i*5 + column skips the level label at offset 0. Empty or unparsable text becomes 0. In
     * mode 1, column 4 is scaled by ten, so "4" is stored as 40.
     */
    private int[] readColumn(int column) {
        int[] output = new int[30];
        String data = null;
        int increment = 5;
        int mode = this.settings.mode;

        for (int i = 0; i < output.length; i++) {
            TextInput item = (TextInput) this.blindForm.getItem((i * increment) + column);
            data = item.getText();
            if (0 < data.length()) {
                try {
                    if ((1 == mode) && (4 == column)) {
                        output[i] = Integer.parseInt(data) * 10;
                    } else {
                        output[i] = Integer.parseInt(data);
                    }
                } catch (NumberFormatException ex) {
                    output[i] = 0;
                }
            } else {
                output[i] = 0;
            }
        }
        return output;
    }

    /**
     * Frees every form and the picker that is still held, and nulls each reference, so a later
     * call skips anything already released.
     */
    public final void release() {
        if (null != stackMenu) {
            this.stackMenu.releaseResources();
            this.stackMenu = null;
        }
        if (null != blindForm) {
            this.blindForm.releaseResources();
            this.blindForm = null;
        }
        if (null != picker) {
            this.picker.release();
            this.picker = null;
        }
        if (null != startingForm) {
            this.startingForm.releaseResources();
            this.startingForm = null;
        }
        if (null != confirmForm) {
            this.confirmForm.releaseResources();
            this.confirmForm = null;
        }
    }
}
