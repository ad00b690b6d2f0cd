/*
 * Lets the user review and change one tournament's settings before it starts, working on a
 * SavedState that the constructor finds by name in the "RMS_DATA3" store or creates as a default
 * named "Custom". assemble builds mainForm, a five-row menu. Selecting a row opens an edit AppForm
 * (players, buy-in, alarm) or hands off to the owner, and each edit form's OK handler copies its
 * inputs into tournament and rewrites the matching mainForm row. The apply command goes through a
 * PrizeForm confirming the prize table or straight to a summary, whose Start sends the owner code
 * 3.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class TournamentSettings implements CommandListener
{
    public Form mainForm;
    /**
     * The edit form now on screen; the OK, Cancel and clear handlers read its items by position,
     * so it is set whenever an edit form is shown.
     */
    public AppForm currentForm;
    /**
     * The last edit form built; dispose also releases it.
     */
    public AppForm editForm;
    public AppForm summaryForm;
    public PrizeForm confirmForm;
    public ChoiceItemGroup blindChoice;
    /**
     * Shared by showBuyIn (prize type popup) and showAlarm (On/Off); each OK handler reads it
     * right after its own form set it, so it only holds the most recent form's group.
     */
    public ChoiceItemGroup choice;
    public ChoiceItemGroup addOnChoice;
    public ChoiceItemGroup rebuysChoice;
    public SavedState tournament;
    public BaseMidlet owner;
    /**
     * Each edit form has its own OK command so commandAction knows which form's inputs to read,
     * since all forms send to this one listener.
     */
    public Command alarmOkCommand = new Command("Ok",Command.OK,10);
    public Command playersOkCommand = new Command("Ok",Command.OK,10);
    public Command buyInOkCommand = new Command("Ok",Command.OK,10);
    public Command cancelCommand = new Command("Cancel",Command.CANCEL,10);
    public Command startCommand = new Command("Start",Command.OK,10);
    public Command summaryBackCommand = new Command("Back",Command.BACK,10);
    public Command applyCommand = new Command("Ok",Command.OK,10);
    public Command settingsBackCommand = new Command("Back",Command.BACK,10);
    public Command clearCommand = new Command("Clear",Command.CANCEL,10);

    public TournamentSettings(final BaseMidlet midlet, final String name)
    {
        owner = midlet;
        // A name loads the stored list and picks the tournament whose name matches; the loop does
        // not stop at a match, so with duplicate names the last one wins.
        if(null != name)
        {
            Vector list = null;
            try
            {
                final RecordStore rs = new RecordStore("RMS_DATA3");
                list = (Vector)rs.load("RMS_DATA3");
            }
            catch(IOException exc)
            {
                // On a load failure the constructor returns before assemble, leaving mainForm
                // null; showMainForm checks for that.
                owner.handleMessage(20,null);
                return;
            }
            SavedState saved;
            for(int i = 0; i<list.size(); i++)
            {
                saved = (SavedState)list.elementAt(i);
                if(0 == name.compareTo(saved.name))
                    tournament = saved;
            }
        }
        else
        {
            // default tournament
            tournament = new SavedState("Custom");
        }
        // assemble builds and displays mainForm, so the constructor ends with the settings menu on
        // screen.
        assemble();
    }
//------------------------------------------------------------------------------------
    private void assemble()
    {
        // Row order is fixed: 0 players, 1 buy-in, 2 blind structure, 3 alarm, 4 chip
        // distribution; the select switch in commandAction and the setItem calls for rows 0, 1 and
        // 3 rely on it.
        mainForm = new Form("Changes to tournament only for this occasion",Choice.IMPLICIT,Resources.menuBackgroundStyle);
        mainForm.append("Players: " + String.valueOf(tournament.players),
                        null,Resources.plainStyle);
        mainForm.append("Buy-in: " + String.valueOf(tournament.rules.unit),
                        null,Resources.plainStyle);
        mainForm.append("Blind structure",null,Resources.plainStyle);
        if(tournament.alarmOn)
        {
            mainForm.append("Alarm: On",null,Resources.plainStyle);
        }
        else 
        {
            mainForm.append("Alarm: Off",null,Resources.plainStyle);
        }
        mainForm.append("Chip distribution",null,Resources.plainStyle);

        mainForm.setCommandListener(this);
        mainForm.removeCommand(Form.selectCommand);
        mainForm.addCommand(applyCommand);
        mainForm.addCommand(settingsBackCommand);
        Screens.show(Display.getDisplay(owner),mainForm);
    }
