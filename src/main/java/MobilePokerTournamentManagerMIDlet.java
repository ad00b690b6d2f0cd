/*
 * Keeps the app's screens alive and switches between them as a state machine driven by messages
 * from those screens. On first construction it stores a default list of three presets. On each
 * start it loads or creates a stored expiry time and uses it to open either the main menu or the
 * registration form. handleMessage reads the current screen id in state and the requested target
 * in what; it builds the target screen, then frees the screen being left, or keeps it when the
 * target will return to it. Any message the current state does not expect frees every screen and
 * reopens the main menu.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletStateChangeException;

public class MobilePokerTournamentManagerMIDlet extends BaseMidlet{


    /** activity state */
    public int state;

    /** Current screen */
    public MainMenuScreen currentScreen;
    /** forms for activities */
    public TournamentList tournamentList;
    /**
     * Each screen field is set when handleMessage opens that screen and set back to null after its
     * dispose, release or releaseForms call; several can be non-null at once, because some
     * transitions keep the calling screen so they can return to it later.
     */
    public TournamentEditor tournamentEditor;
    public TournamentSetup tournamentSetup;
    public SetupController setupController;
    public TournamentController tournamentController;
    public StackController stackController;
    public InfoScreen infoScreen;
    public TournamentSettings tournamentSettings;
    public ChipSetForm chipSetForm;
    /**
     * Holds the RegistrationForm shown in state 10, opened either at startup once the stored
     * expiry has passed or from main menu message 10.
     */
    public RegistrationForm startScreen;
    public AboutScreen aboutScreen;


    /**
     * Seeds the preset list stored under key "RMS_DATA3" only when no list can be loaded, so
     * presets saved on earlier runs are kept.
     */
    public MobilePokerTournamentManagerMIDlet() {
        /** store the default entries on first run */
        RecordStore service;
        // Starts as null so that a failed load leaves it null and the seeding branch below runs.
        Vector vec = null;
        try{
            service = new RecordStore("RMS_DATA3");
            // The stored object is cast to Vector; an IOException from opening or loading is
            // swallowed and leaves vec null.
            vec = (Vector) service.load("RMS_DATA3");

        } catch (IOException ioEx) {}
        if (null == vec) {
        try {
            // Opens the store again, because the earlier attempt may have failed before service
            // was assigned.
            service = new RecordStore("RMS_DATA3");
            // create object
            vec = new Vector();
            // The three presets share every argument except the name and the fourth value, which
            // is 1, 2 and 3 in turn.
            vec.addElement(new SavedState("Normal", 10, 5, 1, false, 0, 0));
            vec.addElement(new SavedState("Turbo", 10, 5, 2, false, 0, 0));
            vec.addElement(new SavedState("Slow", 10, 5, 3, false, 0, 0));

            // write to service
            service.save(vec, "RMS_DATA3");
        } catch (IOException ioEx) {}
        }
    }

    /**
     * Default MIDlet state handler.
     */
    public void startApp() throws MIDletStateChangeException {
        // Stores the Display in Resources.display before any screen is constructed further down.
        Resources.display = Display.getDisplay(this);
        /** initiate the MIDlet */
        RecordStore service;
        // Stays null when no Long can be loaded from "RMS_DATA2", which sends control into the
        // first-run branch below.
        Long curDate = null;
        try {
            service = new RecordStore("RMS_DATA2");
            // objects must be casted from the store.
            curDate = (Long) service.load("RMS_DATA2");
        } catch (IOException ioEx) {
        }
        // The current time is read once and reused in every comparison below.
        long systime = System.currentTimeMillis();
        if (null == curDate) {
            // On first run the expiry starts from a fixed instant in milliseconds, so the result
            // is the same on every launch that has no stored value.
            long expiry = 1187794101L * 1000L + 770L;
            // Adds 30 days: 1000 * 60 * 60 * 24 = 86,400,000 ms per day, times 30 = 2,592,000,000
            // ms. All the operands are long, so the product cannot overflow int.
            expiry += (1000L * 60L * 60L * 24L)*30L;
            curDate = new Long(expiry);
            // A failed save is ignored; curDate still holds the computed value for this launch,
            // and the next launch computes the same constant again.
            try {
                service = new RecordStore("RMS_DATA2");
                // write object
                service.save(curDate, "RMS_DATA2");
            } catch (IOException ioEx) {
            }

        }
        // Opens the main menu (state 0) while the stored time is still later than now.
        if (curDate.longValue() > systime) {
            currentScreen = new MainMenuScreen(this);
            state = 0;
        } else if (curDate.longValue() == 0L) {
            currentScreen = new MainMenuScreen(this);
            state = 0;
        } else {
            // Once the expiry has passed, only the registration form is built, and state 10 routes
            // its messages.
            startScreen = new RegistrationForm(this);
            state = 10;
        }
    }

    /**
     * Default MIDlet state handler.
     */
    public void pauseApp() {
    }

    /**
     * Default MIDlet state handler.
     */
    public void destroyApp(boolean b) throws MIDletStateChangeException {
    }

    /**
     * Handle messages from forms and menus.
     */
    public final void handleMessage(int what, String arguments) {

        // Message 0 frees every screen before the per-state routing runs. The what == 0 branches
        // below therefore find their source field already null, and only the new MainMenuScreen
        // remains.
        switch(what) {
            case 0:
                releaseScreens();
                break;
            default:
                break;
        }

        // The outer switch picks the screen that sent the message; the inner switch picks the
        // target. States outside 0 to 11 are ignored, apart from the release that message 0 has
        // already done.
        switch (state) {
            case 0: // MainMenuScreen
                // previousState records the state being left; states 10 and 11 do not update it.
                previousState = 0;
                switch(what) {
                    // Each menu choice builds the target screen before disposing the menu, and
                    // sets state first so later messages are routed to the new screen.
                    case 6:
                        state = 6;
                        tournamentList = new TournamentList(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 2:
                        state = 2;
                        setupController = new SetupController(this, null);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 8:
                        state = 8;
                        infoScreen = new InfoScreen(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 11:
                        state = 11;
                        aboutScreen = new AboutScreen(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 9:
                        state = 9;
                        chipSetForm = new ChipSetForm(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 10:
                        state = 10;
                        startScreen = new RegistrationForm(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    // An unexpected message, including 0 here, frees all screens and builds a
                    // fresh main menu.
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;

            case 1: // TournamentSettings
                previousState = 1;
                switch(what) {
                    case 3:
                        state = 3;
                        // Starting play from the settings screen hands its tournament to the new
                        // controller, and only then disposes the settings screen.
                        tournamentController = new TournamentController(this, tournamentSettings.tournament);
                        if (null != tournamentSettings) {
                            tournamentSettings.dispose();
                            tournamentSettings = null;
                        }
                        break;
                    case 6:
                        state = 6;
                        tournamentList = new TournamentList(this);
                        if (null != tournamentSettings) {
                            tournamentSettings.dispose();
                            tournamentSettings = null;
                        }
                        break;
                    // Moving to the stack editor keeps tournamentSettings, so that message 1 from
                    // state 5 can call showMainForm on it to return.
                    case 5:
                        state = 5;
                        stackController = new StackController(this, tournamentSettings.tournament);
                        break;
                    // Moving to the chip set form also keeps tournamentSettings, for the same
                    // return through message 1 from state 9.
                    case 9:
                        state = 9;
                        chipSetForm = new ChipSetForm(this, tournamentSettings.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 2: // SetupController
                previousState = 2;
                switch(what) {
                    case 3:
                        state = 3;
                        // The controller takes setupController.tournament before the setup
                        // controller is disposed, so the tournament is read while its owner still
                        // exists.
                        tournamentController = new TournamentController(this, setupController.tournament);
                        if (null != setupController) {
                            setupController.dispose();
                            setupController = null;
                        }
                        break;
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != setupController) {
                            setupController.dispose();
                            setupController = null;
                        }
                        break;
                    // setupController is kept so that message 2 from state 5 can resume it.
                    case 5:
                        state = 5;
                        stackController = new StackController(this, setupController.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 3: // TournamentController
                previousState = 3;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != tournamentController) {
                            tournamentController.dispose();
                            tournamentController = null;
                        }
                        break;
                    // The InfoScreen opens over a live tournamentController, so that its message 3
                    // can call showMainForm to return.
                    case 8:
                        state = 8;
                        infoScreen = new InfoScreen(this);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // TournamentSetup is freed with release() rather than dispose(), both here and in
            // releaseScreens.
            case 4: // TournamentSetup
                previousState = 4;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != tournamentSetup) {
                            tournamentSetup.release();
                            tournamentSetup = null;
                        }
                        break;
                    case 6:
                        state = 6;
                        tournamentList = new TournamentList(this);
                        if (null != tournamentSetup) {
                            tournamentSetup.release();
                            tournamentSetup = null;
                        }
                        break;
                    // tournamentSetup stays alive for the stack and chip set screens, which return
                    // to it through message 4.
                    case 5:
                        state = 5;
                        stackController = new StackController(this, tournamentSetup.tournament);
                        break;
                    case 9:
                        state = 9;
                        chipSetForm = new ChipSetForm(this, tournamentSetup.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // Each return branch sets the target state, then checks that the screen being returned
            // to still exists. If it does, the branch restores that screen, releases the stack
            // controller and breaks. If it does not, the branch falls back to state 0 and a fresh
            // main menu.
            case 5: // StackController
                previousState = 5;
                switch(what) {
                    // Returning to the editor calls refresh so it can show changes made in the
                    // stack screen.
                    case 7:
                        state = 7;
                        if (null != tournamentEditor) {
                            tournamentEditor.refresh();
                            if (null != stackController) {
                                stackController.release();
                                stackController = null;
                            }
                            break;

                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                        }
                        break;
                    case 4:
                        state = 4;
                        if (null != tournamentSetup) {
                            // A non-null argument string is handed back through handleBack; with
                            // null, the setup screen is simply resumed.
                            if (null != arguments) {
                                tournamentSetup.handleBack(arguments);
                            } else {
                                tournamentSetup.resume();
                            }
                            if (null != stackController) {
                                stackController.release();
                                stackController = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                        }
                        break;
                    case 1:
                        state = 1;
                        if (null != tournamentSettings) {
                            tournamentSettings.showMainForm();
                            if (null != stackController) {
                                stackController.release();
                                stackController = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    case 2:
                        state = 2;
                        if (null != setupController) {
                            setupController.resume();
                            if (null != stackController) {
                                stackController.release();
                                stackController = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // TournamentList passes its argument string as it is to the settings or editor screen
            // it opens.
            case 6: // TournamentList
                previousState = 6;
                switch(what) {
                    case 1:
                        state = 1;
                        tournamentSettings = new TournamentSettings(this, arguments);
                        if (null != tournamentList) {
                            tournamentList.dispose();
                            tournamentList = null;
                        }
                        break;

                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != tournamentList) {
                            tournamentList.dispose();
                            tournamentList = null;
                        }
                        break;
                    case 7:
                        state = 7;
                        tournamentEditor = new TournamentEditor(this, arguments);
                        if (null != tournamentList) {
                            tournamentList.dispose();
                            tournamentList = null;
                        }
                        break;
                    // The setup screen is built without the argument string, unlike the settings
                    // and editor screens above.
                    case 4:
                        state = 4;
                        tournamentSetup = new TournamentSetup(this);
                        if (null != tournamentList) {
                            tournamentList.dispose();
                            tournamentList = null;
                        }
                        break;

                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 7: // TournamentEditor
                previousState = 7;
                switch(what) {
                    // The editor stays alive while the stack or chip set screen is open, so that
                    // message 7 can refresh it on return.
                    case 5:
                        state = 5;
                        stackController = new StackController(this, tournamentEditor.tournament);
                        break;
                    case 9:
                        state = 9;
                        chipSetForm = new ChipSetForm(this, tournamentEditor.tournament);
                        break;
                    // Going back to the list frees the editor after the new list is built.
                    case 6:
                        state = 6;
                        tournamentList = new TournamentList(this);
                        if (null != tournamentEditor) {
                            tournamentEditor.dispose();
                            tournamentEditor = null;
                        }
                        break;

                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 8: // InfoScreen
                previousState = 8;
                switch(what) {
                    // Returning to play reuses the existing controller through showMainForm
                    // instead of building a new one.
                    case 3:
                        state = 3;
                        if (null != tournamentController) {
                            tournamentController.showMainForm();
                            if (null != infoScreen) {
                                infoScreen.dispose();
                                infoScreen = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    // tournamentController is left alone here, but message 0 has already released
                    // it together with every other screen.
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != infoScreen) {
                            infoScreen.dispose();
                            infoScreen = null;
                        }
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // Returns from the chip set form follow the same pattern as those from the stack
            // editor, but free the form with releaseForms.
            case 9: // ChipSetForm
                previousState = 9;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != chipSetForm) {
                            chipSetForm.releaseForms();
                            chipSetForm = null;
                        }
                        break;

                    case 7:
                        state = 7;
                        if (null != tournamentEditor) {
                            tournamentEditor.refresh();
                            if (null != chipSetForm) {
                                chipSetForm.releaseForms();
                                chipSetForm = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    case 1:
                        state = 1;
                        if (null != tournamentSettings) {
                            tournamentSettings.showMainForm();
                            if (null != chipSetForm) {
                                chipSetForm.releaseForms();
                                chipSetForm = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    // Unlike the stack editor's return, this branch always calls handleBack with
                    // the argument string and has no resume path.
                    case 4:
                        state = 4;

                        if (null != tournamentSetup) {
                            tournamentSetup.handleBack(arguments);
                            if (null != chipSetForm) {
                                chipSetForm.releaseForms();
                                chipSetForm = null;
                            }
                            break;
                        } else {
                            state = 0;
                            releaseScreens();
                            currentScreen = new MainMenuScreen(this);
                   }
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // The registration form leaves only to the main menu, whatever the message is.
            case 10: // RegistrationForm
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != startScreen) {
                            startScreen.releaseForms();
                            startScreen = null;
                        }
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            // The about screen likewise leaves only to the main menu.
            case 11: // AboutScreen
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != aboutScreen) {
                            aboutScreen.dispose();
                            aboutScreen = null;
                        }
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            default:
                break;
        }
        // Requests garbage collection after every message, once the freed screens have been set to
        // null.
        System.gc();
    }

    /**
     * Release activity forms.
     */
    public final void releaseScreens() {


        // Frees each screen that is still set, using that screen's own cleanup method, and nulls
        // the field. Calling this again finds every field null and does nothing.
        if (null != currentScreen) {
            currentScreen.dispose();
            currentScreen = null;
        }

        if (null != tournamentList) {
            tournamentList.dispose();
            tournamentList = null;
        }

        if (null != tournamentEditor) {
            tournamentEditor.dispose();
            tournamentEditor = null;
        }

        if (null != setupController) {
            setupController.dispose();
            setupController = null;
        }

        if (null != tournamentController) {
            tournamentController.dispose();
            tournamentController = null;
        }

        // StackController, TournamentSetup, ChipSetForm and RegistrationForm use release or
        // releaseForms; the others use dispose.
        if (null != stackController) {
            stackController.release();
            stackController = null;
        }

        if (null != tournamentSetup) {
            tournamentSetup.release();
            tournamentSetup = null;
        }

        if (null != infoScreen) {
            infoScreen.dispose();
            infoScreen = null;
        }

        if (null != tournamentSettings) {
            tournamentSettings.dispose();
            tournamentSettings = null;
        }

        if (null != chipSetForm) {
            chipSetForm.releaseForms();
            chipSetForm = null;
        }

        if (null != startScreen) {
            startScreen.releaseForms();
            startScreen = null;
        }

        if (null != aboutScreen) {
            aboutScreen.dispose();
            aboutScreen = null;
        }

    }
}
