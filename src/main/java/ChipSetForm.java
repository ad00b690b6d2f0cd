/*
 * Runs a three-screen flow for working out a tournament chip distribution: tournament inputs
 * (players, starting stack, lowest chip), a nine-row chip-set form, and a result screen. The
 * constructors pick the first screen from midlet.previousState: 7, 1 or 4 open the chip-set form
 * directly, and any other value starts at tournament info. Every screen shares one PuzzleState:
 * the read methods copy text fields into it, and solve() fills the parallel arrays that the
 * distribution screen draws. commandAction routes every command, and most moves between screens
 * show the next form first and then release the one being left.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class ChipSetForm implements CommandListener
{
    //parent midlet
    public BaseMidlet midlet;
    
    //chip calculation state
    private PuzzleState state;
    
    
    //menu forms
    private AppForm chipSetForm;
    /**
     * Built on each successful solve or retry, and released when the user goes back to the chip
     * set.
     */
    private AppForm distributionForm;
    private AppForm tournamentForm;                       

    private AppForm alertForm;
    
    //commands
    public Command okCommand              = new Command("Ok",       Command.OK,   10);
    public Command backCommand            = new Command("Back",     Command.BACK, 10);
    /**
     * These per-screen commands share labels with okCommand and backCommand but are distinct
     * objects, because commandAction tells screens apart only by comparing command references.
     */
    public Command tournamentOkCommand    = new Command("Ok",   Command.OK,   10);
    public Command tournamentBackCommand  = new Command("Back", Command.BACK, 10);
    public Command distributionOkCommand  = new Command("Ok",       Command.OK,   10);
    public Command distributionBackCommand= new Command("Back",     Command.BACK, 10);
    /**
     * Shown on the failure message; despite its label it opens the distribution screen with the
     * unsolved state, which then reports "No".
     */
    public Command retryCommand           = new Command("Ok",    Command.OK,   10);
    public Command clearCommand              = new Command("Clear",    Command.CANCEL, 10);

  
    //default constructor
    public ChipSetForm(BaseMidlet mid)
    {
        midlet=mid;
        
        //create a new puzzle state
        state=new PuzzleState();
        
        //unless opened from screen 7, 1 or 4, start with tournament info screen
        if ((7!=midlet.previousState)&&(1!=midlet.previousState)&&(4!=midlet.previousState))
            showTournamentInfo();
        else
            showChipSetForm();
    }

    //load puzzle state from saved one
    public ChipSetForm(BaseMidlet mid,SavedState sv)
    {
        
        // toStats copies players, starting stack and first small blind from the saved schedule
        // into the state, so the tournament fields open already filled.
        midlet=mid;
        
        //load state from setting
        state=sv.toStats();

        //unless opened from screen 7, 1 or 4, start with tournament info screen
        if ((7!=midlet.previousState)&&(1!=midlet.previousState)&&(4!=midlet.previousState))
            showTournamentInfo();
        else
            showChipSetForm();
    }
    
    private void showTournamentInfo()
    {
        // The three inputs must stay at item positions 0, 1 and 2, because readTournamentInfo
        // reads them back by index.
        tournamentForm=new AppForm("Tournament info",Resources.backgroundTwoStyle);

        
        String questionStr="Players:";
        // A zero or negative value shows an empty field instead of a number; for example, unit 0
        // leaves the Players field blank.
        String questionStr2=(0<state.unit)?String.valueOf(state.unit):"";
        TextInput inputPlayers=new TextInput(questionStr,questionStr2,20,TextField.NUMERIC,Resources.numberCenterStyle2);
        tournamentForm.addItem(inputPlayers);
       
        questionStr="Starting stack:";
        questionStr2=(0<state.target)?String.valueOf(state.target):"";
        TextInput inputStack=new TextInput(questionStr,questionStr2,20,TextField.NUMERIC,Resources.numberCenterStyle2);
        tournamentForm.addItem(inputStack);

        questionStr="Lowest chip:";
        questionStr2=(0<state.multiplier)?String.valueOf(state.multiplier):"";
        TextInput inputLevels=new TextInput(questionStr,questionStr2,20,TextField.NUMERIC,Resources.numberCenterStyle2);
        tournamentForm.addItem(inputLevels);
        
        // The tip is added after the three inputs so it does not shift their indices.
        TextLabel tip=new TextLabel("","(Lowest chip is usually first sb)");
        tournamentForm.addItem(tip,Resources.centerFieldStyle);

        tournamentForm.setCommandListener(this);
        
        //clear command only on Nokia OS
        if(0=="Symbian OS 9.1".compareTo("Nokia OS"))
        {
            tournamentBackCommand= new Command("Back", Command.ITEM, 10);
            tournamentForm.addCommand(clearCommand);
        }
        tournamentForm.addCommand(tournamentOkCommand);
        tournamentForm.addCommand(tournamentBackCommand);
        Screens.show(Display.getDisplay(midlet),tournamentForm);

       
    }
       
    private void readTournamentInfo()
    {
        //read tournament info from screen, a number too long for an int counts as 0
        
        String buffer;
        // Positions match showTournamentInfo: item 0 goes to unit, item 1 to target and item 2 to
        // multiplier.
        buffer=((TextInput)(tournamentForm.getItem(0))).getText();

        
        // Empty text is stored as 0 without being parsed.
        try{state.unit=(buffer.length()>0)?Integer.parseInt(buffer):0;}
        catch(NumberFormatException ex){state.unit=0;}
            
        
        buffer=((TextInput)(tournamentForm.getItem(1))).getText();

        
        try{state.target=(buffer.length()>0)?Integer.parseInt(buffer):0;}
        catch(NumberFormatException ex){state.target=0;}

        buffer=((TextInput)(tournamentForm.getItem(2))).getText();

        
        try{state.multiplier=(buffer.length()>0)?Integer.parseInt(buffer):0;}
        catch(NumberFormatException ex){state.multiplier=0;}

        
    }
    
    private void showChipSetForm()
    {
        //create chip set form
        
        chipSetForm=new AppForm("Chip set",Resources.backgroundTwoStyle2);
        
        int[] values=state.values;
        // One row per colour, indexed into PuzzleState.colorNames; each row is filled from
        // state.values, and a value of 0 or less shows blank.
        for (int i=0;i<9;i++)
        {
            String questionStr=PuzzleState.colorNames[i]+":";
            String questionStr2=(values[i]>0)?(String.valueOf(values[i])):"";
            TextInput input=new TextInput(questionStr,questionStr2,20,TextField.NUMERIC,Resources.numberStyle2);
            chipSetForm.addItem(input);
        }
        
        chipSetForm.setCommandListener(this);
        
        
        //clear command only on Nokia OS
        if(0=="Symbian OS 9.1".compareTo("Nokia OS"))
        {
            backCommand= new Command("Back", Command.ITEM, 10);
            chipSetForm.addCommand(clearCommand);
        }        
        chipSetForm.addCommand(okCommand);
        chipSetForm.addCommand(backCommand);
        Screens.show(Display.getDisplay(midlet),chipSetForm);
        
    }

    private void readChipSet()
    {
        //read chip set form, a number too long for an int counts as 0
        int setSize=0;
            
        // Row i is always written, so a blank row clears any earlier value for that colour.
        for (int i=0;i<9;i++)
        {
            String buffer=((TextInput)(chipSetForm.getItem(i))).getText();
            if(buffer.length()>0)
                {
                    try{state.setValue(i,Integer.parseInt(buffer));}
                    catch(NumberFormatException ex){state.setValue(i,0);}
                    // The count grows for every non-blank row, even one whose text overflowed int
                    // and was stored as 0; rows "5", "" and "25" give count 2.
                    setSize++;
                }
                else
                {
                    state.setValue(i,0);
                }
        }
        state.count=setSize;
        
    }
    
    private void showDistribution()
    {
        //show chip distribution form      
        
        distributionForm=new AppForm("Chip distribution",Resources.backgroundTwoLineStyle);
        
        // indices, weights and counts are parallel arrays from solve(): entry i holds a colour
        // index into colorNames, that chip's value and how many chips.
        int[] indices=state.indices;
        int[] weights=state.weights;
        int[] counts=state.counts;
        String questionStr="Success:";
        String questionStr2=(state.solved)?"Yes":"No";
        TextLabel resultLabel=new TextLabel(questionStr,questionStr2);
        distributionForm.addItem(resultLabel,Resources.centerStyle3);

        questionStr="Stack:";
        questionStr2=String.valueOf(state.totalWeight());
        TextLabel stackLabel=new TextLabel(questionStr,questionStr2);
        distributionForm.addItem(stackLabel,Resources.centerFieldStyle);
        
        questionStr="Chip set:";
        questionStr2=String.valueOf(state.sumValues())+"pc.";
        TextLabel chipLabel=new TextLabel(questionStr,questionStr2);
        distributionForm.addItem(chipLabel,Resources.centerStyle3);
        
        
        // Only the first row carries the Color, Value and Amount captions; later rows pass null
        // captions so they read as a table. A count of 0 adds no rows.
        int i=0;
        if(0<state.count)
        {
            TextLabel colorLabel=new TextLabel("Color:",PuzzleState.colorNames[indices[i]]);
            distributionForm.addItem(colorLabel,Resources.centerStyle3);
            TextLabel valueLabel=new TextLabel("Value:",String.valueOf(weights[i]));
            distributionForm.addItem(valueLabel,Resources.centerFieldStyle);
            TextLabel amountLabel=new TextLabel("Amount:",String.valueOf(counts[i]));
            distributionForm.addItem(amountLabel,Resources.centerStyle3);
        }

        for (i=1;i<state.count;i++)
        {
             
            TextLabel colorLabel=new TextLabel(null,PuzzleState.colorNames[indices[i]]);
            distributionForm.addItem(colorLabel,Resources.centerStyle3);
            TextLabel valueLabel=new TextLabel(null,String.valueOf(weights[i]));
            distributionForm.addItem(valueLabel,Resources.centerFieldStyle);
            TextLabel amountLabel=new TextLabel(null,String.valueOf(counts[i]));
            distributionForm.addItem(amountLabel,Resources.centerStyle3);
        }

        
        
        distributionForm.setCommandListener(this);

        
        distributionForm.addCommand(distributionOkCommand);
        distributionForm.addCommand(distributionBackCommand);
        Screens.show(Display.getDisplay(midlet),distributionForm);

    }
    
 

    /**
     * The form is built fresh on each call and has no commands until the caller adds them.
     */
    private void showAlert(String alertMessage)
    {
        //show message screen, commands are added by the caller
        
        alertForm=new AppForm(null,Resources.menuBackgroundStyle5);
        
        alertForm.addText(alertMessage,Resources.bigNumberStyle);

        
        alertForm.setCommandListener(this);
        
        Screens.show(Display.getDisplay(midlet),alertForm);

        
    }
    
    public final void commandAction(Command c,Displayable d)
    {
        // The back action depends on which screen opened the form; 4 also receives "back" so it
        // can tell this apart from ok.
        if(c==backCommand)
        {
            //return to the screen that opened this form

            if(7==midlet.previousState)
                midlet.handleMessage(7,null);

           else if(1==midlet.previousState)
                midlet.handleMessage(1,null);

           
            else if(4==midlet.previousState)
                midlet.handleMessage(4,"back");
            
           //go back to tournament info screen
            else
            {
                // The tournament screen is shown before the chip-set form is released, so the form
                // being released is no longer the current screen.
                showTournamentInfo();
                chipSetForm.releaseResources();
                chipSetForm=null;
            }
            
          
        }
        
 
        else if (c==okCommand)
                {
                    //read chip set, give result  
                    
                    readChipSet();
                    
                    // For callers 7 and 4 the chip set is only read into the state and handed
                    // back; solving happens only when the form was opened from anywhere else,
                    // including 1.
                    if((7==midlet.previousState))
                    {
                        midlet.handleMessage(7,null);
                    }

                    else if(4==midlet.previousState)
                        midlet.handleMessage(4,"ok");


                    else
                    {
                        if(state.solve())
                        {
                            showDistribution();
                            chipSetForm.releaseResources();
                            chipSetForm=null;
                        }
                        else
                        {
                            showAlert("Distribution failed!"+"\n\n"+" (check that chip set has enough pieces for starting stack and players amount)");
                            // showAlert adds no commands, so retry is added afterwards; the
                            // chip-set form is kept while the message is up.
                            alertForm.addCommand(retryCommand);
                        }
                    }
                }        

        else if (c==distributionOkCommand)
        {
            // Returns to whichever screen is recorded in previousState.
            midlet.handleMessage(midlet.previousState,null);
        }
        
        else if (c==distributionBackCommand)
        {
            // The chip-set form is rebuilt from the state, so the values just entered appear
            // again.
            showChipSetForm();
            distributionForm.releaseResources();
            distributionForm=null;
        }

        else if (c==tournamentOkCommand)
        {
            // readTournamentInfo reads the tournament form's items, so it must run before that
            // form is released.
            readTournamentInfo();
            showChipSetForm();
            tournamentForm.releaseResources();
            tournamentForm=null;
        }

        else if (c==tournamentBackCommand)
        {
            midlet.handleMessage(0,null);
        }

        else if(c==retryCommand)
        {
            showDistribution();
        }

        else if (c==clearCommand)
        {
           // Acts on whichever form is current, since the tournament and chip-set screens register
           // the same clearCommand, and deletes text before the cursor in that form's selected
           // input.
           AppForm currentForm=(AppForm)Screens.getCurrent(Display.getDisplay(midlet));
           int currentIndex=currentForm.getSelectedIndex();
           BaseMidlet.deleteBeforeCursor((TextInput)((AppForm)(Screens.getCurrent(Display.getDisplay(midlet)))).getItem(currentIndex));


        }


    }

    /**
     * Each form is released only if it still exists, and its field is cleared, so a second call
     * does nothing.
     */
    public final void releaseForms()
    {
        if(null!=chipSetForm)
        {
            chipSetForm.releaseResources();
            chipSetForm=null;
        }
        if(null!=distributionForm)
        {
            distributionForm.releaseResources();
            distributionForm=null;
        }
        if(null!=tournamentForm)
        {
            tournamentForm.releaseResources();
            tournamentForm=null;
        }
    }

}
