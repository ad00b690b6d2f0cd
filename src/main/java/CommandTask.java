/*
 * Timer task that, when run, sends the shared static Ok command to its listener with null as the
 * displayable, so that listener cannot rely on the second argument.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;

public final class CommandTask extends TimerTask {
    public CommandListener listener;
    public static Command okCommand;
    static {
        okCommand = new Command("Ok",
                                Command.OK, 10);
    }
    public CommandTask (CommandListener listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        listener.commandAction(okCommand, null);
    }
}
