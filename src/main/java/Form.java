/*
 * A canvas that shows one choice list of check-box items, in exclusive, multiple or implicit mode,
 * and puts that list in place of the inherited menu panel. Items are appended one at a time; the
 * first append adds the Select command for an implicit list, or attaches the list as the menu
 * otherwise. Labels and the selected index are read back from the list, and removing the Select
 * command clears it so appends cannot add it back.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public final class Form extends MenuCanvas {
    public static final Command selectCommand =
        new Command("Select", Command.ITEM, 3);
    /**
     * The Select command still due to be added on the first append; cleared by removeCommand.
     */
    private Command currentSelect = selectCommand;

    private int listType;
    private ChoiceItemGroup list;

    public Form (String title, int listType, Settings settings) 
    {
        // Starts with no items; entries come from append.
        this(title, listType, new String[0], new Image[0], settings);
    }

    private Form (String title, int listType, String[] itemStrings, 
            Image[] itemImages, Settings settings) 
    {
        this(title, listType, ChoiceItemGroup.createItems( itemStrings, itemImages, 
            listType, settings ), settings); 
    }

    private Form(String title, int listType, CheckBoxItem[] items, 
            Settings settings) {
            
        super(title, settings, false);
        // Any other list type is rejected with an IllegalArgumentException.
        if ((listType == Choice.EXCLUSIVE)
        || (listType == Choice.MULTIPLE)
        || (listType == Choice.IMPLICIT)) { /* ok */ } 
        else { throw new IllegalArgumentException(); }
        this.listType = listType;
        list = new ChoiceItemGroup(null, this.listType, items, settings, true);
        list.fullWidth = true;
        list.owner = this;
        list.active = true;
        // From here on the canvas draws and navigates the choice group rather than a plain panel.
        this.menuPanel = list;
    }

    public final String getItemLabel (int itemIndex)
    {
        return list.getItemText(itemIndex);
    }

    public final int append (String text, Image image, Settings settings)
    {
        return appendItem(new CheckBoxItem(text, image, listType, settings));
    }

    private int appendItem (CheckBoxItem item)
    {
        int index = list.addItem(item);
        // Runs only when the appended item lands at index 0.
        if (index == 0) {
            if ((listType == Choice.IMPLICIT)
            && (currentSelect != null)) {
                addCommand(currentSelect);
            } else {
                attachMenu(list);
            }
        }
        return index;
    }

    public final void setItem (int index, String text, 
        Image image, Settings settings)
    {
        list.setItem(index, text, image, settings);
    }

    public final int getSelectedChoiceIndex()
    {
        return list.getSelectedIndex();
    }

    public final void removeCommand (Command command)
    {
        if (command == currentSelect) {
            // Forgetting the command keeps appendItem from adding it again.
            currentSelect = null;
        }
        super.removeCommand(command);
    }
}
