/*
 * Edits one tournament's settings through a main menu form and several small sub-forms, then
 * stores the tournament in the record store under the key "RMS_DATA3". That key holds all
 * tournaments as one Vector of SavedState objects. The constructor loads the named tournament, or
 * starts a new one named "Custom", and shows the main form. commandAction listens for every form
 * and dispatches on which command object arrived. Each sub-form is built on demand into a field
 * and is released and nulled when the user leaves it. Sub-forms write straight into the tournament
 * object and patch the matching line of the main form, and a storage failure is reported to the
 * navigator as message 20.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Tournament editor class. Load temporary tournament object and
 * perform manipulation over it.
 */

public final class TournamentEditor implements CommandListener {
    // Form artifacts
    public Form mainForm;
    public AppForm defaultPlayersForm;
    public AppForm buyInForm;
    public AppForm alarmForm;
    public AppForm chipForm;
    public AppForm saveAsForm;
    public AppForm duplicateForm;
    public PrizeForm prizeForm;

    // Group items
    public ChoiceItemGroup blindChoice;
    /**
     * The buy-in form sets this to its Normal/Flat group, and the alarm form reuses it for its
     * On/Off group, so it holds whichever of the two was built last.
     */
    public ChoiceItemGroup prizeChoice;
    public ChoiceItemGroup addOnChoice;
    public ChoiceItemGroup rebuyChoice;

    // Result
    public SavedState tournament;

    // Parent navigation interface
    public BaseMidlet navigator;

    // Command artifacts
    public Command okSaveCommand = new Command("Ok", Command.OK, 10);
    public Command cancelSaveCommand = new Command("Cancel", Command.CANCEL, 10);
    public Command okAlarmCommand = new Command("Ok", Command.OK, 10);
    public Command cancelAlarmCommand = new Command("Cancel", Command.CANCEL, 10);
    public Command okPlayersCommand = new Command("Ok", Command.OK, 10);
    public Command cancelPlayersCommand = new Command("Cancel", Command.CANCEL, 10);
    public Command okBuyInCommand = new Command("Ok", Command.OK, 10);
    public Command cancelBuyInCommand = new Command("Cancel", Command.CANCEL, 10);
    public Command saveAsNewCommand = new Command("Save as new", Command.ITEM, 8);
    public Command backCommand;
    public Command okDuplicateCommand = new Command("Ok", Command.OK, 8);
    public Command clearCommand = new Command("Clear", Command.CANCEL, 10);

    public TournamentEditor(BaseMidlet navigator, String tourName) {
        this.navigator = navigator;
        this.backCommand = ("Nokia".compareTo("Sony-Ericsson") == 0) ? new Command("Back", Command.ITEM, 1) : new Command("Back", Command.CANCEL, 1);

        // Load tournament object from database
        if (null != tourName) {
            Vector data = null;
            try {
                // A load failure reports message 20 and returns before any form is shown.
                RecordStore rs = new RecordStore("RMS_DATA3");
                data = (Vector) rs.load("RMS_DATA3");
            } catch (IOException e) {
                navigator.handleMessage(20, null);
                return;
            }
            // Matching is by exact name, and if several tournaments share the name, the last match
            // wins.
            for (int i = 0; i < data.size(); i++) {
                SavedState t = (SavedState) data.elementAt(i);
                if (0 == tourName.compareTo(t.name)) {
                    // The element from the loaded Vector is kept as is, so edits change that
                    // object until the Vector is written back.
                    this.tournament = t; // as refrence
                }
            }
        } else {
            // A new tournament starts as "Custom", which the save-as form treats as not yet named.
            this.tournament = new SavedState("Custom");
        }
        showMainForm();
    }

