/*
 * Holds a persistable tournament record: a name, an alarm flag, player and user counts, a
 * BlindSchedule, a Distribution, and the PuzzleState used by the chip calculator. Each constructor
 * builds the schedule and distribution first, then derives the PuzzleState from the player count,
 * the schedule's starting chips and its first-level small blind. toStats refreshes those three
 * fields on the shared PuzzleState before returning it. writeTo and readFrom use the same field
 * order, writing a boolean flag before each nested object that may be null.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedState implements Persistable
{
    public String name;
    public boolean alarmOn;
    /**
     * Filled from numberOfUsers and persisted.
     */
    private int count;
    public int players;
    
    public BlindSchedule settings;
    public Distribution rules;


    /**
     * The same object is returned by each toStats call, so a caller such as ChipSetForm edits this
     * record's state directly.
     */
    private PuzzleState stats;           
           
    public SavedState(String name)
        {
            this.name=name;
            players=0;
            alarmOn=false;
            count=0;
                    
            settings=new BlindSchedule(1);
            rules=new Distribution(0,players);
            // Built after settings because it reads the starting chips and the first small blind.
            stats=new PuzzleState(players,settings.startChips,settings.getSmallBlind(1));
            
            
        }

    public  SavedState(String name,int players,int buyIn,int blindType,boolean alarmOn,int numberOfUsers,int levelMode)
    {
            this.name=name;
            this.players=players;
            this.alarmOn=alarmOn;
            count=numberOfUsers;
                    
            settings=new BlindSchedule(blindType,levelMode);
            rules=new Distribution(buyIn,players);
            stats=new PuzzleState(players,settings.startChips,settings.getSmallBlind(1));
    }

    public  SavedState(String name,int players,Distribution newRules,BlindSchedule newSettings,boolean alarmOn,int numberOfUsers)
    {
            this.name=name;
            this.players=players;
            this.alarmOn=alarmOn;
            count=numberOfUsers;
                    
            settings=newSettings;
            rules=newRules;
            stats=new PuzzleState(players,settings.startChips,settings.getSmallBlind(1));
    }

        
   
    /**
     * Updates the distribution but not the state; toStats picks up the new player count on its
     * next call.
     */
    public final void setPlayers(int newPlayers)
    {
           players=newPlayers;
           rules.refresh(players);
    }

    public final PuzzleState toStats()
    {
            // Each call overwrites these three fields, so tournament values typed into the state
            // are replaced by the saved ones the next time toStats runs.
            stats.multiplier=settings.getSmallBlind(1);
            stats.unit=players;
            stats.target=settings.startChips;

            return(stats);
    }

    /**
     * Fields stay at defaults until readFrom fills them.
     */
    public SavedState()
    {
        //for serialization
    }
    
    public final void readFrom(DataInputStream in)throws IOException
    {
        alarmOn=in.readBoolean();
        // Each nested object is read only if its flag is true, so a record written with a null
        // object reads back null.
        if(in.readBoolean())
        {
            settings=new BlindSchedule();
            settings.readFrom(in);
        }
        if(in.readBoolean())
        {
            stats=new PuzzleState();
            stats.readFrom(in);
        }
        name=(String)Serializer.read(in);
        count=in.readInt();
        players=in.readInt();
        if(in.readBoolean())
        {
            rules=new Distribution();
            rules.readFrom(in);
        }
    }

    public final void writeTo(DataOutputStream out)throws IOException
    {
        // The order must match readFrom exactly: alarm, schedule, state, name, count, players,
        // distribution.
        out.writeBoolean(alarmOn);
        if(settings!=null)
        {
            out.writeBoolean(true);
            settings.writeTo(out);
        }
        else
            out.writeBoolean(false);
        if(stats!=null)
        {
            out.writeBoolean(true);
            stats.writeTo(out);
        }
        else
            out.writeBoolean(false);
        Serializer.write(name,out);
        out.writeInt(count);
        out.writeInt(players);
        if(rules!=null)
        {
            out.writeBoolean(true);
            rules.writeTo(out);
        }
        else
            out.writeBoolean(false);
    }


   
}
