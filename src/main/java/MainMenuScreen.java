/*
 * Builds the main menu and turns its selections and commands into navigator messages. A value
 * loaded from the local record store picks one of two menus: the full one with four features, or a
 * trial one with a marked title, Register in second place and the three later features grayed.
 * Both menus end with an Exit entry and carry About and two exit commands. Select is resolved by
 * list position and every other command by identity, each leading to a handleMessage id or to
 * notifyDestroyed.
 */
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class MainMenuScreen implements CommandListener {
    public BaseMidlet navigator;
    public Form menu;
    
     //commands
    public Command quickStartCommand;
    public Command tournamentsCommand;
    public Command oddsCommand;
    public Command chipsCommand;
    public Command registerCommand;
    public Command aboutCommand;
    public Command quitCommand;
    public Command exitCommand;
    /**
     * Null or zero means the full menu; any other value selects the trial menu.
     */
    public Long trialValue;

    public MainMenuScreen(BaseMidlet navigator) 
    {
        this.navigator = navigator;

        quickStartCommand = new Command("Quick Start", Command.ITEM, 2);
        tournamentsCommand = new Command("Tournaments", Command.ITEM, 3);
        oddsCommand = new Command("Odds calculator", Command.ITEM, 4);
        chipsCommand = new Command("Check chip distribution", Command.ITEM, 5);
        registerCommand = new Command("Register", Command.ITEM, 6);
        aboutCommand = new Command("About", Command.ITEM, 7);
        exitCommand = new Command("Exit", Command.EXIT, 10);
        String vendor = "Nokia";
        quitCommand = (0 == vendor.compareTo("Sony-Ericsson") ||
                       0 == vendor.compareTo("Motorola")) 
            ? new Command("Exit", Command.ITEM, 1)
            : new Command("Exit", Command.CANCEL, 1);

        // a stored non-zero value marks a trial copy
        trialValue = null;
        // A failure to open the store or to find the entry, reported as IOException, leaves the
        // value null and so gives the full menu.
        try {
            trialValue = 
                (Long)(new RecordStore("RMS_DATA2")).load("RMS_DATA2");
        } catch (IOException e) {
            //left blank intentionally
        }

        if (null == trialValue || 0 == trialValue.longValue()) {
            menu = new Form("Mobile Poker\nTournament Manager",
                              Choice.IMPLICIT, Resources.menuBackgroundStyle2);
            menu.append("Quick Start", null, Resources.plainStyle);
            menu.append("Tournaments", null, Resources.plainStyle);
            menu.append("Odds calculator", null, Resources.plainStyle);
            menu.append("Check chip distribution", null, Resources.plainStyle);
            // The form added Select on the first append; it is removed here and each feature gets
            // its own command instead.
            menu.removeCommand(Form.selectCommand);
            menu.addCommand( quickStartCommand );
            menu.addCommand( tournamentsCommand );
            menu.addCommand( oddsCommand );
            menu.addCommand( chipsCommand );
        } else {
            menu = new Form("(Trial) Mobile Poker\nTournament Manager",
                              Choice.IMPLICIT, Resources.menuBackgroundStyle2);
            menu.append("Quick Start", null, Resources.plainStyle);
            menu.append("Register", null, Resources.plainStyle);
            menu.append("Tournaments", null, Resources.grayTextStyle);
            menu.append("Odds calculator", null, Resources.grayTextStyle);
            menu.append("Check chip distribution", null, Resources.grayTextStyle);
            menu.removeCommand(Form.selectCommand);
            menu.addCommand( quickStartCommand );
            menu.addCommand( registerCommand );
        }

        menu.addCommand( aboutCommand );
        menu.addCommand( quitCommand );
        menu.addCommand( exitCommand );
        // Exit is appended last, so it sits at index 4 in the full menu and 5 in the trial menu,
        // past every case handled below.
        menu.append("Exit", null, Resources.plainStyle);
        menu.setCommandListener(this);
        Screens.show(Display.getDisplay(this.navigator), menu);
    }

    // CommandListener
    public final void commandAction ( Command command, Displayable displayable ) 
    {
        // Select is mapped by list position, so these cases have to follow the order of the
        // appends above.
        if ( command == Form.selectCommand ) {
            int selected = menu.getSelectedChoiceIndex();
            if (trialValue == null || 0 == trialValue.longValue()) {
                // Full menu: position 0 sends 2, 1 sends 6, 2 sends 8, 3 sends 9.
                switch( selected ) {
                    case 0: {
                        navigator.handleMessage(2,
                            null);
                        return ;
                    }
                    case 1: {
                        navigator.handleMessage(6,
                            null);
                        return ;
                    }
                    case 2: {
                        navigator.handleMessage(8,
                            null);
                        return ;
                    }
                    case 3: {
                        navigator.handleMessage(9,
                            null);
                        return ;
                    }
                    default:
                        break;
                }
            } else {
                // Trial menu: position 0 sends 2, 1 (Register) sends 10, and the grayed entries 2
                // to 4 do nothing.
                switch ( selected ) {
                    case 0: 
                    {
                        navigator.handleMessage(2, null);
                        return ;
                    }
                    case 1: 
                    {
                        navigator.handleMessage(10, null);
                        return ;
                    }
                    case 2:
                    case 3:
                    case 4:
                        return ;
                    default:
                        break;
                }
            }
            // Reached by any position outside the cases, such as the Exit entry, which ends the
            // application.
            navigator.notifyDestroyed();
            return ;
        } else if(command == quitCommand) {
            navigator.notifyDestroyed();
            return ;
        } else if(command == exitCommand) {
            navigator.notifyDestroyed();
            return ;
        } 
        // The remaining commands send the same ids as their list entries, plus 11 for About; any
        // other command is ignored.
        int transitionId;
        if(command == quickStartCommand) {
            transitionId = 2;
        } else if(command == tournamentsCommand) {
            transitionId = 6;
        } else if(command == oddsCommand) {
            transitionId = 8;
        } else if(command == chipsCommand) {
            transitionId = 9;
        } else if(command == aboutCommand) {
            transitionId = 11;
        } else if(command == registerCommand){
            transitionId = 10;
        } else {
            return ;
        }
        navigator.handleMessage(transitionId, null);
    }
    
    public final void dispose()
    {
        // The null check keeps dispose from failing when no menu is held.
        if(null != menu) {
            menu.releaseResources();
        }
    }
}