    private void showMainForm() {
        // The five lines are, in order, players, buy-in, blind structure, alarm and chip set; the
        // switch in commandAction and the setItem calls depend on these indexes.
        this.mainForm = new Form(this.tournament.name, 3, Resources.menuBackgroundStyle7);

        // Display current parameters
        this.mainForm.append("Default players: " + this.tournament.players, null, Resources.plainStyle);
        this.mainForm.append("Buy-in: " + this.tournament.rules.unit, null, Resources.plainStyle);
        this.mainForm.append("Blind structure", null, Resources.plainStyle);
        if (this.tournament.alarmOn) {
            this.mainForm.append("Alarm: On", null, Resources.plainStyle);
        } else {
            this.mainForm.append("Alarm: Off", null, Resources.plainStyle);
        }
        this.mainForm.append("Chip set", null, Resources.plainStyle);

        // Reg. listener and attach
        this.mainForm.setCommandListener(this);
        this.mainForm.addCommand(saveAsNewCommand);
        this.mainForm.addCommand(backCommand);

        Screens.show(Display.getDisplay(this.navigator), this.mainForm);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == Form.selectCommand) {
            // The cases follow the append order in showMainForm.
            switch (this.mainForm.getSelectedIndex()) {
                case 0:
                    showDefaultPlayers();
                    return;

                case 1:
                    showBuyInForm();
                    return;

                case 2:
                    // Blind structure editing goes to the navigator as message 5 and this editor's
                    // forms are released. Chip set (case 4) goes out as message 9 and keeps them.
                    navigator.handleMessage(5, null);
                    dispose();
                    break;

                case 3:
                    showAlarmForm();
                    return;

                case 4:
                    navigator.handleMessage(9, null);
            }
            return;
        }

        if (command == this.saveAsNewCommand) {
            showSaveAsForm();
            return;
        }

        if (command == this.okSaveCommand) {
            String t_name = ((TextInput) this.saveAsForm.getItem(0)).getText();
            // An empty name does nothing and leaves the save-as form on screen.
            if (0 < t_name.length()) {
                Vector data = new Vector();
                try {
                    RecordStore rs = new RecordStore("RMS_DATA3");
                    data = (Vector) rs.load("RMS_DATA3");

                    // Check if name exists
                    boolean f_duplicate = false;
                    // Any stored tournament with the same name blocks the save and shows the
                    // warning. The save-as form stays alive so the warning's OK can return to it.
                    for (int i = 0; i < data.size(); i++) {
                        SavedState t = (SavedState) data.elementAt(i);
                        if (0 == t_name.compareTo(t.name)) {
                            f_duplicate = true;
                        }
                    }

                    if (f_duplicate) {
                        showDuplicateWarning();
                    } else {
                        // The current tournament object is renamed in place and appended, then the
                        // whole Vector is written back.
                        this.tournament.name = t_name;
                        data.addElement(this.tournament);
                        rs.save(data, "RMS_DATA3");

                        // Return to main form
                        this.mainForm.setTitle(this.tournament.name);
                        Screens.show(Display.getDisplay(this.navigator), this.mainForm);
                        this.saveAsForm.releaseResources();
                        this.saveAsForm = null;
                    }
                } catch (IOException e) {
                    // On failure the save-as form stays on screen.
                    navigator.handleMessage(20, null);
                }
            }
            return;
        }

        if (command == this.okDuplicateCommand) {
            // Returns to the save-as form kept from the attempt, so another name can be entered.
            Screens.show(Display.getDisplay(this.navigator), this.saveAsForm);
            this.duplicateForm.releaseResources();
            this.duplicateForm = null;
            return;
        }

        if (command == this.cancelSaveCommand) {
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.saveAsForm.releaseResources();
            this.saveAsForm = null;
            return;
        }

        if (command == this.backCommand) {
            // Saves on leaving. Every stored tournament with the same name is replaced by this
            // one, and if none matched it is appended; a first save of "Custom" appends it, and
            // later saves replace it.
            Vector data = new Vector();
            try {
                RecordStore rs = new RecordStore("RMS_DATA3");
                data = (Vector) rs.load("RMS_DATA3");

                // Check if name exists
                boolean f_duplicate = false;
                for (int i = 0; i < data.size(); i++) {
                    SavedState t = (SavedState) data.elementAt(i);
                    if (0 == this.tournament.name.compareTo(t.name)) {
                        f_duplicate = true;
                        data.setElementAt(this.tournament, i);
                    }
                }

                if (!f_duplicate) {
                    data.addElement(this.tournament);
                }
                rs.save(data, "RMS_DATA3");
            } catch (IOException e) {
                // A failed save keeps the editor open instead of navigating away.
                navigator.handleMessage(20, null);
                return;
            }
            // Message 6 tells the navigator the editor is finished, and then its forms are
            // released.
            navigator.handleMessage(6, null);
            this.dispose();
            return;
        }