//------------------------------------------------------------------------------------
    private void showSummary()
    {
        // Rows are added in display order; the re-buys and add-on rows appear only when allowed,
        // so the row count varies.
        summaryForm = new AppForm("Summary",Resources.backgroundStyle);
        String header = "Players" + ":";
        summaryForm.addItem(new TextLabel(header,String.valueOf(tournament.players)),Resources.centerStyle4);
        header = "Buy-in" + ":";
        summaryForm.addItem(new TextLabel(header,String.valueOf(tournament.rules.unit)),Resources.centerStyle4);
        header = "Re-buys" + ":";
        if(tournament.rules.rebuysAllowed)
            summaryForm.addItem(new TextLabel(header,"Yes"),Resources.centerStyle4);
        header = "Add on" + ":";
        if(tournament.rules.addOnsAllowed)
            summaryForm.addItem(new TextLabel(header,"Yes"),Resources.centerStyle4);
        header = "Blind structure" + ":";

        // Types 1 to 4 get a label; any other value adds no blind structure row.
        switch(tournament.settings.type)
        {
            case 1:
                summaryForm.addItem(new TextLabel(header,"Normal"),Resources.centerStyle4);
                break;
            case 2:
                summaryForm.addItem(new TextLabel(header,"Turbo"),Resources.centerStyle4);
                break;
            case 3:
                summaryForm.addItem(new TextLabel(header,"Slow"),Resources.centerStyle4);
                break;
            case 4:
                summaryForm.addItem(new TextLabel(header,"Deep"),Resources.centerStyle4);
                break;
        }

        if(0 == tournament.settings.mode) // count time
        {
            header = "Time per level" + ":";
            String data = String.valueOf(tournament.settings.getMinutesPerLevel(1)) + "min";
            summaryForm.addItem(new TextLabel(header,data),Resources.centerStyle4);
        }
        else // count rounds
        {
            header = "Rounds per level" + ":";
            // In rounds mode the level-1 value is divided by ten with integer division, so 30
            // shows as 3 rounds and 25 as 2.
            int value = tournament.settings.getMinutesPerLevel(1) / 10;
            String data = String.valueOf(value);
            summaryForm.addItem(new TextLabel(header,data),Resources.centerStyle4);
        }

        header = "Starting stack" + ":";
        summaryForm.addItem(new TextLabel(header,String.valueOf(tournament.settings.startChips)),Resources.centerStyle4);
        header = "Alarm" + ":";
        if(tournament.alarmOn)
            summaryForm.addItem(new TextLabel(header,"On"),Resources.centerStyle4);
        else summaryForm.addItem(new TextLabel(header,"Off"),Resources.centerStyle4);

        header = "Level change" + ":";
        switch(tournament.settings.mode)
        {
            case 0:
                summaryForm.addItem(new TextLabel(header,"Time"),Resources.centerStyle4);
                break;
            case 1:
                summaryForm.addItem(new TextLabel(header,"Rounds"),Resources.centerStyle4);
                break;
        }

        // The chip table appears only once the stats report solved; both paths into this method
        // call solve first.
        if(tournament.toStats().solved)
        {
            int[] colors = tournament.toStats().indices;
            int[] tally = tournament.toStats().weights;
            int[] group = tournament.toStats().counts;
            summaryForm.addItem(new TextLabel("Color:","Value:  Amount:"),Resources.chooseStyle2);     
            String filler;
            String color;
            String value;
            int space;
            String data = null;
            for(int i = 0; i<tournament.toStats().count; i++) 
            {
                filler = "";
                color = PuzzleState.colorNames[colors[i]];
                value = String.valueOf(tally[i]);
                // Name, padding and value fill ten characters: a five-letter color with value
                // "250" gets two spaces. When name and value already reach ten, space is zero or
                // negative and the loop adds nothing.
                space = 10 - color.length() - value.length();
                for(int j = 0; j<space; j++)
                {
                    filler = filler + " ";
                }
                data = filler + value;

                value = String.valueOf(group[i]);
                // The amount is right-aligned in seven characters, so "40" gets five leading
                // spaces.
                space = 7 - value.length();
                for(int j = 0; j<space; j++)
                {
                    data = data + " ";
                }
                data = data  + value;
    
                // The color name is the row label and the padded value and amount form its data.
                summaryForm.addItem(new TextLabel(color,data),Resources.centerStyle4);
            }
        }

        // Start sends code 3 to the owner; Back returns to mainForm and releases this summary.
        summaryForm.setCommandListener(this);
        summaryForm.addCommand(startCommand);
        summaryForm.addCommand(summaryBackCommand);
        Screens.show(Display.getDisplay(owner),summaryForm);
    }
