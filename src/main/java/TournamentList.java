/*
 * Shows the saved tournaments as a selectable list with a leading "<Create new>" row, and turns
 * the user's picks into owner.handleMessage calls that carry the chosen tournament's name. build
 * loads the Vector of SavedState objects from the "RMS_DATA3" record store and fills listForm.
 * commandAction handles both soft-key commands and select events, and uses pendingAction to tell
 * whether a select came from listForm or from the per-tournament actionForm. Deletion goes through
 * confirmForm, rewrites the stored Vector and rebuilds the list. Each lookup reloads the Vector,
 * so list row i+1 must still match stored element i.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class TournamentList implements CommandListener
{
    /**
     * Row 0 is the create entry, so each tournament row sits one position after its index in the
     * stored Vector.
     */
    public Form listForm;
    /**
     * Start/Edit/Delete menu for one tournament; the pending branch of commandAction switches on
     * its choice index 0, 1 or 2.
     */
    public Form actionForm;

    public AppForm confirmForm;

    public BaseMidlet owner; 

    /**
     * True while actionForm is on screen; both forms send Form.selectCommand to this listener, so
     * this flag alone decides which form's selection is read.
     */
    public boolean pendingAction = false;
    public Command createCommand = new Command("Create new",Command.ITEM,2);
    public Command startCommand = new Command("Start",Command.ITEM,3);
    public Command editCommand = new Command("Edit",Command.ITEM,4);
    public Command deleteCommand = new Command("Delete",Command.ITEM,5);
    public Command backCommand = new Command("Back",Command.BACK,10);
    public Command mainBackCommand;
    public Command okCommand = new Command("Ok",Command.OK,1);
    public Command cancelCommand = new Command("Cancel",Command.CANCEL,10);

    public TournamentList(final BaseMidlet midlet)
    {
        owner = midlet;
        final String terminal = "Nokia";
        // terminal holds a fixed string, so this test compares literals; mainBackCommand gets type
        // ITEM only when that string equals one of the two compared names, and type BACK
        // otherwise.
        if(0 == terminal.compareTo("Sony-Ericsson") || 0 == terminal.compareTo("Motorola"))
        {
            mainBackCommand = new Command("Back",Command.ITEM,1);
        }
        else
        {
            mainBackCommand = new Command("Back",Command.BACK,1);
        }       
        // build ends by showing the list, so constructing this object puts the list on screen.
        build();
    }
//-------------------------------------------------------------------------------
    private void build()
    {
        // A new form is created on every call; the okCommand handler releases the old listForm
        // before calling build again.
        listForm = new Form("Tournaments",Choice.IMPLICIT,Resources.menuBackgroundStyle3);
        listForm.append("<Create new>",null,Resources.boldSmallStyle);

        // retrieve list of tournaments
        Vector list = new Vector();
        // If load throws IOException the empty Vector stays in place, and only "<Create new>" is
        // listed.
        try
        {
            final RecordStore rs = new RecordStore("RMS_DATA3");
            list = (Vector)rs.load("RMS_DATA3");
        }
        catch(IOException exc){}
        SavedState saved;
        for(int i = 0; i<list.size(); i++)
        {
            saved = (SavedState)list.elementAt(i);
            listForm.append(saved.name,null,Resources.plainStyle);
        }

        listForm.setCommandListener(this);
        listForm.removeCommand(Form.selectCommand);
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
        SavedState saved;
        if(Form.selectCommand == command)
        {
            if(pendingAction)
            {
                pendingAction = false;
                int index = actionForm.getSelectedChoiceIndex();
                switch(index)
                {
                    case 0: // start
                        // listForm still holds the row picked before actionForm appeared;
                        // subtracting one skips the create row, e.g. row 3 gives stored tournament
                        // 2.
                        index = listForm.getSelectedChoiceIndex() - 1;
                        if(null != (saved = getTournament(index)))
                            owner.handleMessage(1,saved.name);
                        break;
                    case 1: // edit
                        index = listForm.getSelectedChoiceIndex() - 1;
                        if(null != (saved = getTournament(index)))
                            owner.handleMessage(7,saved.name);
                        break;
                    case 2: // delete
                        // showDeleteConfirm names the same listForm selection, and okCommand later
                        // deletes that row.
                        showDeleteConfirm();
                        break;
                    default:
                        break;
                }
            }
            else // main
            {
                int selected = listForm.getSelectedChoiceIndex();
                // Row 0 is the create entry, which goes to the owner with no name.
                if(0 == selected)
                    owner.handleMessage(4,null);
                else
                {
                    // Set before the action menu is shown so the next select event is read from
                    // actionForm.
                    pendingAction = true;
                    int index = selected - 1;
                    if(null != (saved = getTournament(index)))
                        showActionMenu(saved.name);
                }
            }
        }
        else if(mainBackCommand == command)
        {
            owner.handleMessage(0,null);
        }
        else if(startCommand == command)
        {
            int index = listForm.getSelectedChoiceIndex() - 1;
            // With row 0 selected the index is -1 and the guard skips the call, so Start does
            // nothing on the create row.
            if(0 <= index && null != (saved = getTournament(index)))
                owner.handleMessage(1,saved.name);
        }
        else if(editCommand == command)
        {
            int index = listForm.getSelectedChoiceIndex() - 1;
            if(0 <= index && null != (saved = getTournament(index)))
                owner.handleMessage(7,saved.name);
        }
        else if(createCommand == command)
        {
            owner.handleMessage(4,null);
        }
        else if(deleteCommand == command)
        {
            // The create row cannot be deleted; confirmation is only shown for tournament rows.
            if(0 != listForm.getSelectedIndex())
                showDeleteConfirm();               
        }
        else if(okCommand == command) 
        {
            // The selected list row is the one named in the confirmation text; minus one gives its
            // stored position.
            int index = listForm.getSelectedIndex() - 1;
            deleteTournament(index);
            if(null == listForm) // the store failed: the main menu shows and has released this list
                return;
            // The old list is released before build assigns and shows a new one.
            listForm.releaseResources();
            build();
            // The confirmation form is released only after the rebuilt list is on screen.
            confirmForm.releaseResources();
            confirmForm = null;       
        }
        else if(cancelCommand == command)
        {
            // The list is shown again before the confirmation form is released and dropped.
            Screens.show(Display.getDisplay(owner),listForm);
            confirmForm.releaseResources();
            confirmForm = null;
        }
        else if(backCommand == command)
        {
            // Clears the flag so the next select is read from listForm again.
            pendingAction = false;
            Screens.show(Display.getDisplay(owner),listForm);
        }
    }
