import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SavedState implements Persistable
{
    public String name;
    public boolean enabled;
    private int count;
    public int index;
    
    public BlindSchedule settings;
    public Distribution rules;


    private PuzzleState stats;           
           
    public SavedState(String Name)
        {
            name=Name;
            index=0;
            enabled=false;
            count=0;
                    
            settings=new BlindSchedule(1);
            rules=new Distribution(0,index);
            stats=new PuzzleState(index,settings.startChips,settings.getSmallBlind(1));
            
            
        }

    public  SavedState(String Name,int setClass,int clocks,int aStack,boolean ena,int numberOfUsers,int clockTime)
    {
            name=Name;
            index=setClass;
            enabled=ena;
            count=numberOfUsers;
                    
            settings=new BlindSchedule(aStack,clockTime);
            rules=new Distribution(clocks,index);
            stats=new PuzzleState(index,settings.startChips,settings.getSmallBlind(1));
    }

    public  SavedState(String Name,int setClass,Distribution newRules,BlindSchedule newSettings,boolean ena,int numberOfUsers)
    {
            name=Name;
            index=setClass;
            enabled=ena;
            count=numberOfUsers;
                    
            settings=newSettings;
            rules=newRules;
            stats=new PuzzleState(index,settings.startChips,settings.getSmallBlind(1));
    }

        
   
    public final void setIndex(int newIndex)
    {
           index=newIndex;
           rules.refresh(index);
    }

    public final PuzzleState toStats()
    {
            stats.multiplier=settings.getSmallBlind(1);
            stats.unit=index;
            stats.target=settings.startChips;

            return(stats);
    }

    public SavedState()
    {
        //for serialization
    }
    
    public final void readFrom(DataInputStream in)throws IOException
    {
        enabled=in.readBoolean();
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
        index=in.readInt();
        if(in.readBoolean())
        {
            rules=new Distribution();
            rules.readFrom(in);
        }
    }

    public final void writeTo(DataOutputStream out)throws IOException
    {
        out.writeBoolean(enabled);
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
        out.writeInt(index);
        if(rules!=null)
        {
            out.writeBoolean(true);
            rules.writeTo(out);
        }
        else
            out.writeBoolean(false);
    }


   
}