        if (command == this.okPlayersCommand) {
            String sPlayers = ((TextInput) this.defaultPlayersForm.getItem(0)).getText();
            if (0 < sPlayers.length()) {
                try {
                    // Non-numeric text, like an empty field, leaves the count unchanged; either
                    // way the form closes.
                    int players = Integer.parseInt(sPlayers);
                    this.tournament.setPlayers(players);
                    // The label reads the field back after setPlayers, so it shows whatever the
                    // setter stored.
                    this.mainForm.setItem(0, "Default players: " + this.tournament.players, null, Resources.plainStyle);
                } catch (NumberFormatException e) {
                    // not a number: keep the current value, as for an empty field
                }
            }
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.defaultPlayersForm.releaseResources();
            this.defaultPlayersForm = null;
            return;
        }

        if (command == this.cancelPlayersCommand) {
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.defaultPlayersForm.releaseResources();
            this.defaultPlayersForm = null;
            return;
        }

        if (command == this.okBuyInCommand) {
            saveBuyIn();
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.buyInForm.releaseResources();
            this.buyInForm = null;
            return;
        }

        if (command == this.cancelBuyInCommand) {
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.buyInForm.releaseResources();
            this.buyInForm = null;
            return;
        }

        if (command == this.okAlarmCommand) {
            // Here prizeChoice is the alarm form's On/Off group built by showAlarmForm, where
            // index 0 is On.
            if (0 == this.prizeChoice.getSelectedIndex()) {
                this.tournament.alarmOn = true;
                this.mainForm.setItem(3, "Alarm: On", null, Resources.plainStyle);
            } else {
                this.tournament.alarmOn = false;
                this.mainForm.setItem(3, "Alarm: Off", null, Resources.plainStyle);
            }
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.alarmForm.releaseResources();
            this.alarmForm = null;
            return;
        }

        if (command == this.cancelAlarmCommand) {
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.alarmForm.releaseResources();
            this.alarmForm = null;
            return;
        }

        if (command == PrizeForm.okCommand) {
            // The entered distribution is stored before the form is released.
            this.prizeForm.applyDistribution(this.tournament.players);
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.prizeForm.releaseResources();
            this.prizeForm = null;
            return;
        }

        if (command == PrizeForm.cancelCommand) {
            Screens.show(Display.getDisplay(this.navigator), this.mainForm);
            this.prizeForm.releaseResources();
            this.prizeForm = null;
            return;
        }

