/*
 * Builds a form of popup choices for the player count and for each player's two cards, the three
 * flop cards and the turn, and reads them back when Calculate is chosen. A choice's selected index
 * turns into a card through cardOfEntry, so the entries must be added in the order it expects.
 * Calculation checks that every playing player has both cards and that no card is chosen twice,
 * showing a message form otherwise, then runs the simulator and shows a result form. Back or Ok on
 * those forms returns to the odds form.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The odds calculator: the players' cards and the table's, then each
 * player's chance to win and the chance of a tie, as PokerOddsSimulator
 * finds them.
 */
public final class InfoScreen implements CommandListener {
    // cards 0-51: rank = card % 13 (12 is the ace), suit = card / 13
    private static final String RANKS = "23456789TJQKA";
    private static final String SUITS = "shdc";
    private static final int MAX_PLAYERS = 4;

    public BaseMidlet navigator;
    // the screen that opened this one: 0 the main menu, 3 the tournament
    private int returnTo;

    private AppForm oddsForm;
    private AppForm resultForm;
    private AppForm messageForm;
    private ChoiceItemGroup playersChoice;
    // two for each player, then the three flop cards and the turn
    private ChoiceItemGroup[] cardChoices = new ChoiceItemGroup[MAX_PLAYERS * 2 + 4];

    public Command calculateCommand = new Command("Calculate", Command.OK, 1);
    public Command backCommand = new Command("Back", Command.BACK, 10);
    /**
     * Separate objects from backCommand, so commandAction can tell a Back that returns to the odds
     * form from the one that leaves the screen.
     */
    public Command resultBackCommand = new Command("Back", Command.BACK, 10);
    public Command messageOkCommand = new Command("Ok", Command.OK, 10);

    public InfoScreen(BaseMidlet navigator)
    {
        this.navigator = navigator;
        this.returnTo = navigator.previousState;

        oddsForm = new AppForm("Odds calculator", Resources.backgroundStyle4);
        playersChoice = new ChoiceItemGroup("Players:", Choice.POPUP, Resources.imageStyle);
        // Entries 2 to MAX_PLAYERS, so the selected index plus 2 is the player count.
        for (int i = 2; i <= MAX_PLAYERS; i++) {
            playersChoice.addItem(String.valueOf(i), null, Resources.popUpFieldStyle);
        }
        oddsForm.addItem(playersChoice);

        for (int i = 0; i < cardChoices.length; i++) {
            String label;
            // With four players, indices 0 to 7 are the players' cards, 8 to 10 the flop and 11
            // the turn.
            if (i < MAX_PLAYERS * 2) {
                label = "Player " + (i / 2 + 1) + ", card " + (i % 2 + 1) + ":";
            } else if (i < MAX_PLAYERS * 2 + 3) {
                label = "Flop " + (i - MAX_PLAYERS * 2 + 1) + ":";
            } else {
                label = "Turn:";
            }
            cardChoices[i] = new ChoiceItemGroup(label, Choice.POPUP, Resources.imageStyle);
            cardChoices[i].addItem("-", null, Resources.popUpFieldStyle);
            // by rank from the ace down, each rank in its four suits
            for (int entry = 1; entry <= 52; entry++) {
                // Entry 1 is the ace of suit 0, entry 4 the ace of suit 3, entry 5 the king of
                // suit 0 and entry 52 the two of suit 3; calculate passes selected indices
                // straight to cardOfEntry, so this order must stay.
                cardChoices[i].addItem(cardName(cardOfEntry(entry)), null, Resources.popUpFieldStyle);
            }
            oddsForm.addItem(cardChoices[i]);
        }

        oddsForm.setCommandListener(this);
        oddsForm.addCommand(calculateCommand);
        oddsForm.addCommand(backCommand);
        Screens.show(Display.getDisplay(navigator), oddsForm);
    }

    public static String cardName(int card)
    {
        // Rank letter then suit letter: card 12 gives As.
        return "" + RANKS.charAt(card % 13) + SUITS.charAt(card / 13);
    }