//-------------------------------------------------------------------------------
    private void showDeleteConfirm()
    {
        // A new confirmation form is built per request and released in the ok or cancel handler.
        confirmForm = new AppForm(null,Resources.menuBackgroundStyle5);
        // The text uses the selected row's label, e.g. a tournament named Friday gives "Are you
        // sure you want to delete Friday?".
        String message = "Are you sure you want to delete " + listForm.getItemLabel(listForm.getSelectedIndex())
            + "?";
        confirmForm.addText(message,Resources.bigNumberStyle);

        confirmForm.addCommand(okCommand);
        confirmForm.addCommand(cancelCommand);

        confirmForm.setCommandListener(this);
        Screens.show(Display.getDisplay(owner),confirmForm);
    }
//-------------------------------------------------------------------------------
    private SavedState getTournament(int index)
    {
        // A negative index, from row 0 minus one, returns null without touching the store.
        if(0 <= index)
        {
            Vector list = null;
            try
            {
                final RecordStore rs = new RecordStore("RMS_DATA3");
                list = (Vector)rs.load("RMS_DATA3");
            }
            catch(IOException exc)
            {
                // On a load failure the owner gets code 20 and callers receive null, so they send
                // nothing further.
                owner.handleMessage(20,null);
                return null;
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
            final RecordStore rs = new RecordStore("RMS_DATA3");
            list = (Vector)rs.load("RMS_DATA3");
            // The whole Vector is loaded, the element removed and the full Vector saved back under
            // the same key; later elements shift down by one, matching the rows build will list.
            list.removeElementAt(index);
            rs.save(list,"RMS_DATA3");
        }
        catch(IOException exc)
        {
            // An IOException from load or save is reported to the owner with code 20 rather than
            // rethrown.
            owner.handleMessage(20,null);
        }
    }
//-------------------------------------------------------------------------------
    private void showActionMenu(String name)
    {
        // The previous action menu is released before a new one replaces it, so only one stays
        // live.
        if(null != actionForm)
            actionForm.releaseResources();
        actionForm = new Form(name,Choice.IMPLICIT,Resources.menuBackgroundStyle5);
        actionForm.append("Start",null,Resources.plainStyleAlt);
        actionForm.append("Edit",null,Resources.plainStyleAlt);
        actionForm.append("Delete",null,Resources.plainStyleAlt);

        actionForm.setCommandListener(this);
        actionForm.addCommand(backCommand);
        Screens.show(Display.getDisplay(owner),actionForm);
    }
//-------------------------------------------------------------------------------
    public final void dispose()
    {
        // Each form is released and nulled only if present, so a second call does nothing.
        if(null != listForm)
        {
            listForm.releaseResources();
            listForm = null;
        }
        if(null != actionForm)
        {
            actionForm.releaseResources();
            actionForm = null;
        }
        if(null != confirmForm)
        {
            confirmForm.releaseResources();
            confirmForm = null;
        }
    }
}
