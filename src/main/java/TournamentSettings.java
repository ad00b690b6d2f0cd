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
    public MenuList mainForm;
    public AppForm currentForm;
    public AppForm editForm;
    public AppForm summaryForm;
    public PrizeForm confirmForm;
    public ChoiceItemGroup blindChoice;
    public ChoiceItemGroup choice;
    public ChoiceItemGroup addOnChoice;
    public ChoiceItemGroup rebuysChoice;
    public SavedState tournament;
    public BaseMidlet owner;
    public Command alarmOkCommand = new Command("Ok",Command.OK,10);
    public Command playersOkCommand = new Command("Ok",Command.OK,10);
    public Command buyInOkCommand = new Command("Ok",Command.OK,10);
    public Command cancelCommand = new Command("Cancel",Command.CANCEL,10);
    public Command startCommand = new Command("Start",Command.OK,10);
    public Command summaryBackCommand = new Command("Back",Command.BACK,10);
    public Command applyCommand = new Command("Ok",Command.OK,10);
    public Command settingsBackCommand = new Command("Back",Command.BACK,10);
    public Command clearCommand = new Command("Clear",Command.CANCEL,10);

    public TournamentSettings(final BaseMidlet display, final String name)
    {
        owner = display;
        if(null != name)
        {
            Vector list = null;
            try
            {
                final RecordStorage rs = new RecordStorage("RMS_DATA3");
                list = (Vector)rs.read("RMS_DATA3");
            }
            catch(IOException exc)
            {
                owner.handleMessage(20,null);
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
        assemble();
    }
//------------------------------------------------------------------------------------
    private void assemble()
    {
        mainForm = new MenuList("Changes to tournament only for this occasion",Choice.IMPLICIT,Styles.menuBackgroundStyle);
        mainForm.append("Players: " + String.valueOf(tournament.index),
                        null,Styles.plainStyle);
        mainForm.append("Buy-in: " + String.valueOf(tournament.rules.unit),
                        null,Styles.plainStyle);
        mainForm.append("Blind structure",null,Styles.plainStyle);
        if(tournament.enabled)
        {
            mainForm.append("Alarm: On",null,Styles.plainStyle);
        }
        else 
        {
            mainForm.append("Alarm: Off",null,Styles.plainStyle);
        }
        mainForm.append("Chip distribution",null,Styles.plainStyle);

        mainForm.setCommandListener(this);
        mainForm.removeCommand(MenuList.selectCommand);
        mainForm.addCommand(applyCommand);
        mainForm.addCommand(settingsBackCommand);
        Screens.show(Display.getDisplay(owner),mainForm);
    }
//------------------------------------------------------------------------------------
    private void showSummary()
    {
        summaryForm = new AppForm("Summary",Styles.backgroundStyle);
        String header = "Players" + ":";
        summaryForm.append(new TextLabel(header,String.valueOf(tournament.index)),Styles.centerStyle4);
        header = "Buy-in" + ":";
        summaryForm.append(new TextLabel(header,String.valueOf(tournament.rules.unit)),Styles.centerStyle4);
        header = "Re-buys" + ":";
        if(tournament.rules.locked)
            summaryForm.append(new TextLabel(header,"Yes"),Styles.centerStyle4);
        header = "Add on" + ":";
        if(tournament.rules.dirty)
            summaryForm.append(new TextLabel(header,"Yes"),Styles.centerStyle4);
        header = "Blind structure" + ":";

        switch(tournament.settings.type)
        {
            case 1:
                summaryForm.append(new TextLabel(header,"Normal"),Styles.centerStyle4);
                break;
            case 2:
                summaryForm.append(new TextLabel(header,"Turbo"),Styles.centerStyle4);
                break;
            case 3:
                summaryForm.append(new TextLabel(header,"Slow"),Styles.centerStyle4);
                break;
            case 4:
                summaryForm.append(new TextLabel(header,"Deep"),Styles.centerStyle4);
                break;
        }

        if(0 == tournament.settings.mode) // count time
        {
            header = "Time per level" + ":";
            String data = String.valueOf(tournament.settings.getMinutesPerLevel(1)) + "min";
            summaryForm.append(new TextLabel(header,data),Styles.centerStyle4);
        }
        else // count rounds
        {
            header = "Rounds per level" + ":";
            int value = tournament.settings.getMinutesPerLevel(1) / 10;
            String data = String.valueOf(value);
            summaryForm.append(new TextLabel(header,data),Styles.centerStyle4);
        }

        header = "Starting stack" + ":";
        summaryForm.append(new TextLabel(header,String.valueOf(tournament.settings.startChips)),Styles.centerStyle4);
        header = "Alarm" + ":";
        if(tournament.enabled)
            summaryForm.append(new TextLabel(header,"On"),Styles.centerStyle4);
        else summaryForm.append(new TextLabel(header,"Off"),Styles.centerStyle4);

        header = "Level change" + ":";
        switch(tournament.settings.mode)
        {
            case 0:
                summaryForm.append(new TextLabel(header,"Time"),Styles.centerStyle4);
                break;
            case 1:
                summaryForm.append(new TextLabel(header,"Rounds"),Styles.centerStyle4);
                break;
        }

        if(tournament.toStats().solved)
        {
            int[] colors = tournament.toStats().indices;
            int[] tally = tournament.toStats().weights;
            int[] group = tournament.toStats().counts;
            summaryForm.append(new TextLabel("Color:","Value:  Amount:"),Styles.chooseStyle2);     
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
                space = 10 - color.length() - value.length();
                for(int j = 0; j<space; j++)
                {
                    filler = filler + " ";
                }
                data = filler + value;

                value = String.valueOf(group[i]);
                space = 7 - value.length();
                for(int j = 0; j<space; j++)
                {
                    data = data + " ";
                }
                data = data  + value;
    
                summaryForm.append(new TextLabel(color,data),Styles.centerStyle4);
            }
        }

        summaryForm.setCommandListener(this);
        summaryForm.addCommand(startCommand);
        summaryForm.addCommand(summaryBackCommand);
        Screens.show(Display.getDisplay(owner),summaryForm);
    }
//------------------------------------------------------------------------------------
    private void showDefaultPlayers()
    {
        editForm = new AppForm("Default players",Styles.backgroundStyle7);
        String info = "Default players" + ":";
        TextInput input = new TextInput(info,String.valueOf(tournament.index),20,TextField.NUMERIC,Styles.numberStyle);
        editForm.append(input);

        editForm.setCommandListener(this);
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
        editForm = new AppForm("Buy-in",Styles.backgroundStyle7);
        String query = "Buy-in" + ":";
        TextInput buy = new TextInput(query,String.valueOf(tournament.rules.unit),20,TextField.NUMERIC,Styles.numberStyle);
        editForm.append(buy);
        
        String prompt = "Prize distribution" + ":";
        choice = new ChoiceItemGroup(prompt,Choice.POPUP,Styles.imageStyle2);
        choice.append("Normal",null,Styles.popUpFieldBoxStyle);
        choice.append("Flat",null,Styles.popUpFieldBoxStyle);
        choice.select(tournament.rules.type,true);
        editForm.append(choice);

        prompt = "Re-buys" + ":";
        rebuysChoice = new ChoiceItemGroup(prompt,Choice.EXCLUSIVE,Styles.chooseStyle3);
        rebuysChoice.append("Yes",null,Styles.chooseStyle4);
        rebuysChoice.append("No",null,Styles.chooseStyle4);

        if(tournament.rules.locked)
            rebuysChoice.select(0,true);
        else rebuysChoice.select(1,true);
        
        editForm.append(rebuysChoice);

        prompt = "Add on" + ":";
        addOnChoice = new ChoiceItemGroup(prompt,Choice.EXCLUSIVE,Styles.chooseStyle3);
        addOnChoice.append("Yes",null,Styles.chooseStyle4);
        addOnChoice.append("No",null,Styles.chooseStyle4);

        if(tournament.rules.dirty)
        {
            addOnChoice.select(0,true);
        }
        else addOnChoice.select(1,true);
        
        editForm.append(addOnChoice);

        String info = "Added cash" + ":";
        TextInput input = new TextInput(info,String.valueOf(tournament.rules.offset),20,TextField.NUMERIC,Styles.numberStyle);
        editForm.append(input);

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
        TextInput input = (TextInput)currentForm.get(0);
        String text = input.getText();
        int value = 0;

        if(0 < text.length())
        {
            value = Integer.parseInt(text);
            tournament.rules.setUnit(value,tournament.index);
            
            mainForm.insert(1,"Buy-in: " + String.valueOf(tournament.rules.unit),
                            null,Styles.plainStyle);
        }

        value = choice.getSelectedIndex();
        tournament.rules.setType(value,tournament.index);

        if(0 == rebuysChoice.getSelectedIndex())
            tournament.rules.locked = true;
        else tournament.rules.locked = false;
        
        if(0 == addOnChoice.getSelectedIndex())
            tournament.rules.dirty = true;
        else tournament.rules.dirty = false;
        
        input = (TextInput)currentForm.get(4);
        text = input.getText();

        if(0 < text.length())
        {
            value = Integer.parseInt(text);
            tournament.rules.offset = value;
        }
    }
//------------------------------------------------------------------------------------
    private void showAlarm()
    {
        editForm = new AppForm("Tour settings",Styles.backgroundAltStyle);
        String info = "Alarm" + ":";
        choice = new ChoiceItemGroup(info,Choice.EXCLUSIVE,Styles.chooseStyle3);
        choice.append("On",null,Styles.chooseStyle4);
        choice.append("Off",null,Styles.chooseStyle4);

        editForm.append(choice);

        editForm.setCommandListener(this);
        editForm.addCommand(alarmOkCommand);     
        editForm.addCommand(cancelCommand);
        Screens.show(Display.getDisplay(owner),editForm);
        currentForm = editForm;
    }
//------------------------------------------------------------------------------------
    public final void commandAction(final Command command, final Displayable displayable)
    {
        if(MenuList.selectCommand == command)
        {
            int index = mainForm.selectedIndex();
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
            if(0 < tournament.rules.total)
            {
                // confirm distribution table
                boolean saving = false;
                String title = "Prize distribution";
                if(tournament.rules.locked || tournament.rules.dirty)
                {
                    saving = true;
                    title += " %";
                }
                tournament.rules.buildTable(tournament.rules.type,tournament.index);
                confirmForm = new PrizeForm(tournament.rules,saving,title,Styles.backgroundStyle2);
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
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.dispose();
            currentForm = null;
        }
        else if(playersOkCommand == command)
        {
            TextInput input = (TextInput)currentForm.get(0);
            String text = input.getText();
            int value = 0;

            if(0 < text.length())
            {
                value = Integer.parseInt(text);
                tournament.setIndex(value);
                mainForm.insert(0,"Default players: " + String.valueOf(tournament.index),
                                null,Styles.plainStyle);
            }
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm = null;
        }
        else if(buyInOkCommand == command)
        {
            saveBuyIn();
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.dispose();
            currentForm = null;         
        }
        else if(alarmOkCommand == command)
        {
            if(0 == choice.getSelectedIndex())
            {
                tournament.enabled = true;
                mainForm.insert(3,"Alarm: On",null,Styles.plainStyle);
            }
            else 
            {
                tournament.enabled = false;
                mainForm.insert(3,"Alarm: Off",null,Styles.plainStyle);
            }
            Screens.show(Display.getDisplay(owner),mainForm);
            currentForm.dispose();
            currentForm = null;
        }
        else if(startCommand == command)
        {
            owner.handleMessage(3,null); 
        }
        else if(summaryBackCommand == command)
        {
            Screens.show(Display.getDisplay(owner),mainForm);
            summaryForm.dispose();
            summaryForm = null;
        }
        else if(PrizeForm.okCommand == command)
        {
            // lock down prize distribution
            confirmForm.applyDistribution(tournament.index);
            tournament.toStats().solve();
            showSummary();
            confirmForm.dispose();
            confirmForm = null; 
        }
        else if(PrizeForm.cancelCommand == command)
        {
            Screens.show(Display.getDisplay(owner),mainForm);
            confirmForm.dispose();
            confirmForm = null;
        }
        else if(clearCommand == command)
        {
            final int index = ((AppForm)Screens.getCurrent(Display.getDisplay(owner))).focusedIndex();
            
            // only the two text inputs can be cleared
            if(0 == index || 4 == index)
            {     
                final TextInput input = (TextInput)((AppForm)Screens.getCurrent(Display.getDisplay(owner))).get(index);
                BaseMidlet.deleteBeforeCursor(input);
            }
        }
        else if(PrizeForm.clearCommand == command)
        {
            final int index = ((AppForm)Screens.getCurrent(Display.getDisplay(owner))).focusedIndex();
            final TextInput input = (TextInput)((AppForm)Screens.getCurrent(Display.getDisplay(owner))).get(index);
            BaseMidlet.deleteBeforeCursor(input);
        }
    }
//---------------------------------------------------------------------------
    public final void showMainForm()
    {
        if(null != mainForm)
        {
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
        if(null != mainForm)
        {
            mainForm.dispose();
            mainForm = null;
        }
        if(null != currentForm)
        {
            currentForm.dispose();
            currentForm = null;
        }
        if(null != editForm)
        {
            editForm.dispose();
            editForm = null;
        }
        if(null != summaryForm)
        {
            summaryForm.dispose();
            summaryForm = null;
        }
        if(null != blindChoice)
        {
            blindChoice.dispose();
            blindChoice = null;
        }
        if(null != choice)
        {
            choice.dispose();
            choice = null;
        }
        if(null != addOnChoice)
        {
            addOnChoice.dispose();
            addOnChoice = null;
        }
        if(null != rebuysChoice)
        {
            rebuysChoice.dispose();
            rebuysChoice = null;
        }
        if(null != confirmForm)
        {
            confirmForm.dispose();
            confirmForm = null;
        }
    }
}
