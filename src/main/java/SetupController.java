/*
 * Runs a quick-start flow across three screens. The setup form collects players, buy-in, blind
 * preset, prize type, alarm and level mode; an optional prize confirmation dialog follows; a
 * summary screen then offers a start command. The controller listens to commands from all three
 * screens and records the one showing in state (0 setup, 1 summary, 2 dialog), which resume uses
 * to rebuild or reshow it. Confirmed values go into the SavedState, either by updating the one
 * passed in or by creating a new one. Progress is reported to the BaseMidlet through numeric
 * handleMessage codes, and dispose releases every screen and choice group.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class SetupController implements CommandListener {

	public Command okCommand = new Command("Ok", Command.OK, 10);

	public Command backCommand = new Command("Back", Command.CANCEL, 10);

	public Command startCommand = new Command("Start", Command.OK, 10);

	public Command backSummaryCommand = new Command("Back", Command.BACK, 10);

	public BaseMidlet navigator;

	public SavedState tournament;

	private int state;

	public AppForm setupScreen;

	public AppForm summaryScreen;

	public PrizeForm confirmDialog;

	public Command clearCommand = new Command("Clear", Command.CANCEL, 10);

	public ChoiceItemGroup blindChoice;

	public ChoiceItemGroup alarmChoice;

	public ChoiceItemGroup levelChoice;

	public ChoiceItemGroup prizeChoice;

	/**
	 * Builds and shows the setup form at once. A null config leaves the text fields empty, and
	 * this code then selects no choice entries.
	 */
	public SetupController(BaseMidlet midlet, SavedState presupposedConfig) {
		this.navigator = midlet;
		this.tournament = presupposedConfig;
		this.buildSetup();
	}

	private void buildSetup() {
		this.setupScreen = new AppForm("Quick Start",
				Resources.backgroundStyle4);
		String playersLabel = (new StringBuffer()).append("Players").append(":").toString();
		String playersValue = null != this.tournament ? String.valueOf(this.tournament.players) : "";
		TextInput playersInput = new TextInput(playersLabel, playersValue, 20, TextField.NUMERIC,
				Resources.numberStyle);
		// Players must stay item 0 and buy-in item 1, because the OK and Clear handlers fetch
		// these inputs by those indices.
		this.setupScreen.addItem(playersInput);
		String buyInLabel = (new StringBuffer()).append("Buy-in").append(":").toString();
		String buyInValue = null != this.tournament ? String.valueOf(this.tournament.rules.unit) : "";
		TextInput buyInInput = new TextInput(buyInLabel, buyInValue, 20, TextField.NUMERIC,
				Resources.numberStyle);
		this.setupScreen.addItem(buyInInput);

		this.blindChoice = new ChoiceItemGroup((new StringBuffer())
				.append("Initial blind structure").append(":").toString(), Choice.POPUP,
				Resources.imageStyle);
		// The entry order matches BlindSchedule types 0 to 4, since the selected index is used
		// directly as the type. For example, Slow is index 3, the 20-minute preset, and Deep is
		// index 4, the 3000-chip preset.
		this.blindChoice.addItem("None", null, Resources.popUpFieldStyle);
		this.blindChoice.addItem("Normal", null, Resources.popUpFieldStyle);
		this.blindChoice.addItem("Turbo", null, Resources.popUpFieldStyle);
		this.blindChoice.addItem("Slow", null, Resources.popUpFieldStyle);
		this.blindChoice.addItem("Deep", null, Resources.popUpFieldStyle);
		if (null != this.tournament) {
			this.blindChoice.setSelected(this.tournament.settings.type, true);
		}
		this.setupScreen.addItem(this.blindChoice);

		this.prizeChoice = new ChoiceItemGroup((new StringBuffer())
				.append("Initial prize distribution").append(":").toString(), Choice.POPUP,
				Resources.imageStyle);
		// Index 0 or 1 becomes the prize type passed to Distribution, and it is restored from
		// rules.type.
		this.prizeChoice.addItem("Normal", null, Resources.popUpFieldStyle);
		this.prizeChoice.addItem("Flat", null, Resources.popUpFieldStyle);
		if (null != this.tournament) {
			this.prizeChoice.setSelected(this.tournament.rules.type, true);
		}
		this.setupScreen.addItem(this.prizeChoice);

		this.alarmChoice = new ChoiceItemGroup((new StringBuffer())
				.append("Alarm").append(":").toString(), Choice.EXCLUSIVE,
				Resources.chooseStyle3);
		this.alarmChoice.addItem("On", null, Resources.chooseStyle4);
		this.alarmChoice.addItem("Off", null, Resources.chooseStyle4);
		if (null != this.tournament) {
			// On is index 0, so a true flag selects 0 and a false flag selects 1; commandAction
			// reverses this mapping.
			this.alarmChoice.setSelected(this.tournament.alarmOn ? 0 : 1, true);
		}
		this.setupScreen.addItem(this.alarmChoice);

		this.levelChoice = new ChoiceItemGroup((new StringBuffer())
				.append("Level change").append(":").toString(), Choice.EXCLUSIVE,
				Resources.chooseStyle5);
		this.levelChoice.addItem("Time", null, Resources.chooseStyle4);
		this.levelChoice.addItem("Rounds", null, Resources.chooseStyle4);
		if (null != this.tournament) {
			// Time is index 0 and Rounds is index 1, matching BlindSchedule.mode.
			this.levelChoice.setSelected(this.tournament.settings.mode, true);
		}
		this.setupScreen.addItem(this.levelChoice);

		this.setupScreen.setCommandListener(this);
		// Compares two constant platform names, so this branch never runs
		if (0 == "Symbian OS 9.1".compareTo("Nokia OS")) {
			this.backCommand = new Command("Back", Command.ITEM, 10);
			this.setupScreen.addCommand(this.clearCommand);
		}

		this.setupScreen.addCommand(this.okCommand);
		this.setupScreen.addCommand(this.backCommand);
		Screens.show(Display.getDisplay(this.navigator),
				this.setupScreen);
		this.state = 0;
	}

	/**
	 * Needs a non-null tournament, since every row is read from it. The re-buy and add-on rows
	 * appear only when those rules flags are set.
	 */
	private void buildSummary() {
		this.summaryScreen = new AppForm("Summary",
				Resources.backgroundMenuStyle);
		String label = (new StringBuffer()).append("Players").append(":").toString();
		this.summaryScreen.addItem(new TextLabel(label,
				String.valueOf(this.tournament.players)),
				Resources.centerStyle4);
		label = (new StringBuffer()).append("Buy-in").append(":").toString();
		this.summaryScreen.addItem(new TextLabel(label,
				String.valueOf(this.tournament.rules.unit)),
				Resources.centerStyle4);
		if (this.tournament.rules.rebuysAllowed) {
			label = (new StringBuffer()).append("Re-buys").append(":").toString();
			this.summaryScreen.addItem(new TextLabel(label, "Yes"),
					Resources.centerStyle4);
		}

		if (this.tournament.rules.addOnsAllowed) {
			label = (new StringBuffer()).append("Add on").append(":").toString();
			this.summaryScreen.addItem(new TextLabel(label, "Yes"),
					Resources.centerStyle4);
		}

		if (0 == this.tournament.settings.mode) {
			label = (new StringBuffer()).append("Time per level").append(":").toString();
			this.summaryScreen.addItem(new TextLabel(label,
					(new StringBuffer())
							.append(String.valueOf(this.tournament.settings.getMinutesPerLevel(1)))
							.append("min").toString()), Resources.centerStyle4);
		} else {
			label = (new StringBuffer()).append("Rounds per level").append(":").toString();
			// In round mode the level-1 value is divided by 10 with integer division, so a stored
			// 20 shows 2 and a stored 15 shows 1.
			this.summaryScreen.addItem(new TextLabel(label,
					String.valueOf(this.tournament.settings.getMinutesPerLevel(1)
							/ 10)), Resources.centerStyle4);
		}

		label = (new StringBuffer()).append("Starting stack").append(":").toString();
		this.summaryScreen.addItem(new TextLabel(label,
				String.valueOf(this.tournament.settings.startChips)),
				Resources.centerStyle4);
		String alarmLabel = (new StringBuffer()).append("Alarm").append(":").toString();
		if (this.tournament.alarmOn) {
			this.summaryScreen.addItem(new TextLabel(alarmLabel, "On"),
					Resources.centerStyle4);
		} else {
			this.summaryScreen.addItem(new TextLabel(alarmLabel, "Off"),
					Resources.centerStyle4);
		}

		String levelLabel = (new StringBuffer()).append("Level change").append(":").toString();
		// Only modes 0 and 1 add a row; any other mode leaves out the Level change row.
		switch (this.tournament.settings.mode) {
		case 0:
			this.summaryScreen.addItem(new TextLabel(levelLabel, "Time"),
					Resources.centerStyle4);
			break;
		case 1:
			this.summaryScreen.addItem(new TextLabel(levelLabel, "Rounds"),
					Resources.centerStyle4);
		}

		this.summaryScreen.setCommandListener(this);
		this.summaryScreen.addCommand(this.startCommand);
		this.summaryScreen.addCommand(this.backSummaryCommand);
		Screens.show(Display.getDisplay(this.navigator),
				this.summaryScreen);
		this.state = 1;
	}

	/**
	 * Dispatches on command identity. PrizeForm's commands are static fields and are checked in
	 * the final else, after this controller's own commands.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.startCommand) {
			// Start only passes message 3 to the navigator; nothing else happens here.
			this.navigator.handleMessage(3, null);
		} else if (command == this.backSummaryCommand) {
			// Back from the summary reshows the existing setup form, whose inputs still hold the
			// entered text. It then discards the summary so that it is built again next time.
			Screens.show(Display.getDisplay(this.navigator), this.setupScreen);
			this.state = 0;
			this.summaryScreen.releaseResources();
			this.summaryScreen = null;
		} else if (command == this.okCommand) {
			String playersText = ((TextInput) this.setupScreen.getItem(0)).getText();
			int players;
			try {
				// Empty text gives 0, and unparseable text is caught and also gives 0. For
				// example, "" and "12a" both become 0, while "8" becomes 8.
				players = playersText.length() > 0 ? Integer.parseInt(playersText) : 0;
			} catch (NumberFormatException ex) {
				players = 0;
			}
			String buyInText = ((TextInput) this.setupScreen.getItem(1)).getText();
			int buyIn;
			try {
				buyIn = buyInText.length() != 0 ? Integer.parseInt(buyInText) : 0;
			} catch (NumberFormatException ex) {
				buyIn = 0;
			}

			int blindType = this.blindChoice.getSelectedIndex();
			int prizeType = this.prizeChoice.getSelectedIndex();
			boolean alarmOn = false;
			// If either exclusive group has nothing selected, OK returns without changing
			// anything.
			if (0 > this.alarmChoice.getSelectedIndex()) {
				return;
			}

			if (0 == this.alarmChoice.getSelectedIndex()) {
				alarmOn = true;
			}

			int levelMode = this.levelChoice.getSelectedIndex();
			if (0 > levelMode) {
				return;
			}

			// With a passed-in state, only what changed is replaced. The rules are rebuilt when
			// buy-in, players or prize type differ, and the blind schedule only when the type
			// differs. Tables of an unchanged type are therefore kept, and only their mode is
			// updated.
			if (null != this.tournament) {
				if (buyIn != this.tournament.rules.unit
						|| players != this.tournament.players
						|| prizeType != this.tournament.rules.type) {
					this.tournament.setPlayers(players);
					// The rebuilt Distribution always gets false, false and 0 for its last three
					// arguments, whatever the previous rules held.
					Distribution distribution = new Distribution(buyIn, prizeType, players, false,
							false, 0);
					this.tournament.rules = distribution;
				}

				if (blindType != this.tournament.settings.type) {
					BlindSchedule schedule = new BlindSchedule(blindType, levelMode);
					this.tournament.settings = schedule;
				}

				this.tournament.settings.mode = levelMode;
				this.tournament.alarmOn = alarmOn;
			} else {
				Distribution distribution = new Distribution(buyIn, prizeType, players, false, false, 0);
				BlindSchedule schedule = new BlindSchedule(blindType, levelMode);
				this.tournament = new SavedState("temp", players, distribution, schedule,
						alarmOn, 0);
			}

			// With zero or negative players or buy-in, the dialog is skipped and the summary is
			// shown directly. Both paths then send message 5.
			if (players <= 0 || buyIn <= 0) {
				this.buildSummary();
				this.state = 1;
				this.navigator.handleMessage(5, null);
				return;
			}

			// The dialog shows the rules just stored. Its OK and Cancel reach this listener as
			// PrizeForm.okCommand and PrizeForm.cancelCommand.
			this.confirmDialog = new PrizeForm(this.tournament.rules, false, Resources.backgroundStyle2);
			this.confirmDialog.setCommandListener(this);
			Screens.show(Display.getDisplay(this.navigator), this.confirmDialog);
			this.state = 2;
			this.navigator.handleMessage(5, null);
		} else if (command == this.backCommand) {
			// Back on the setup form sends message 0 without applying the entered values.
			this.navigator.handleMessage(0, null);
		} else {
			int focused;
			if (command == PrizeForm.okCommand) {
				// Applies the dialog with the tournament's player count before the summary is
				// built from the tournament.
				this.confirmDialog.applyDistribution(this.tournament.players);
				this.buildSummary();
				this.state = 1;
				this.confirmDialog.releaseResources();
				this.confirmDialog = null;
			} else if (command == PrizeForm.cancelCommand) {
				Screens.show(Display.getDisplay(this.navigator), this.setupScreen);
				this.state = 0;
				this.confirmDialog.releaseResources();
				this.confirmDialog = null;
			} else if (command == this.clearCommand) {
				// Only the two text inputs (items 0 and 1) respond to Clear; the choice groups at
				// higher indices are ignored.
				focused = ((AppForm) Screens.getCurrent(Display.getDisplay(this.navigator))).getSelectedIndex();
				if (0 == focused || 1 == focused) {
					BaseMidlet.deleteBeforeCursor((TextInput) ((AppForm) Screens.getCurrent(
							Display.getDisplay(this.navigator))).getItem(focused));
				}
			} else if (command == PrizeForm.clearCommand) {
				focused = ((AppForm) Screens.getCurrent(Display.getDisplay(this.navigator))).getSelectedIndex();
				BaseMidlet.deleteBeforeCursor((TextInput) ((AppForm) Screens.getCurrent(
						Display.getDisplay(this.navigator))).getItem(focused));
			}

		}
	}

	/**
	 * Brings back the screen for the current state. The summary and the dialog are built again
	 * from the current tournament rather than reused.
	 */
	public final void resume() {
		if (0 == this.state) {
			if (null != this.setupScreen) {
				Screens.show(Display.getDisplay(this.navigator), this.setupScreen);
				this.state = 0;
			} else {
				// When there is no setup form to show, message 20 is sent instead.
				this.navigator.handleMessage(20, null);
			}
		} else if (1 == this.state) {
			if (null != this.summaryScreen) {
				this.summaryScreen.releaseResources();
				this.buildSummary();
				this.state = 1;
			} else {
				this.buildSummary();
			}

		} else if (2 == this.state) {
			if (null != this.confirmDialog) {
				this.confirmDialog.releaseResources();
				this.confirmDialog = new PrizeForm(this.tournament.rules, false, Resources.backgroundStyle2);
				this.confirmDialog.setCommandListener(this);
				Screens.show(Display.getDisplay(this.navigator), this.confirmDialog);
				this.state = 2;
			} else {
				Screens.show(Display.getDisplay(this.navigator), this.confirmDialog);
			}

		}
	}

	/**
	 * The null checks let this run more than once. Each screen and choice group is released once,
	 * and its field is cleared.
	 */
	public final void dispose() {
		if (null != this.setupScreen) {
			this.setupScreen.releaseResources();
			this.setupScreen = null;
		}

		if (null != this.summaryScreen) {
			this.summaryScreen.releaseResources();
			this.summaryScreen = null;
		}

		if (null != this.blindChoice) {
			this.blindChoice.release();
			this.blindChoice = null;
		}

		if (null != this.alarmChoice) {
			this.alarmChoice.release();
			this.alarmChoice = null;
		}

		if (null != this.levelChoice) {
			this.levelChoice.release();
			this.levelChoice = null;
		}

		if (null != this.prizeChoice) {
			this.prizeChoice.release();
			this.prizeChoice = null;
		}

		if (null != this.confirmDialog) {
			this.confirmDialog.releaseResources();
			this.confirmDialog = null;
		}

	}
}
