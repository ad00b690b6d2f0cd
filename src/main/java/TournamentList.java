import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class TournamentList implements CommandListener
{
    public MenuList listForm;
    public MenuList actionForm;

    public AppForm confirmForm;

    public BaseMidlet owner; 

    public boolean pendingAction = false;
    public Command createCommand = new Command("Create new",Command.ITEM,2);
    public Command startCommand = new Command("Start",Command.ITEM,3);
    public Command editCommand = new Command("Edit",Command.ITEM,4);
    public Command deleteCommand = new Command("Delete",Command.ITEM,5);
    public Command backCommand = new Command("Back",Command.BACK,10);
    public Command mainBackCommand;
    public Command okCommand = new Command("Ok",Command.OK,1);
    public Command cancelCommand = new Command("Cancel",Command.CANCEL,10);

    public TournamentList(final BaseMidlet display)
    {
        Command bait = new Command("Start",Command.OK,1);
        bait = new Command("Back",Command.CANCEL,10);

        owner = display;
        final String terminal = "Nokia";
        if(0 == terminal.compareTo("Sony-Ericsson") || 0 == terminal.compareTo("Motorola"))
        {
            mainBackCommand = new Command("Back",Command.ITEM,1);
        }
        else
        {
            mainBackCommand = new Command("Back",Command.BACK,1);
        }       
        build();
    }
//-------------------------------------------------------------------------------
    private void build()
    {
        listForm = new MenuList("Tournaments",Choice.IMPLICIT,Styles.menuBackgroundStyle3);
        listForm.append("<Create new>",null,Styles.boldSmallStyle);

        // retrieve list of tournaments
        Vector list = null;
        try
        {
            final RecordStorage rs = new RecordStorage("RMS_DATA3");
            list = (Vector)rs.read("RMS_DATA3");
        }
        catch(IOException exc){}
        SavedState saved;
        for(int i = 0; i<list.size(); i++)
        {
            saved = (SavedState)list.elementAt(i);
            listForm.append(saved.name,null,Styles.plainStyle);
        }

        listForm.setCommandListener(this);
        listForm.removeCommand(MenuList.selectCommand);
        listForm.addCommand(mainBackCommand);
        listForm.addCommand(startCommand);
        listForm.addCommand(editCommand);
        listForm.addCommand(createCommand);
        listForm.addCommand(deleteCommand);
        Screens.show(Display.getDisplay(owner),listForm);
    }
//-------------------------------------------------------------------------------
    public final void commandAction(final Command command, final Displayable displayable)
    {
        if(MenuList.selectCommand == command)
        {
            if(pendingAction)
            {
                pendingAction = false;
                int index = actionForm.selectedIndex();
                switch(index)
                {
                    case 0: // start
                        index = listForm.selectedIndex() - 1;
                        owner.handleMessage(1,
                                            getTournament(index).name);
                        break;
                    case 1: // edit
                        index = listForm.selectedIndex() - 1;
                        owner.handleMessage(7,
                                            getTournament(index).name);
                        break;
                    case 2: // delete
                        showDeleteConfirm();
                        break;
                    default:
                        break;
                }
            }
            else // main
            {
                int selected = listForm.selectedIndex();
                if(0 == selected)
                    owner.handleMessage(4,null);
                else
                {
                    pendingAction = true;
                    int index = selected - 1;
                    showActionMenu(getTournament(index).name);
                }
            }
        }
        else if(mainBackCommand == command)
        {
            owner.handleMessage(0,null);
        }
        else if(startCommand == command)
        {
            int index = listForm.selectedIndex() - 1;
            if(0 <= index)
                owner.handleMessage(1,
                                    getTournament(index).name);             
        }
        else if(editCommand == command)
        {
            int index = listForm.selectedIndex() - 1;
            if(0 <= index)
                owner.handleMessage(7,
                                    getTournament(index).name);
        }
        else if(createCommand == command)
        {
            owner.handleMessage(4,null);
        }
        else if(deleteCommand == command)
        {
            if(0 != listForm.focusedIndex())
                showDeleteConfirm();               
        }
        else if(okCommand == command) 
        {
            int index = listForm.focusedIndex() - 1;
            deleteTournament(index);
            build();
            confirmForm.dispose();
            confirmForm = null;       
        }
        else if(cancelCommand == command)
        {
            Screens.show(Display.getDisplay(owner),listForm);
            confirmForm.dispose();
            confirmForm = null;
        }
        else if(backCommand == command)
        {
            pendingAction = false;
            Screens.show(Display.getDisplay(owner),listForm);
        }
    }
//-------------------------------------------------------------------------------
    private void showDeleteConfirm()
    {
        confirmForm = new AppForm(null,Styles.menuBackgroundStyle5);
        String cr = "Are you sure you want to delete " + listForm.getItemText(listForm.focusedIndex())
            + "?";
        confirmForm.addText(cr,Styles.bigNumberStyle);

        confirmForm.addCommand(okCommand);
        confirmForm.addCommand(cancelCommand);

        confirmForm.setCommandListener(this);
        Screens.show(Display.getDisplay(owner),confirmForm);
    }
//-------------------------------------------------------------------------------
    private SavedState getTournament(int index)
    {
        if(0 <= index)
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
            return (SavedState)list.elementAt(index);
        }
        else return null;
    }
//-------------------------------------------------------------------------------
    private void deleteTournament(int index)
    {
        Vector list = null;
        try
        {
            final RecordStorage rs = new RecordStorage("RMS_DATA3");
            list = (Vector)rs.read("RMS_DATA3");
            list.removeElementAt(index);
            rs.write(list,"RMS_DATA3");
        }
        catch(IOException exc)
        {
            owner.handleMessage(20,null);
        }
    }
//-------------------------------------------------------------------------------
    private void showActionMenu(String name)
    {
        actionForm = new MenuList(name,Choice.IMPLICIT,Styles.menuBackgroundStyle5);
        actionForm.append("Start",null,Styles.plainStyleAlt);
        actionForm.append("Edit",null,Styles.plainStyleAlt);
        actionForm.append("Delete",null,Styles.plainStyleAlt);

        actionForm.setCommandListener(this);
        actionForm.addCommand(backCommand);
        Screens.show(Display.getDisplay(owner),actionForm);
    }
//-------------------------------------------------------------------------------
    public final void dispose()
    {
        if(null != listForm)
        {
            listForm.dispose();
            listForm = null;
        }
        if(null != confirmForm)
        {
            confirmForm.dispose();
            confirmForm = null;
        }
    }
}
