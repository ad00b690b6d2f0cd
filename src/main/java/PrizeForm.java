/*
 * Edits a prize distribution as a list of numeric fields, one for each entry of either the ratios
 * array (percent mode) or the values array (amount mode). Item 0 is a summary label with the
 * running total, which is recomputed after every key press, and items 1 onward are the inputs.
 * applyDistribution writes the inputs back into the settings. The OK and cancel commands are
 * static, so a listener tells them apart by identity.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

public final class PrizeForm extends AppForm {
    /**
     * Shared by every PrizeForm; TournamentEditor compares incoming commands against these fields.
     */
    public static Command okCommand = new Command("Ok", Command.OK, 10);
    public static Command cancelCommand = new Command("Cancel", Command.CANCEL, 10);
    public static Command clearCommand = new Command("Clear", Command.CANCEL, 10);

    public Distribution settings;
    public boolean percentMode;

    public PrizeForm(Distribution targetSettings, boolean targetMode, String title, Settings ui_settings) {
        super(title, ui_settings);
        this.settings = targetSettings;
        this.percentMode = targetMode;
        if (this.percentMode) {
            buildPercentsForm();
        } else {
            buildAmountsForm();
        }
    }

    public PrizeForm(Distribution targetSettings, boolean targetMode, Settings ui_settings) {
        super("Prize distribution", ui_settings);
        this.settings = targetSettings;
        this.percentMode = targetMode;
        if (this.percentMode) {
            buildPercentsForm();
        } else {
            buildAmountsForm();
        }
    }

    private void buildAmountsForm() {
        int [] source = this.settings.values;
        
        // A placeholder that puts the inputs at indexes 1 onward. It is replaced only after the
        // inputs exist, because sumEntered reads them.
        this.addItem(new TextLabel("", "", Resources.pageStyle3));
        
        // With a null values array, the form holds only the summary label.
        if (null != source) {
            for (int i = 0; i < source.length; i++) {
                this.addItem(new TextInput((i + 1) + ".", String.valueOf(source[i]), 20, TextField.NUMERIC, Resources.numberCenterStyle));
            }    
        }
        
        this.setItem(0, new TextLabel("Distributed prize:", "" + sumEntered() + "/" + this.settings.count, Resources.pageStyle3));
        
        if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
            this.cancelCommand = new Command("Back", Command.ITEM, 10);
            this.addCommand(clearCommand);
        }
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);
    }

    private void buildPercentsForm() {
        int [] source = this.settings.ratios;
        
        this.addItem(new TextLabel("", "", Resources.pageStyle3));
        
        for (int i = 0; i < source.length; i++) {
            this.addItem(new TextInput((i + 1) + ".", String.valueOf(source[i]), 20, TextField.NUMERIC, Resources.numberCenterStyle));
        }    
        
        // With ratios 50, 30 and 20, the label reads 100%/100%.
        this.setItem(0, new TextLabel("Distributed percents:", "" + sumEntered() + "%/100%", Resources.pageStyle3));
        
        if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
            this.cancelCommand = new Command("Back", Command.ITEM, 10);
            this.addCommand(clearCommand);
        }
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);
    }
    
    public final void applyDistribution(int tournamentIndex) {
        // One slot per input; the label at index 0 is skipped.
        int [] destination = new int[this.getItemCount() - 1];
        String s_value;
        for (int i = 0; i < destination.length; i++) {
            s_value = ((TextInput) this.getItem(i + 1)).getText();
            try {
                // Empty or unparsable text becomes 0, so the inputs "15", "" and "-" give {15, 0,
                // 0}.
                destination[i] = (0 < s_value.length()) ? Integer.parseInt(s_value) : 0;
            } catch (NumberFormatException ex) {
                destination[i] = 0;
            }
        }
        
        // The whole array replaces the stored one. The type passed with the tournament index
        // depends on the mode: 2 for percents, 3 for amounts.
        if (this.percentMode) {
            this.settings.setRatios(destination);
            this.settings.setType(2, tournamentIndex);
        } else {
            this.settings.setValues(destination);
            this.settings.setType(3, tournamentIndex);
        }
    }
    
    private int sumEntered() {
        int currentSum = 0;
        int [] destination = new int[this.getItemCount() - 1];
        String s_value;
        for (int i = 0; i < destination.length; i++) {
            s_value = ((TextInput) this.getItem(i + 1)).getText();
            // Empty and unparsable fields add nothing, which matches applyDistribution treating
            // them as 0.
            if (0 < s_value.length()) {
                try {
                    currentSum += Integer.parseInt(s_value);
                } catch (NumberFormatException ex) {
                    // counts as an empty field
                }
            }
        }
        return currentSum;
    }
    
    public final void keyPressed(int keyCode) {
        // The label is rebuilt after the parent has handled the key, so the sum includes the digit
        // just typed.
        super.keyPressed(keyCode);
        String s_label;
        String s_row;
        if (this.percentMode) {
            s_label = "Distributed percents: ";
            s_row = sumEntered() + "%/100%";    
        } else {
            s_label = "Distributed prize: ";
            s_row = sumEntered() + "/" + this.settings.count;
        }
        this.setItem(0, new TextLabel(s_label, s_row, Resources.pageStyle3));
    }
}
