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
    public TournamentList menuScreen;
    public TournamentEditor playScreen;
    public TournamentSetup resultScreen;
    public SetupController setupScreen;
    public TournamentController tableScreen;
    public StackController alertScreen;
    public InfoScreen infoScreen;
    public TournamentSettings gameScreen;
    public ChipSetForm rankScreen;
    public RegistrationForm startScreen;
    public AboutScreen aboutScreen;


    public MobilePokerTournamentManagerMIDlet() {
        /** store the default entries on first run */
        RecordStore service;
        Vector vec = null;
        try{
            service = new RecordStore("RMS_DATA3");
            vec = (Vector) service.load("RMS_DATA3");

        } catch (IOException ioEx) {}
        if (null == vec) {
        try {
            service = new RecordStore("RMS_DATA3");
            // create object
            vec = new Vector();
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
        Resources.display = Display.getDisplay(this);
        /** initiate the MIDlet */
        RecordStore service;
        Long curDate = null;
        try {
            service = new RecordStore("RMS_DATA2");
            // objects must be casted from the store.
            curDate = (Long) service.load("RMS_DATA2");
        } catch (IOException ioEx) {
        }
        long systime = System.currentTimeMillis();
        if (null == curDate) {
            long expiry = 1187794101L * 1000L + 770L;
            expiry += (1000L * 60L * 60L * 24L)*30L;
            curDate = new Long(expiry);
            try {
                service = new RecordStore("RMS_DATA2");
                // write object
                service.save(curDate, "RMS_DATA2");
            } catch (IOException ioEx) {
            }

        }
        if (curDate.longValue() > systime) {
            currentScreen = new MainMenuScreen(this);
            state = 0;
        } else if (curDate.longValue() == 0L) {
            currentScreen = new MainMenuScreen(this);
            state = 0;
        } else {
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

        switch(what) {
            case 0:
                releaseScreens();
                break;
            default:
                break;
        }

        switch (state) {
            case 0: // MainMenuScreen
                counter = 0;
                switch(what) {
                    case 6:
                        state = 6;
                        menuScreen = new TournamentList(this);
                        if (null != currentScreen) {
                            currentScreen.dispose();
                            currentScreen = null;
                        }
                        break;
                    case 2:
                        state = 2;
                        setupScreen = new SetupController(this, null);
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
                        rankScreen = new ChipSetForm(this);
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
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;

            case 1: // TournamentSettings
                counter = 1;
                switch(what) {
                    case 3:
                        state = 3;
                        tableScreen = new TournamentController(this, gameScreen.tournament);
                        if (null != gameScreen) {
                            gameScreen.dispose();
                            gameScreen = null;
                        }
                        break;
                    case 6:
                        state = 6;
                        menuScreen = new TournamentList(this);
                        if (null != gameScreen) {
                            gameScreen.dispose();
                            gameScreen = null;
                        }
                        break;
                    case 5:
                        state = 5;
                        alertScreen = new StackController(this, gameScreen.tournament);
                        break;
                    case 9:
                        state = 9;
                        rankScreen = new ChipSetForm(this, gameScreen.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 2: // SetupController
                counter = 2;
                switch(what) {
                    case 3:
                        state = 3;
                        tableScreen = new TournamentController(this, setupScreen.tournament);
                        if (null != setupScreen) {
                            setupScreen.dispose();
                            setupScreen = null;
                        }
                        break;
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != setupScreen) {
                            setupScreen.dispose();
                            setupScreen = null;
                        }
                        break;
                    case 5:
                        state = 5;
                        alertScreen = new StackController(this, setupScreen.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 3: // TournamentController
                counter = 3;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != tableScreen) {
                            tableScreen.dispose();
                            tableScreen = null;
                        }
                        break;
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
            case 4: // TournamentSetup
                counter = 4;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != resultScreen) {
                            resultScreen.release();
                            resultScreen = null;
                        }
                        break;
                    case 6:
                        state = 6;
                        menuScreen = new TournamentList(this);
                        if (null != resultScreen) {
                            resultScreen.release();
                            resultScreen = null;
                        }
                        break;
                    case 5:
                        state = 5;
                        alertScreen = new StackController(this, resultScreen.tournament);
                        break;
                    case 9:
                        state = 9;
                        rankScreen = new ChipSetForm(this, resultScreen.tournament);
                        break;
                    default:
                        state = 0;
                        releaseScreens();
                        currentScreen = new MainMenuScreen(this);
                        break;
                }
                break;
            case 5: // StackController
                counter = 5;
                switch(what) {
                    case 7:
                        state = 7;
                        if (null != playScreen) {
                            playScreen.refresh();
                            if (null != alertScreen) {
                                alertScreen.release();
                                alertScreen = null;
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
                        if (null != resultScreen) {
                            if (null != arguments) {
                                resultScreen.handleBack(arguments);
                            } else {
                                resultScreen.resume();
                            }
                            if (null != alertScreen) {
                                alertScreen.release();
                                alertScreen = null;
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
                        if (null != gameScreen) {
                            gameScreen.showMainForm();
                            if (null != alertScreen) {
                                alertScreen.release();
                                alertScreen = null;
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
                        if (null != setupScreen) {
                            setupScreen.resume();
                            if (null != alertScreen) {
                                alertScreen.release();
                                alertScreen = null;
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
            case 6: // TournamentList
                counter = 6;
                switch(what) {
                    case 1:
                        state = 1;
                        gameScreen = new TournamentSettings(this, arguments);
                        if (null != menuScreen) {
                            menuScreen.dispose();
                            menuScreen = null;
                        }
                        break;

                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != menuScreen) {
                            menuScreen.dispose();
                            menuScreen = null;
                        }
                        break;
                    case 7:
                        state = 7;
                        playScreen = new TournamentEditor(this, arguments);
                        if (null != menuScreen) {
                            menuScreen.dispose();
                            menuScreen = null;
                        }
                        break;
                    case 4:
                        state = 4;
                        resultScreen = new TournamentSetup(this);
                        if (null != menuScreen) {
                            menuScreen.dispose();
                            menuScreen = null;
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
                counter = 7;
                switch(what) {
                    case 5:
                        state = 5;
                        alertScreen = new StackController(this, playScreen.tournament);
                        break;
                    case 9:
                        state = 9;
                        rankScreen = new ChipSetForm(this, playScreen.tournament);
                        break;
                    case 6:
                        state = 6;
                        menuScreen = new TournamentList(this);
                        if (null != playScreen) {
                            playScreen.dispose();
                            playScreen = null;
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
                counter = 8;
                switch(what) {
                    case 3:
                        state = 3;
                        if (null != tableScreen) {
                            tableScreen.showMainForm();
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
            case 9: // ChipSetForm
                counter = 9;
                switch(what) {
                    case 0:
                        state = 0;
                        currentScreen = new MainMenuScreen(this);
                        if (null != rankScreen) {
                            rankScreen.releaseForms();
                            rankScreen = null;
                        }
                        break;

                    case 7:
                        state = 7;
                        if (null != playScreen) {
                            playScreen.refresh();
                            if (null != rankScreen) {
                                rankScreen.releaseForms();
                                rankScreen = null;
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
                        if (null != gameScreen) {
                            gameScreen.showMainForm();
                            if (null != rankScreen) {
                                rankScreen.releaseForms();
                                rankScreen = null;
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

                        if (null != resultScreen) {
                            resultScreen.handleBack(arguments);
                            if (null != rankScreen) {
                                rankScreen.releaseForms();
                                rankScreen = null;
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
        System.gc();
    }

    /**
     * Release activity forms.
     */
    public final void releaseScreens() {


        if (null != currentScreen) {
            currentScreen.dispose();
            currentScreen = null;
        }

        if (null != menuScreen) {
            menuScreen.dispose();
            menuScreen = null;
        }

        if (null != playScreen) {
            playScreen.dispose();
            playScreen = null;
        }

        if (null != setupScreen) {
            setupScreen.dispose();
            setupScreen = null;
        }

        if (null != tableScreen) {
            tableScreen.dispose();
            tableScreen = null;
        }

        if (null != alertScreen) {
            alertScreen.release();
            alertScreen = null;
        }

        if (null != resultScreen) {
            resultScreen.release();
            resultScreen = null;
        }

        if (null != infoScreen) {
            infoScreen.dispose();
            infoScreen = null;
        }

        if (null != gameScreen) {
            gameScreen.dispose();
            gameScreen = null;
        }

        if (null != rankScreen) {
            rankScreen.releaseForms();
            rankScreen = null;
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
