import java.util.TimerTask;

import javax.microedition.lcdui.Command;

public final class CommandTask extends TimerTask {
    public CommandSink listener;
    public static Command okCommand;
    static {
        okCommand = new Command("Ok",
                                Command.OK, 10);
    }
    public CommandTask (CommandSink listener)
    {
        this.listener = listener;
    }

    public final void run()
    {
        listener.commandAction(okCommand, null);
    }
}