        if (command == this.clearCommand) {
            // Only the text inputs at index 0 and 4 can be cleared
            int selectedIndex = ((AppForm) Screens.getCurrent(Display.getDisplay(this.navigator))).getSelectedIndex();
            if ((0 == selectedIndex) || (4 == selectedIndex)) {
                BaseMidlet.deleteBeforeCursor((TextInput) ((AppForm) Screens.getCurrent(Display.getDisplay(this.navigator))).getItem(selectedIndex));
            }
        }
    }

    private void showDefaultPlayers() {
        this.defaultPlayersForm = new AppForm("Default players", Resources.backgroundStyle7);

        String label = "Default players" + ":";
        // Prefilled with the current count, so confirming without typing keeps it.
        TextInput playersField = new TextInput(label, String.valueOf(this.tournament.players), 20, TextField.NUMERIC, Resources.numberStyle);
        this.defaultPlayersForm.addItem(playersField);

        this.defaultPlayersForm.setCommandListener(this);
        // Re-locate standart cancel command set
        this.defaultPlayersForm.addCommand(("Symbian OS 9.1".compareTo("Nokia OS") == 0) ? clearCommand : this.cancelPlayersCommand);
        this.defaultPlayersForm.addCommand(okPlayersCommand);

        Screens.show(Display.getDisplay(this.navigator), this.defaultPlayersForm);
    }

    private void showBuyInForm() {
        this.buyInForm = new AppForm("Buy-in", Resources.backgroundStyle7);

        // Create amount input
        String label = "Buy-in" + ":";
        TextInput amountField = new TextInput(label, String.valueOf(this.tournament.rules.unit), 20, TextField.NUMERIC, Resources.numberStyle);
        this.buyInForm.addItem(amountField);

        // Create prize type selector
        label = "Prize distribution" + ":";
        // The stored rules type is used directly as the entry index, 0 for Normal and 1 for Flat,
        // and saveBuyIn stores the selected index back the same way.
        this.prizeChoice = new ChoiceItemGroup(label, Choice.POPUP, Resources.imageStyle2);
        this.prizeChoice.addItem("Normal", null, Resources.popUpFieldBoxStyle);
        this.prizeChoice.addItem("Flat", null, Resources.popUpFieldBoxStyle);
        this.prizeChoice.setSelected(this.tournament.rules.type, true);
        this.buyInForm.addItem(this.prizeChoice);

        // Create flags for 're-buy' possibility
        label = "Re-buys" + ":";
        this.rebuyChoice = new ChoiceItemGroup(label, Choice.EXCLUSIVE, Resources.chooseStyle3);
        this.rebuyChoice.addItem("Yes", null, Resources.chooseStyle4);
        this.rebuyChoice.addItem("No", null, Resources.chooseStyle4);
        // Yes is index 0, so allowed maps to 0 and disallowed maps to 1; saveBuyIn reverses this
        // mapping.
        this.rebuyChoice.setSelected((this.tournament.rules.rebuysAllowed) ? 0 : 1, true);
        this.buyInForm.addItem(this.rebuyChoice);

        // Create flags for 'add on' possibility
        label = "Add on" + ":";
        this.addOnChoice = new ChoiceItemGroup(label, Choice.EXCLUSIVE, Resources.chooseStyle3);
        this.addOnChoice.addItem("Yes", null, Resources.chooseStyle4);
        this.addOnChoice.addItem("No", null, Resources.chooseStyle4);
        this.addOnChoice.setSelected((this.tournament.rules.addOnsAllowed) ? 0 : 1, true);
        this.buyInForm.addItem(this.addOnChoice);

        // Create offset field
        label = "Added cash" + ":";
        amountField = new TextInput(label, String.valueOf(this.tournament.rules.offset), 20, TextField.NUMERIC, Resources.numberStyle);
        // The item order 0 buy-in, 1 prize type, 2 re-buys, 3 add on, 4 added cash is relied on by
        // saveBuyIn and the clear handler.
        this.buyInForm.addItem(amountField);

        this.buyInForm.setCommandListener(this);
        // Re-locate standart cancel command set
        this.buyInForm.addCommand(("Symbian OS 9.1".compareTo("Nokia OS") == 0) ? clearCommand : this.cancelBuyInCommand);
        this.buyInForm.addCommand(okBuyInCommand);

        Screens.show(Display.getDisplay(this.navigator), this.buyInForm);
    }

    private void saveBuyIn() {
        // Get buy-in value
        String sBuyIn = ((TextInput) this.buyInForm.getItem(0)).getText();
        // Empty or non-numeric buy-in text keeps the current unit, but the prize type and both
        // flags below are stored regardless.
        if (0 < sBuyIn.length()) {
            try {
                int buyIn = Integer.parseInt(sBuyIn);
                // The players count is passed along with the new unit.
                this.tournament.rules.setUnit(buyIn, this.tournament.players);
                this.mainForm.setItem(1, new StringBuffer().append("Buy-in: ").append(this.tournament.rules.unit).toString(), null, Resources.plainStyle);
            } catch (NumberFormatException e) {
                // not a number: keep the current value, as for an empty field
            }
        }

        // Get chosen prize type
        this.tournament.rules.setType(this.prizeChoice.getSelectedIndex(), this.tournament.players);

        // Get re-buy flag
        this.tournament.rules.rebuysAllowed = (0 == this.rebuyChoice.getSelectedIndex()) ? true : false;

        // Get add on flag
        this.tournament.rules.addOnsAllowed = (0 == this.addOnChoice.getSelectedIndex()) ? true : false;


        // Get added amount value
        String sOffset = ((TextInput) this.buyInForm.getItem(4)).getText();
        // Empty or non-numeric text keeps the previous added cash.
        if (0 < sOffset.length()) {
            try {
                int offset = Integer.parseInt(sOffset);
                this.tournament.rules.offset = offset;
            } catch (NumberFormatException e) {
                // not a number: keep the current value, as for an empty field
            }
        }
    }

    private void showAlarmForm() {
        this.alarmForm = new AppForm("Tour settings", Resources.backgroundAltStyle);

        String label = "Alarm" + ":";
        // Replaces the buy-in form's group in prizeChoice, and okAlarmCommand reads the alarm
        // choice from there.
        this.prizeChoice = new ChoiceItemGroup(label, Choice.EXCLUSIVE, Resources.chooseStyle3);
        this.prizeChoice.addItem("On", null, Resources.chooseStyle4);
        this.prizeChoice.addItem("Off", null, Resources.chooseStyle4);
        this.prizeChoice.setSelected((this.tournament.alarmOn) ? 0 : 1, true);
        this.alarmForm.addItem(this.prizeChoice);

        this.alarmForm.setCommandListener(this);
        this.alarmForm.addCommand(okAlarmCommand);
        this.alarmForm.addCommand(cancelAlarmCommand);

        Screens.show(Display.getDisplay(this.navigator), this.alarmForm);
    }

    private void showSaveAsForm() {
        this.saveAsForm = new AppForm("Save as new", Resources.backgroundStyle3);

        String label = "Tournament name" + ":";
        // A tournament still named "Custom" gets an empty name field; any other name is offered
        // for editing.
        TextInput nameField = (0 == this.tournament.name.compareTo("Custom")) ? new TextInput(label, null, 20, TextField.ANY, Resources.centerNumberStyle) : new TextInput(label, this.tournament.name, 20, TextField.ANY, Resources.centerNumberStyle);
        this.saveAsForm.addItem(nameField);

        this.saveAsForm.setCommandListener(this);
        // Re-locate standart cancel command set
        if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
            this.saveAsForm.addCommand(clearCommand);
            this.cancelSaveCommand = new Command("Cancel", Command.ITEM, 10);
        }
        this.saveAsForm.addCommand(okSaveCommand);
        this.saveAsForm.addCommand(cancelSaveCommand);

        Screens.show(Display.getDisplay(this.navigator), this.saveAsForm);
    }

    private void showDuplicateWarning() {
        // Only an OK command is added, and it leads back to the save-as form.
        this.duplicateForm = new AppForm(null, Resources.menuBackgroundStyle5);

        this.duplicateForm.addText("Tournament with the same name already exist in database.", Resources.bigNumberStyle);

        this.duplicateForm.addCommand(okDuplicateCommand);
        this.duplicateForm.setCommandListener(this);

        Screens.show(Display.getDisplay(this.navigator), this.duplicateForm);
    }

    // Rebuild and show the main form
    public final void refresh() {
        // The old main form is released before a new one is built with the tournament's current
        // values.
        if (null != this.mainForm) {
            this.mainForm.releaseResources();
        }
        showMainForm();
        Screens.show(Display.getDisplay(navigator), this.mainForm);
    }

    /**
     * Releases the main, save-as, chip, buy-in, duplicate and prize forms and the four choice
     * groups when they are held. Each field is nulled, so a second call finds nothing to release.
     */
    public final void dispose() {
        if (null != this.mainForm) {
            this.mainForm.releaseResources();
            this.mainForm = null;
        }
        if (null != this.saveAsForm) {
            this.saveAsForm.releaseResources();
            this.saveAsForm = null;
        }
        if (null != this.chipForm) {
            this.chipForm.releaseResources();
            this.chipForm = null;
        }
        if (null != this.buyInForm) {
            this.buyInForm.releaseResources();
            this.buyInForm = null;
        }
        if (null != this.blindChoice) {
            this.blindChoice.release();
            this.blindChoice = null;
        }
        if (null != this.prizeChoice) {
            this.prizeChoice.release();
            this.prizeChoice = null;
        }
        if (null != this.addOnChoice) {
            this.addOnChoice.release();
            this.addOnChoice = null;
        }
        if (null != this.rebuyChoice) {
            this.rebuyChoice.release();
            this.rebuyChoice = null;
        }
        if (null != this.duplicateForm) {
            this.duplicateForm.releaseResources();
            this.duplicateForm = null;
        }
        if (null != this.prizeForm) {
            this.prizeForm.releaseResources();
            this.prizeForm = null;
        }
        return;
    }

}
