/*
 * Walks the user through creating a custom tournament as a chain of screens: player count, buy-in
 * and prizes, blind structure and level change, alarm, then a name to save it under. Every screen
 * sends its commands to commandAction, which reads the visible form into the shared SavedState and
 * opens the next screen. Two screen slots, mainForm and settingsForm, are used in turn: each show
 * method fills one, displays it and then releases the other. The choice-group fields are rebuilt
 * for each screen and mean something different on each one. Saving loads the stored list of
 * tournaments, refuses a name that is already stored and writes the list back.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

// Helper class responsible for creating new tournament
public final class TournamentSetup implements CommandListener{
	
	/**
	 * Holds the players, blind-structure or save screen, taking turns with settingsForm.
	 */
	public AppForm mainForm;
	/**
	 * Holds the buy-in or tour-settings screen.
	 */
	public AppForm settingsForm;
	/**
	 * The confirmation and duplicate-name dialogs are built here. They are shown without releasing
	 * mainForm, so the save screen still exists behind them.
	 */
	public AppForm dialogForm;
	public PrizeForm prizeForm;
	/**
	 * Reused by three screens: prize distribution on the buy-in form, blind structure on the blind
	 * form and alarm on/off on tour settings. Its index must therefore be read before the next
	 * screen replaces it.
	 */
	public ChoiceItemGroup primaryChoice;
	/**
	 * Holds the add-on choice on the buy-in form, but the level-change choice (Time or Rounds) on
	 * the blind form.
	 */
	public ChoiceItemGroup addOnChoice;
	public ChoiceItemGroup reBuyChoice;
	/**
	 * The tournament being assembled. It starts with the placeholder name Custom, which
	 * showSaveForm treats as no name yet.
	 */
	public SavedState tournament;
	public BaseMidlet navigator;
	/**
	 * Every screen gets its own command objects, because commandAction identifies the screen only
	 * by which Command instance fired.
	 */
	public Command saveOkCommand = new Command("Ok", Command.OK, 10);
	public Command cancelSaveCommand = new Command("Cancel", Command.CANCEL, 10);
	public Command tourOkCommand = new Command("Ok", Command.OK, 10);
	public Command tourBackCommand = new Command("Back", Command.BACK, 10);
	public Command playersOkCommand = new Command("Ok", Command.OK, 10);
	public Command playersBackCommand = new Command("Back", Command.BACK, 10);
	public Command buyInOkCommand = new Command("Ok", Command.OK, 10);
	public Command buyInBackCommand = new Command("Back", Command.BACK, 10);
	public Command blindOkCommand = new Command("Ok", Command.OK, 10);
	public Command blindBackCommand = new Command("Back", Command.BACK, 10);
	public Command confirmOkCommand = new Command("Ok", Command.OK, 10);
	public Command confirmCancelCommand = new Command("Cancel", Command.CANCEL, 10);
	public Command duplicateOkCommand = new Command("Ok", Command.OK, 10);
	public Command clearCommand = new Command("Clear", Command.CANCEL, 10);
	
	/**
	 * Shows the first screen straight away, so navigator must be set before buildPlayersForm asks
	 * for its Display.
	 */
	public TournamentSetup(BaseMidlet initiator)
	{
		navigator = initiator;
		tournament = new SavedState("Custom");
				
		buildPlayersForm();
	}
	
	/**
	 * Dispatches on the identity of c and never consults d. Each branch assumes the form fields
	 * currently hold the screen that sent the command.
	 */
	public final void commandAction(Command c, Displayable d)
	{
		if (c == playersOkCommand)
		{
			// initial players
			int initialPlayers = 0;
			
			// read players number from text field
			String players = ((TextInput) mainForm.getItem(0)).getText();
			
			// An empty field skips parsing and leaves the player count unchanged; typing 12 calls
			// setPlayers(12).
			if (0 < players.length()) 
			{
				try
				{
					initialPlayers = Integer.parseInt(players);
					
					tournament.setPlayers(initialPlayers);
				}
				catch (NumberFormatException e)
				{
					// not a number: keep the current value, as for an empty field
				}
			}
						
			// show the buy-in form
			showBuyInForm();
		}
		else if (c == playersBackCommand)
		{
			// back to settings
			navigator.handleMessage(6, null);			
		}
		else if (c == buyInOkCommand)
		{
			// apply tournament structure 
			applyBuyIn();
			
			// show the blind settings form
			showBlindForm();
		}
		else if (c == buyInBackCommand)
		{
			// go to players form
			buildPlayersForm();
		}
		else if (c == blindOkCommand)
		{
			// On the blind form addOnChoice is the level-change group, so Time gives mode 0 and
			// Rounds gives mode 1.
			int level = addOnChoice.getSelectedIndex();
			tournament.settings.mode = level;
			
			int blind = primaryChoice.getSelectedIndex();
			// Here primaryChoice is the blind-structure group, indexed None 0, Normal 1, Turbo 2,
			// Slow 3, Deep 4.
			tournament.settings.applyType(blind);
			
			// Must come after both reads, since showTourSettings replaces primaryChoice with the
			// alarm group.
			showTourSettings();
			
			// handleBack compares previousState with this same value to return to the blind form.
			navigator.handleMessage(5, null);
		}
		else if (c == blindBackCommand)
		{
			showBuyInForm();
		}
		else if (c == tourOkCommand)
		{
			// Index 0 is the On entry, so any other selection turns the alarm off.
			tournament.alarmOn = (0 == primaryChoice.getSelectedIndex());
			
			showSaveForm();
			
			// handleBack compares previousState with this value to choose between tour settings
			// and the save form.
			navigator.handleMessage(9, null);
		}
		else if (c == tourBackCommand)
		{
			showBlindForm();
		}
		else if (c == saveOkCommand)
		{
			// get current settings 
			String tournamentName = ((TextInput) mainForm.getItem(0)).getText();
			
			// An empty name does nothing, and the save form stays on screen.
			if (0 < tournamentName.length()) 
			{
				// Assigned before the duplicate check, so a rejected name is prefilled when
				// showSaveForm reopens the save screen.
				tournament.name = tournamentName;
				Vector savedGames = new Vector();
				
				try 
				{
					RecordStore saveGames = new RecordStore("RMS_DATA3");
					// The stored list is read, extended and written back whole under the same key.
					savedGames = (Vector) saveGames.load("RMS_DATA3");
					
					boolean duplicates = false;
					
					// check if tournament with same name exists
					for (int i = 0; i < savedGames.size(); i++)
					{
						// Every stored element is cast to SavedState, so the list is expected to
						// hold only tournaments.
						SavedState savedGame = (SavedState)savedGames.elementAt(i);
						
						// Names count as duplicates only on an exact, case-sensitive match.
						if (0 == tournament.name.compareTo(savedGame.name))							
						{
							duplicates = true;
							
							showDuplicateWarning();							
						}
					}
					
					// check if we can add the tournament
					if (!duplicates)
					{
						// add to database
						savedGames.addElement(tournament);
						
						// write in persistant store
						saveGames.save(savedGames, "RMS_DATA3");					
						
						// Reached only when save did not throw, and goes to the same place as the
						// players back command.
						navigator.handleMessage(6, null);				
					}
				} 			
				catch (IOException e)
				{
					// not saved: report the storage error
					navigator.handleMessage(20, null);
				} 
			}	
		}
		else if (c == cancelSaveCommand)
		{
			// show confirm dialog
			showConfirmCancel();			
		}
		else if (c == confirmOkCommand)
		{
			// show main form
			navigator.handleMessage(6, null);
		}
		else if (c == confirmCancelCommand)
		{
			// go to previous screen					
			showSaveForm();
		}
		else if (c == duplicateOkCommand)
		{
			// go to save form
			showSaveForm();
		}
		else if (c == PrizeForm.okCommand)
		{
			// apply the new prize distribution
			prizeForm.applyDistribution(tournament.players);
			
			// Like the blind Ok path, this continues to the blind form once the prize screen is
			// done.
			showBlindForm();
			
			// cleanup
			prizeForm.releaseResources();
			prizeForm = null;						
		}
		else if (c == PrizeForm.cancelCommand)
		{
			// show the initial dialog
			showBuyInForm();
			
			// cleanup
			prizeForm.releaseResources();
			prizeForm = null;						
		}
		else if (c == clearCommand)
		{
			// On the forms carrying this command, only index 0 (the players or name field) and
			// index 4 (added cash on the buy-in form) are text inputs, so only those get a
			// backspace.
			int index = ((AppForm) Screens.getCurrent(Display.getDisplay(navigator))).getSelectedIndex();
			
			// backspace behaviour
			if ((0 == index) || 
			(4 == index)) 
				BaseMidlet.deleteBeforeCursor((TextInput) ((AppForm) Screens.getCurrent(Display.getDisplay(navigator))).getItem(index));
		}		
		
	}
	
	
	private void buildPlayersForm()
	{
		// Items go in at fixed positions that commandAction reads back by index, here item 0.
		mainForm = new AppForm("Default players", Resources.backgroundStyle7);
		
		// default player number
		String playersStr = new StringBuffer().append("Default players").append(":").toString();				
		TextInput players = new TextInput(playersStr, "", 20, TextField.NUMERIC, Resources.numberStyle);
		mainForm.addItem(players);
		
		// listen for commands
		mainForm.setCommandListener(this);
		
		if (0 == ("Symbian OS 9.1").compareTo("Nokia OS"))
		{
			playersBackCommand = new Command("Back", Command.ITEM, 10);
			mainForm.addCommand(clearCommand);					
		}		
				
		// ok command
		mainForm.addCommand(playersOkCommand);
		mainForm.addCommand(playersBackCommand);				
		
		// show form
		Screens.show(Display.getDisplay(navigator), mainForm);
	}
	
	private void showBuyInForm()
	{
		// Items go in at positions 0 to 4, and applyBuyIn and the clear command read items 0 and 4
		// by position. Inserting an item earlier would shift them.
		settingsForm = new AppForm("Buy-in", Resources.backgroundStyle7);
		
		// default buy in
		String buyInStr = new StringBuffer().append("Buy-in").append(":").toString();					
		TextInput buyIn = new TextInput(buyInStr, "", 20, TextField.NUMERIC, Resources.numberStyle);
		settingsForm.addItem(buyIn);
		
		// prize distribution choice
		String distrText = new StringBuffer().append("Initial prize distribution").append(":").toString();	
		primaryChoice = new ChoiceItemGroup(distrText, ChoiceGroup.POPUP, Resources.imageStyle);
		primaryChoice.addItem("Normal", null, Resources.popUpFieldStyle);
		primaryChoice.addItem("Flat", null, Resources.popUpFieldStyle);
		// Normal is preselected, so applyBuyIn passes type 0 unless the user changes it.
		primaryChoice.setSelected(0, true);
		settingsForm.addItem(primaryChoice);
		
		// re-buy choice
		String reBuyText = new StringBuffer().append("Re-buys").append(":").toString();	
		reBuyChoice = new ChoiceItemGroup(reBuyText, ChoiceGroup.EXCLUSIVE, Resources.chooseStyle3);
		reBuyChoice.addItem("Yes", null, Resources.chooseStyle4);
		reBuyChoice.addItem("No", null, Resources.chooseStyle4);
		// Re-buys and add-ons both default to No, index 1, which applyBuyIn turns into false.
		reBuyChoice.setSelected(1, true);
		settingsForm.addItem(reBuyChoice);		
		
		// add on choice
		String addOnText = new StringBuffer().append("Add on").append(":").toString();	
		addOnChoice = new ChoiceItemGroup(addOnText, ChoiceGroup.EXCLUSIVE, Resources.chooseStyle3);
		addOnChoice.addItem("Yes", null, Resources.chooseStyle4);
		addOnChoice.addItem("No", null, Resources.chooseStyle4);
		addOnChoice.setSelected(1, true);
		settingsForm.addItem(addOnChoice);		
		
		// added amount
		String addedCashStr = new StringBuffer().append("Added cash").append(":").toString();					
		TextInput addedCash = new TextInput(addedCashStr, null, 20, TextField.NUMERIC , Resources.numberStyle);
		settingsForm.addItem(addedCash);
		
		// listen for commands
		settingsForm.setCommandListener(this);
		
		if (0 == ("Symbian OS 9.1").compareTo("Nokia OS"))
		{
			buyInBackCommand = new Command("Back", Command.ITEM, 10);
			settingsForm.addCommand(clearCommand);					
		}				
	
		// ok command
		settingsForm.addCommand(buyInOkCommand);
		settingsForm.addCommand(buyInBackCommand);
		
		// switch context
		Screens.show(Display.getDisplay(navigator), settingsForm);
		
		// cleanup
		if (null != mainForm)
		{
			// The previous form is released only after its replacement is on screen, not before
			// the switch.
			mainForm.releaseResources();
			mainForm = null;
		}			
	}
	
	/**
	 * Reads every buy-in field into tournament.rules. It relies on settingsForm still holding the
	 * buy-in screen, so it must run before showBlindForm releases that form.
	 */
	private void applyBuyIn() 
	{
		// get current buy in
		String buy = ((TextInput) settingsForm.getItem(0)).getText();
			
		if (0 < buy.length()) 
		{
			// set buy in
			try
			{
				int buyIn = Integer.parseInt(buy);
				// Uses the player count from the previous screen, so the players step must come
				// first; a buy-in of 50 calls setUnit(50, players).
				tournament.rules.setUnit(buyIn, tournament.players);
			}
			catch (NumberFormatException e)
			{
				// not a number: keep the current value, as for an empty field
			}
		}
		
		// apply prize distribution
		int type = primaryChoice.getSelectedIndex();			
		// type is 0 for Normal and 1 for Flat.
		tournament.rules.setType(type, tournament.players);
		
		// re-buy
		tournament.rules.rebuysAllowed = (0 == reBuyChoice.getSelectedIndex()); 
		
		// add on
		tournament.rules.addOnsAllowed = (0 == addOnChoice.getSelectedIndex());			
		
		// get current added cash
		String added = ((TextInput) settingsForm.getItem(4)).getText();
				
		if (0 < added.length()) 
		{
			// set added cash
			try
			{
				int addedCash = Integer.parseInt(added);
				// Added cash goes into rules.offset as typed; an empty or non-numeric entry leaves
				// the previous offset.
				tournament.rules.offset = addedCash;
			}
			catch (NumberFormatException e)
			{
				// not a number: keep the current value, as for an empty field
			}
		}				
	}
	
	private void showBlindForm() 
	{
		// Neither group on this form gets a preselected entry, and coming back here rebuilds both
		// groups from scratch.
		mainForm = new AppForm("Blind structure", Resources.backgroundStyle4);
		
		// blind configuration
		String blindsStr = new StringBuffer().append("Initial blind structure").append(":").toString();				
		primaryChoice = new ChoiceItemGroup(blindsStr, ChoiceGroup.EXCLUSIVE, Resources.fieldStyle3);
		primaryChoice.addItem("None", null, Resources.fieldStyle2);
		primaryChoice.addItem("Normal", null, Resources.fieldStyle2);
		primaryChoice.addItem("Turbo", null, Resources.fieldStyle2);
		primaryChoice.addItem("Slow", null, Resources.fieldStyle2);	
		primaryChoice.addItem("Deep", null, Resources.fieldStyle2);
		mainForm.addItem(primaryChoice);
		
		// level choice
		String levelStr = new StringBuffer().append("Level change").append(":").toString();	
		addOnChoice = new ChoiceItemGroup(levelStr, ChoiceGroup.EXCLUSIVE, Resources.chooseStyle5);
		addOnChoice.addItem("Time", null, Resources.chooseStyle4);
		addOnChoice.addItem("Rounds", null, Resources.chooseStyle4);
		mainForm.addItem(addOnChoice);		
		
		// listen for commands
		mainForm.setCommandListener(this);
		
		// add ok command
		mainForm.addCommand(blindOkCommand);
		mainForm.addCommand(blindBackCommand);
		
		// switch context
		Screens.show(Display.getDisplay(navigator), mainForm);
		
		// cleanup
		if (null != settingsForm)
		{
			settingsForm.releaseResources();
			settingsForm = null;		
		}
	}
	
	private void showTourSettings()
	{			
		settingsForm = new AppForm("Tour settings", Resources.backgroundAltStyle);
		
		String alarmStr = new StringBuffer().append("Alarm").append(":").toString();	
		primaryChoice = new ChoiceItemGroup(alarmStr, ChoiceGroup.EXCLUSIVE, Resources.chooseStyle3);
		primaryChoice.addItem("On", null, Resources.chooseStyle4);
		primaryChoice.addItem("Off", null, Resources.chooseStyle4);
		settingsForm.addItem(primaryChoice);
			
		// listen for commands
		settingsForm.setCommandListener(this);
		
		// add ok command
		settingsForm.addCommand(tourOkCommand);
		settingsForm.addCommand(tourBackCommand);				
		
		// switch context
		Screens.show(Display.getDisplay(navigator), settingsForm);
		
		// cleanup
		if (null != mainForm)
		{
			// The blind form is freed only after the blind Ok branch has already read its choices.
			mainForm.releaseResources();
			mainForm = null;			
		}		
		
	}


	private void showSaveForm()
	{
		mainForm = new AppForm("Save", Resources.backgroundStyle3);
		
		// tournament name
		String nameStr = new StringBuffer().append("Tournament name").append(":").toString();	
		TextInput tournamentName = null;
		
		// check for custom name
		if (0 == tournament.name.compareTo("Custom"))
			tournamentName = new TextInput(nameStr, "", 20, TextField.ANY, Resources.centerNumberStyle);		
		else
			tournamentName = new TextInput(nameStr, tournament.name, 20, TextField.ANY, Resources.centerNumberStyle);					
		mainForm.addItem(tournamentName);
		
		// listen for commands
		mainForm.setCommandListener(this);
		
		if (0 == ("Symbian OS 9.1").compareTo("Nokia OS"))
		{
			cancelSaveCommand = new Command("Cancel", Command.ITEM, 10);
			mainForm.addCommand(clearCommand);					
		}		
		
		// add ok command
		mainForm.addCommand(saveOkCommand);
		mainForm.addCommand(cancelSaveCommand);
				
		// switch context
		Screens.show(Display.getDisplay(navigator), mainForm);
		
		// cleanups
		if (null != settingsForm)
		{
			settingsForm.releaseResources();
			settingsForm = null;			
		}			
	}

	/**
	 * mainForm is left untouched, so resume and handleBack still find the save form while this
	 * dialog is up. The Ok answer leaves without saving.
	 */
	private void showConfirmCancel()
	{
		// create the confirm dialog
		dialogForm = new AppForm(null, Resources.menuBackgroundStyle5);

		// add dialog text
		dialogForm.addText("Are you sure you don't want to save tournament?", Resources.bigNumberStyle);
		
		// add commands
		dialogForm.addCommand(confirmOkCommand);
		dialogForm.addCommand(confirmCancelCommand);
		
		//listen for commands
		dialogForm.setCommandListener(this);
				
		// switch context
		Screens.show(Display.getDisplay(navigator), dialogForm);
	}

	/**
	 * Has a single Ok command, which reopens the save form with the rejected name filled in.
	 */
	private void showDuplicateWarning()	
	{
		// create the warning dialog
		dialogForm = new AppForm(null, Resources.menuBackgroundStyle5);

		// add dialog text
		dialogForm.addText("Tournament with the same name already exist in database.", Resources.bigNumberStyle);
		
		// add ok command
		dialogForm.addCommand(duplicateOkCommand);
		
		//listen for commands
		dialogForm.setCommandListener(this);
				
		// switch context
		Screens.show(Display.getDisplay(navigator), dialogForm);		
	}
	
	
	/**
	 * Prefers mainForm over settingsForm and never restores a dialog, so an open confirm or
	 * warning gives way to the save form behind it. With neither form alive it sends message 20,
	 * the same one sent on a storage error.
	 */
	public final void resume()
	{
		// check which form is available
		// and show it
		if (null != mainForm)
			Screens.show(Display.getDisplay(navigator), mainForm);
		else if (null != settingsForm)
			Screens.show(Display.getDisplay(navigator), settingsForm);
		else
			navigator.handleMessage(20, null);
	}
	
	/**
	 * Compares message with back. Under previousState 9 any other text reopens the save form, and
	 * under 5 any other text does nothing. Every other state redisplays the current form as resume
	 * does.
	 */
	public final void handleBack(String message) 
	{
		// check the message
		if (navigator.previousState == 9)
		{
			// check the commands
			if (0 == message.compareTo("back"))			
				showTourSettings();
			else
				showSaveForm();
		} 
		// check the screen we came from
		else if (navigator.previousState == 5)
		{
			// check the commands
			if (0 == message.compareTo("back"))			
				showBlindForm();
		}    		
		// handle menu
		else
		{	
			// check which form is available
			// and show it
			if (null != mainForm)
				Screens.show(Display.getDisplay(navigator), mainForm);
			else if (null != settingsForm)
				Screens.show(Display.getDisplay(navigator), settingsForm);
			else
				navigator.handleMessage(20, null);			
		}
			
	}	
	
	/**
	 * Each field is freed and set to null, so a second call finds nothing more to release.
	 */
	public final void release()
	{
		// clean up
		if (null != mainForm)
		{
			mainForm.releaseResources();
			mainForm = null;
		}
		
		if (null != settingsForm)
		{
			settingsForm.releaseResources();
			settingsForm = null;
		}
		
		if (null != primaryChoice)
		{
			primaryChoice.release();
			primaryChoice = null;
		}
		
		if (null != addOnChoice)
		{
			addOnChoice.release();
			addOnChoice = null;
		}
		
		if (null != reBuyChoice)
		{
			reBuyChoice.release();
			reBuyChoice = null;
		}
		
		if (null != prizeForm)
		{
			prizeForm.releaseResources();
			prizeForm = null;
		}
	}
}