//------------------------------------------------------------------------------------
    private void showDefaultPlayers()
    {
        editForm = new AppForm("Default players",Resources.backgroundStyle7);
        String info = "Default players" + ":";
        // Numeric input, at most 20 characters, prefilled with the current player count; it is
        // item 0, which the players OK handler reads.
        TextInput input = new TextInput(info,String.valueOf(tournament.players),20,TextField.NUMERIC,Resources.numberStyle);
        editForm.addItem(input);

        editForm.setCommandListener(this);
        // The two literals differ, so this form always gets cancelCommand rather than
        // clearCommand; showBuyIn makes the same test.
        if(0 == "Symbian OS 9.1".compareTo("Nokia OS"))
            editForm.addCommand(clearCommand);
        else
            editForm.addCommand(cancelCommand);
        editForm.addCommand(playersOkCommand);
        Screens.show(Display.getDisplay(owner),editForm);
        currentForm = editForm;
    }
//------------------------------------------------------------------------------------
    private void showBuyIn()
    {
        // Items go in at positions 0 buy-in, 1 prize type, 2 re-buys, 3 add-on, 4 added cash;
        // saveBuyIn and the clear handler read them by these positions.
        editForm = new AppForm("Buy-in",Resources.backgroundStyle7);
        String query = "Buy-in" + ":";
        TextInput buy = new TextInput(query,String.valueOf(tournament.rules.unit),20,TextField.NUMERIC,Resources.numberStyle);
        editForm.addItem(buy);
        
        String prompt = "Prize distribution" + ":";
        choice = new ChoiceItemGroup(prompt,Choice.POPUP,Resources.imageStyle2);
        choice.addItem("Normal",null,Resources.popUpFieldBoxStyle);
        choice.addItem("Flat",null,Resources.popUpFieldBoxStyle);
        // rules.type picks the popup entry, so type 0 selects Normal and 1 selects Flat.
        choice.setSelected(tournament.rules.type,true);
        editForm.addItem(choice);

        prompt = "Re-buys" + ":";
        rebuysChoice = new ChoiceItemGroup(prompt,Choice.EXCLUSIVE,Resources.chooseStyle3);
        rebuysChoice.addItem("Yes",null,Resources.chooseStyle4);
        rebuysChoice.addItem("No",null,Resources.chooseStyle4);

        // Yes is index 0 and No index 1; saveBuyIn maps them back the same way.
        if(tournament.rules.rebuysAllowed)
            rebuysChoice.setSelected(0,true);
        else rebuysChoice.setSelected(1,true);
        
        editForm.addItem(rebuysChoice);

        prompt = "Add on" + ":";
        addOnChoice = new ChoiceItemGroup(prompt,Choice.EXCLUSIVE,Resources.chooseStyle3);
        addOnChoice.addItem("Yes",null,Resources.chooseStyle4);
        addOnChoice.addItem("No",null,Resources.chooseStyle4);

        if(tournament.rules.addOnsAllowed)
        {
            addOnChoice.setSelected(0,true);
        }
        else addOnChoice.setSelected(1,true);
        
        editForm.addItem(addOnChoice);

        String info = "Added cash" + ":";
        TextInput input = new TextInput(info,String.valueOf(tournament.rules.offset),20,TextField.NUMERIC,Resources.numberStyle);
        editForm.addItem(input);

        editForm.setCommandListener(this);
        if(0 == "Symbian OS 9.1".compareTo("Nokia OS"))
            editForm.addCommand(clearCommand);
        else
            editForm.addCommand(cancelCommand);
        editForm.addCommand(buyInOkCommand);
        Screens.show(Display.getDisplay(owner),editForm);
        currentForm = editForm;
    }
