/*
 * Shows the trial and registration screen, checks an entered numeric code, and keeps the outcome
 * in a RecordStore named "RMS_DATA2" as a Long expiry time in milliseconds. The constructor loads
 * that expiry and shows either the days left or that the trial has ended. commandAction checks the
 * code, may write a new expiry, and shows a result screen. The result screen's OK, and Cancel, go
 * to screen 0 while the stored expiry is still in the future; otherwise failed OK returns to the
 * register form and Cancel ends the MIDlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class RegistrationForm implements CommandListener
{
    public BaseMidlet midlet;
    
    public Command okCommand             = new Command("Ok",       Command.OK,   10);
    public Command cancelCommand         = new Command("Cancel",   Command.CANCEL,   10);

    
    public AppForm registerForm;
    public AppForm resultForm;
    /**
     * Expiry in milliseconds since the epoch; a successful registration stores 0.
     */
    private Long trialExpiry;
    public Command okAcceptedCommand     = new Command("Ok",  Command.OK,   10);
    public Command okFailedCommand       = new Command("Ok",  Command.OK,   10);
    
    

    public RegistrationForm(BaseMidlet mid)
    {
        
        midlet=mid;
        
        long currentTime=System.currentTimeMillis();

        registerForm=new AppForm("Register",Resources.backgroundStyle3);
        trialExpiry=null;

       try
        {
            // An IOException while loading is ignored.
            RecordStore trialExpiryStore=new RecordStore("RMS_DATA2");
           trialExpiry=(Long)trialExpiryStore.load("RMS_DATA2");
        }
        
        catch(IOException ex){  }

        

        if(trialExpiry>currentTime)
        {
            // Milliseconds are turned into whole days and 1 is added, so 1 ms left shows 1 day and
            // exactly 2 days left shows 3.
            long left=((trialExpiry-currentTime)/1000/60/60/24)+1;
            TextLabel end=new TextLabel("Trial period left:",String.valueOf(left)+"days",Resources.centerStyle4);
            registerForm.addItem(end);
        }
        
        else
        {
            TextLabel end=new TextLabel("Trial period ended",null,Resources.centerStyle4);
            registerForm.addItem(end);
        }
        String questionStr="Enter registration code"+":";
        // The input is the form's second item, at index 1, which is what commandAction reads.
        TextInput regcode=new TextInput(questionStr,"",20,TextField.NUMERIC,Resources.centerNumberStyle);
        registerForm.addItem(regcode);

        

        


       
        registerForm.setCommandListener(this);

       
        registerForm.addCommand(okCommand);
        registerForm.addCommand(cancelCommand);
        Screens.show(Display.getDisplay(mid),registerForm);
    
    }

    private void showResult(boolean success)
    {
        resultForm=new AppForm(null,Resources.menuBackgroundStyle5);
        if(success)
        {
             resultForm.addText("Registration code accepted",Resources.bigNumberStyle);
            
            resultForm.addCommand(okAcceptedCommand);
        }
        else
        {
            resultForm.addText("Wrong registration code"+"\n\n"+"Regarding problems with registration code contact: support@app.example",Resources.bigNumberStyle);
            resultForm.addCommand(okFailedCommand);
        }
        resultForm.setCommandListener(this);
        Screens.show(Display.getDisplay(midlet),resultForm);    
    }

 
    public final void commandAction(Command c,Displayable d)
    {
        //check entered registration code
        if(c==okCommand)
        {
            TextInput regcode=(TextInput)registerForm.getItem(1);
            
            boolean registrationCodeAccepted=false;
            
            if(regcode.getText()!=null)
            {
               
                long currentTime=System.currentTimeMillis();

                long registrationCodeLong=0;

                //get registration code
                String registrationCodeStr="000";
                // The entered number is divided by 3 with integer division; non-numeric or
                // overflowing text keeps "000", which then fails the length test.
                try{registrationCodeLong=(Long.parseLong(regcode.getText()))/3;
                    registrationCodeStr=String.valueOf(registrationCodeLong);}
                catch(NumberFormatException ex)
                {
                    registrationCodeStr="000";
                }
                

                
                
                
                
                //if regcode length ==10
                //if unscrambled first 3 numbers are 259
                //next 4 numbers must be greater than current time in 5-day units,
                //last 3 numbers must match the check suffix; then accept and store expiry 0
                if(registrationCodeStr.length()==10)
                {
                String registrationCodeStrScrambled=registrationCodeStr;
                // The 10-digit quotient is reordered by unscramble before its parts are checked.
                registrationCodeStr=unscramble(registrationCodeStrScrambled);
                
                 if(0==registrationCodeStr.substring(0,3).compareTo("259"))
                    {


                        // Characters 3 to 6 of the reordered string form the extension value.
                        long extension=Long.parseLong((registrationCodeStr.substring(3,7)));

                        if(extension>((currentTime)/432000000))
                        {
                            // The last three characters must equal getCheckSuffix.
                            if(0==registrationCodeStr.substring(7,10).compareTo(getCheckSuffix()))
                            {
                            
                            // A save failure is ignored, and the code is still reported as
                            // accepted.
                            trialExpiry=new Long(0L);
                            try
                             {
                                 RecordStore trialExpiryStore=new RecordStore("RMS_DATA2");
                                 trialExpiryStore.save(trialExpiry,"RMS_DATA2");
                             }
                                
                             catch(IOException ex){  }
                            registrationCodeAccepted = true;
                            }
                            
                            else
                            {
                                registrationCodeAccepted = false;
                            }
                            
                        }
                        
                        else
                        {
                            registrationCodeAccepted = false;
                        }
                        
                    }
                 
                //extension code: prolong trial period by 15 days
                else if(0==regcode.getText().compareTo(Long.toString(161363925L)))
                    {
                    {                        
                            
                            // The last factor is a long, so 15*24*60*60 (1,296,000) is widened
                            // before multiplying by 1000 and gives 1,296,000,000 ms.
                            trialExpiry=new Long(currentTime+15*24*60*60*1000L);
                            try
                             {
                                 RecordStore trialExpiryStore=new RecordStore("RMS_DATA2");
                                 trialExpiryStore.save(trialExpiry,"RMS_DATA2");
                             }
                                
                             catch(IOException ex){  }
                            registrationCodeAccepted = false;
                            
                            
                            
                    }}
                
                else
                    registrationCodeAccepted = false;
                }
            
            }
            showResult(registrationCodeAccepted);    
            
            
        }
       
        
        else if(c==okAcceptedCommand)
            midlet.handleMessage(0,null);
        
        else if(c==okFailedCommand)
        {
            // Stays on the register form only when the trial has run out.
            long currentTime=System.currentTimeMillis();
                               
            //check if trial period not expired
            if(trialExpiry>currentTime)
                midlet.handleMessage(0,null);
            else
            Screens.show(Display.getDisplay(midlet),registerForm);
            
        }
            
        
        else if(c==cancelCommand)
                    {
                
                        long currentTime=System.currentTimeMillis();
                               
                        //check if trial period not expired
                        if(trialExpiry>currentTime)
                            midlet.handleMessage(0,null);
                        else
                        {
                            //exit midlet
                             midlet.notifyDestroyed();
                        }
            
                    }

        
    }
  
    private static String getCheckSuffix()
    {
        String checkString="730";
        
        return(checkString);
    }
        
        
    /**
     * Reorders ten characters by a fixed permutation; "0123456789" becomes "1470369258". The input
     * must be at least 10 characters long, which the caller checks first.
     */
    private static String unscramble(String registrationCodeStr)
    {
        char[] scrambleStr1=new char[10];
        scrambleStr1[0]=registrationCodeStr.charAt(1);
        scrambleStr1[1]=registrationCodeStr.charAt(4);
        scrambleStr1[2]=registrationCodeStr.charAt(7);
        scrambleStr1[3]=registrationCodeStr.charAt(0);
        scrambleStr1[4]=registrationCodeStr.charAt(3);
        scrambleStr1[5]=registrationCodeStr.charAt(6);
        scrambleStr1[6]=registrationCodeStr.charAt(9);
        scrambleStr1[7]=registrationCodeStr.charAt(2);
        scrambleStr1[8]=registrationCodeStr.charAt(5);
        scrambleStr1[9]=registrationCodeStr.charAt(8);
        
        return(String.valueOf(scrambleStr1));
    }
    
    
    /**
     * Releases both forms but leaves their fields set.
     */
    public final void releaseForms()
    {
        if(null!=registerForm)
            registerForm.releaseResources();
        if(null!=resultForm)
            resultForm.releaseResources();
    }
  
}
