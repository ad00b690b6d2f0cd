/*
 * Builds and shows a fixed About form of centered text lines with a single Back command, and
 * passes that command on to the navigator. The constructor does all the work, including putting
 * the form on screen, so creating the object is enough to show it; dispose hands the form's
 * resources back when the screen is no longer needed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class AboutScreen implements CommandListener {
    public BaseMidlet navigator;
    public AppForm aboutForm;
    
    public Command backCommand;
    
    public AboutScreen(BaseMidlet navigator) 
    {
        this.navigator = navigator;

        aboutForm = new AppForm("About", Resources.menuBackgroundStyle6);
        aboutForm.addText("Mobile Poker\nTournament Manager", 
                           Resources.centerNumberStyle);
        aboutForm.addText("ver " + "1.3.1", 
                          Resources.centerNumberStyle);
        aboutForm.addText("Copyright\u00a9ExampleSoft",
                            Resources.centerNumberStyle);
        aboutForm.addText("2007", Resources.centerNumberStyle);
        aboutForm.addText("All rights reserved", Resources.centerNumberStyle);
        // Registers this object so that commandAction below receives the Back command added a few
        // lines later.
        aboutForm.setCommandListener(this);

        String vendor = "Nokia";
        backCommand = (0 == vendor.compareTo("Sony-Ericsson") ||
                       0 == vendor.compareTo("Motorola")) 
            ? new Command("Back", Command.BACK, 10)
            : new Command("Back", Command.BACK, 10);

        aboutForm.addCommand(backCommand);
        Screens.show(Display.getDisplay(this.navigator), aboutForm);
    }
    
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand) {
            // Message 0 is the id this screen sends for Back; the navigator's handleMessage
            // decides what follows.
            navigator.handleMessage(0, null);
            return;
        }
    }
    
    public final void dispose()
    {
        // The null check keeps dispose from failing when no form is held.
        if(null != aboutForm) {
            aboutForm.releaseResources();
        }
    }
}