//------------------------------------------------------------------------------------
    private void saveBuyIn()
    {
        // An empty or non-numeric buy-in leaves the unit and mainForm row 1 unchanged, because
        // both updates sit inside the guarded try.
        TextInput input = (TextInput)currentForm.getItem(0);
        String text = input.getText();
        int value = 0;

        if(0 < text.length())
        {
            try
            {
                value = Integer.parseInt(text);
                tournament.rules.setUnit(value,tournament.players);
            
                // The row shows rules.unit after setUnit, not the typed text, so whatever setUnit
                // stores is what appears.
                mainForm.setItem(1,"Buy-in: " + String.valueOf(tournament.rules.unit),
                                null,Resources.plainStyle);
            }
            catch(NumberFormatException exc){}
        }

        value = choice.getSelectedIndex();
        // The prize type is applied whether or not the buy-in parsed, using the current player
        // count.
        tournament.rules.setType(value,tournament.players);

        if(0 == rebuysChoice.getSelectedIndex())
            tournament.rules.rebuysAllowed = true;
        else tournament.rules.rebuysAllowed = false;
        
        if(0 == addOnChoice.getSelectedIndex())
            tournament.rules.addOnsAllowed = true;
        else tournament.rules.addOnsAllowed = false;
        
        // Item 4 is the added cash input; as with the buy-in, empty or invalid text keeps the
        // previous offset.
        input = (TextInput)currentForm.getItem(4);
        text = input.getText();

        if(0 < text.length())
        {
            try
            {
                value = Integer.parseInt(text);
                tournament.rules.offset = value;
            }
            catch(NumberFormatException exc){}
        }
    }
//------------------------------------------------------------------------------------
    private void showAlarm()
    {
        editForm = new AppForm("Tour settings",Resources.backgroundAltStyle);
        String info = "Alarm" + ":";
        // Reassigning choice replaces the buy-in popup reference; index 0 means On for
        // alarmOkCommand.
        choice = new ChoiceItemGroup(info,Choice.EXCLUSIVE,Resources.chooseStyle3);
        choice.addItem("On",null,Resources.chooseStyle4);
        choice.addItem("Off",null,Resources.chooseStyle4);

        editForm.addItem(choice);

        editForm.setCommandListener(this);
        editForm.addCommand(alarmOkCommand);     
        editForm.addCommand(cancelCommand);
        Screens.show(Display.getDisplay(owner),editForm);
        currentForm = editForm;
    }