    // the card of a choice's entry; entry 0 is "-": not dealt
    private static int cardOfEntry(int entry)
    {
        if (0 == entry) {
            return -1;
        }
        // Every four entries step one rank down from the ace while the suit cycles: entry 6 gives
        // rank 11, suit 1, card 24, named Kh.
        int rank = 12 - (entry - 1) / 4;
        int suit = (entry - 1) % 4;
        return suit * 13 + rank;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == calculateCommand) {
            calculate();
        } else if (command == backCommand) {
            navigator.handleMessage(returnTo, null);
        } else if (command == resultBackCommand || command == messageOkCommand) {
            Screens.show(Display.getDisplay(navigator), oddsForm);
        }
    }

    private void calculate()
    {
        int players = playersChoice.getSelectedIndex() + 2;
        int[] hand = new int[players * 2];
        int[] table = new int[4];
        boolean[] chosen = new boolean[52];
        // Only the first players * 2 card choices are read, so cards set for players not playing
        // are ignored; an undealt player card stops the calculation.
        for (int i = 0; i < hand.length; i++) {
            hand[i] = cardOfEntry(cardChoices[i].getSelectedIndex());
            if (0 > hand[i]) {
                showMessage("Choose both cards of player " + (i / 2 + 1) + ".");
                return;
            }
        }
        for (int i = 0; i < table.length; i++) {
            table[i] = cardOfEntry(cardChoices[MAX_PLAYERS * 2 + i].getSelectedIndex());
        }
        // Hand and table cards share one flag array, so a card chosen both in a hand and on the
        // table is caught; undealt -1 entries are skipped.
        for (int i = 0; i < hand.length + table.length; i++) {
            int card = i < hand.length ? hand[i] : table[i - hand.length];
            if (0 <= card) {
                if (chosen[card]) {
                    showMessage("The card " + cardName(card) + " is chosen twice.");
                    return;
                }
                chosen[card] = true;
            }
        }

        // counts per 100000 deals: index 0 the ties, 1 to players each player's wins
        int[] result = new PokerOddsSimulator().simulateOdds(hand, players, table);
        // Counts at indices past the players' are added to the ties too.
        int ties = result[0];
        for (int i = players + 1; i < result.length; i++) {
            ties += result[i];
        }

        resultForm = new AppForm("Odds", Resources.backgroundMenuStyle);
        for (int i = 1; i <= players; i++) {
            resultForm.addItem(new TextLabel("Player " + i + " (" + cardName(hand[i * 2 - 2])
                    + cardName(hand[i * 2 - 1]) + "):", percent(result[i])), Resources.centerStyle4);
        }
        resultForm.addItem(new TextLabel("Tie:", percent(ties)), Resources.centerStyle4);
        resultForm.setCommandListener(this);
        resultForm.addCommand(resultBackCommand);
        Screens.show(Display.getDisplay(navigator), resultForm);
    }

    // a count per 100000 deals as a percentage with one decimal
    private static String percent(int count)
    {
        // Rounds to tenths of a percent: 33333 gives (33333 + 50) / 100 = 333, shown as 33.3%;
        // 100000 gives 100.0%.
        int tenths = (count + 50) / 100;
        return (tenths / 10) + "." + (tenths % 10) + "%";
    }

    private void showMessage(String message)
    {
        messageForm = new AppForm(null, Resources.menuBackgroundStyle5);
        messageForm.addText(message, Resources.bigNumberStyle);
        messageForm.setCommandListener(this);
        messageForm.addCommand(messageOkCommand);
        Screens.show(Display.getDisplay(navigator), messageForm);
    }

    /**
     * Releases the odds form and whichever result or message form was built, clearing those two
     * references.
     */
    public final void dispose()
    {
        oddsForm.releaseResources();
        if (null != resultForm) {
            resultForm.releaseResources();
            resultForm = null;
        }
        if (null != messageForm) {
            messageForm.releaseResources();
            messageForm = null;
        }
    }
}
