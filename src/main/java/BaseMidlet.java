import javax.microedition.midlet.MIDlet;

public abstract class BaseMidlet extends MIDlet {
    /* Handles a code and message reported to the MIDlet. */
    public abstract void handleMessage(int code, String message);
    
    public int previousState = 0;
    
    /* Deletes the character before the cursor, if there is one. */
    public static void deleteBeforeCursor(TextInput textInput) {
        int caret = textInput.cursor;
        // Only a caret past position 0 has a character before it to delete.
        if(0 < caret)
            textInput.delete(caret - 1,1);
    }
}