//------------------------------------------------------------------------------------
    public final void commandAction(final Command command, final Displayable displayable)
    {
        if(Form.selectCommand == command)
        {
            // Rows 0, 1 and 3 open local edit forms, while rows 2 and 4 hand off to the owner with
            // codes 5 and 9.
            int index = mainForm.getSelectedChoiceIndex();
            switch(index)
            {
                case 0:
                    showDefaultPlayers();
                    break;
                case 1:
                    showBuyIn();
                    break;
                case 2:
                    owner.handleMessage(5,null);
                    break;
                case 3:
                    showAlarm();
                    break;
                case 4:
                    owner.handleMessage(9,null);
                    break;
                default:
                    break;
            }
        }
        else if(applyCommand == command)
        {
            // With a positive rules.total the prize table is confirmed first; otherwise the stats
            // are solved and the summary shown directly.
            if(0 < tournament.rules.total)
            {
                // confirm distribution table
                boolean saving = false;
                String title = "Prize distribution";
                // When re-buys or add-ons are allowed, PrizeForm gets saving set and the title
                // gains " %".
                if(tournament.rules.rebuysAllowed || tournament.rules.addOnsAllowed)
                {
                    saving = true;
                    title += " %";
                }
                // The table is rebuilt for the current type and player count before PrizeForm
                // shows it, so edits made since the last apply are included.
                tournament.rules.buildTable(tournament.rules.type,tournament.players);
                confirmForm = new PrizeForm(tournament.rules,saving,title,Resources.backgroundStyle2);
                confirmForm.setCommandListener(this);
                Screens.show(Display.getDisplay(owner),confirmForm);                         
            }
            else
            {
                tournament.toStats().solve();
                showSummary();
            }
        }
        else if(settingsBackCommand == command)
        {
            owner.handleMessage(6,null);
        }
        else if(cancelCommand == command)
        {
            // mainForm is shown before the edit form is released and dropped.
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.releaseResources();
            currentForm = null;
        }
        else if(playersOkCommand == command)
        {
            TextInput input = (TextInput)currentForm.getItem(0);
            String text = input.getText();
            int value = 0;

            if(0 < text.length())
            {
                try
                {
                    value = Integer.parseInt(text);
                    // setPlayers gets the parsed number and row 0 then shows tournament.players;
                    // empty or non-numeric text changes nothing.
                    tournament.setPlayers(value);
                    mainForm.setItem(0,"Players: " + String.valueOf(tournament.players),
                                    null,Resources.plainStyle);
                }
                catch(NumberFormatException exc){}
            }
            Screens.show(Display.getDisplay(owner),mainForm);
            // The form is not released here; editForm still refers to it, so dispose releases it
            // later.
            currentForm = null;
        }
        else if(buyInOkCommand == command)
        {
            // saveBuyIn reads currentForm, so it must run before currentForm is released and
            // nulled.
            saveBuyIn();
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.releaseResources();
            currentForm = null;         
        }
        else if(alarmOkCommand == command)
        {
            // choice here is the alarm group set by showAlarm.
            if(0 == choice.getSelectedIndex())
            {
                tournament.alarmOn = true;
                mainForm.setItem(3,"Alarm: On",null,Resources.plainStyle);
            }
            else 
            {
                tournament.alarmOn = false;
                mainForm.setItem(3,"Alarm: Off",null,Resources.plainStyle);
            }
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.releaseResources();
            currentForm = null;
        }
        else if(startCommand == command)
        {
            owner.handleMessage(3,null); 
        }
        else if(summaryBackCommand == command)
        {
            Screens.show(Display.getDisplay(owner),mainForm);
            summaryForm.releaseResources();
            summaryForm = null;
        }
        else if(PrizeForm.okCommand == command)
        {
            // lock down prize distribution
            confirmForm.applyDistribution(tournament.players);
            // Solving after the distribution is applied lets the summary's chip table reflect it;
            // the summary is on screen before confirmForm is released.
            tournament.toStats().solve();
            showSummary();
            confirmForm.releaseResources();
            confirmForm = null; 
        }
        else if(PrizeForm.cancelCommand == command)
        {
            Screens.show(Display.getDisplay(owner),mainForm);
            confirmForm.releaseResources();
            confirmForm = null;
        }
        else if(clearCommand == command)
        {
            // The selected index comes from whatever AppForm is on screen, not from currentForm.
            final int index = ((AppForm)Screens.getCurrent(Display.getDisplay(owner))).getSelectedIndex();
            
            // only the two text inputs can be cleared
            if(0 == index || 4 == index)
            {     
                final TextInput input = (TextInput)((AppForm)Screens.getCurrent(Display.getDisplay(owner))).getItem(index);
                BaseMidlet.deleteBeforeCursor(input);
            }
        }
        else if(PrizeForm.clearCommand == command)
        {
            final int index = ((AppForm)Screens.getCurrent(Display.getDisplay(owner))).getSelectedIndex();
            // No position check here, so the selected item on the current screen must be a
            // TextInput for this cast to hold.
            final TextInput input = (TextInput)((AppForm)Screens.getCurrent(Display.getDisplay(owner))).getItem(index);
            BaseMidlet.deleteBeforeCursor(input);
        }
    }
//---------------------------------------------------------------------------
    public final void showMainForm()
    {
        // Rebuilds mainForm from tournament so its rows reflect changes made on screens the owner
        // showed; a null mainForm means the constructor's load failed, and the owner gets code 20.
        if(null != mainForm)
        {
            mainForm.releaseResources();
            assemble();
            Screens.show(Display.getDisplay(owner),mainForm);
        }
        else
        {
            owner.handleMessage(20,null);
        }
    }
//---------------------------------------------------------------------------
    public final void dispose()
    {
        // Each form and choice group is released only if set, then nulled, so a second call does
        // nothing; choice groups use release and forms use releaseResources.
        if(null != mainForm)
        {
            mainForm.releaseResources();
            mainForm = null;
        }
        if(null != currentForm)
        {
            currentForm.releaseResources();
            currentForm = null;
        }
        if(null != editForm)
        {
            editForm.releaseResources();
            editForm = null;
        }
        if(null != summaryForm)
        {
            summaryForm.releaseResources();
            summaryForm = null;
        }
        if(null != blindChoice)
        {
            blindChoice.release();
            blindChoice = null;
        }
        if(null != choice)
        {
            choice.release();
            choice = null;
        }
        if(null != addOnChoice)
        {
            addOnChoice.release();
            addOnChoice = null;
        }
        if(null != rebuysChoice)
        {
            rebuysChoice.release();
            rebuysChoice = null;
        }
        if(null != confirmForm)
        {
            confirmForm.releaseResources();
            confirmForm = null;
        }
    }
}
