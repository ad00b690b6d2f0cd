/*
 * Prepares an alarm sound once at construction and plays it each time the timer fires. The
 * constructor tries bundled MP3, WAV and MIDI resources in that order and keeps the first one a
 * Player accepts; soundType records that MIME type, or "alert" when none loaded. run either starts
 * that Player or plays the system alert sound four times.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class AlarmTask extends TimerTask {
    public MIDlet midlet;
    public Player player;
    public TimedAlert alertItem;
    public AlertType alertType;
    public String soundType;

    public AlarmTask(MIDlet midlet) {
        this.midlet = midlet;
        // The first loadSound that returns true leaves player prefetched and soundType set, so
        // construction stops there.
        if (loadSound("/alarm.mp3", "audio/mpeg")) {
            return;
        }
        if (loadSound("/alarm.wav", "audio/x-wav")) {
            return;
        }
        if (loadSound("/alarm.mid", "audio/midi")) {
            return;
        }
        // Fallback when no sound resource loads: an alert is shown, alertType is kept for system
        // sounds, and soundType "alert" selects that path in run.
        this.alertItem = new TimedAlert(null, null, null, AlertType.ALARM);
        this.alertItem.timeoutMillis = -2;
        Screens.showAlert(Display.getDisplay(this.midlet), this.alertItem);
        this.alertItem.alertType = AlertType.INFO;
        this.alertType = this.alertItem.alertType;
        this.soundType = "alert";
    }

    /**
     * Returns true only with player prefetched and positioned at 4000 ms; on a media or I/O
     * failure any half-built player is closed and cleared, so run never starts it.
     */
    private boolean loadSound(String resourcePath, String mimeType) {
        InputStream in = null;
        try {
            if ((in = getClass().getResourceAsStream(resourcePath)) == null) {
                return false;
            }
            this.player = Manager.createPlayer(in, mimeType);
            this.player.prefetch();
            this.player.setMediaTime(4000L);
            this.soundType = mimeType;
            return true;
        } catch (MediaException je) {
        } catch (IOException jje) {
        }
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
        try {
            in.close();
        } catch (IOException jje) {
        }
        return false;
    }

    public final void run() {
        // Any soundType other than "alert" means a Player was loaded.
        if (0 != this.soundType.compareTo("alert")) {
            try {
                if (this.player != null) {
                    this.player.start();
                }
            } catch (MediaException je) {
            }
            return;
        }
        // Four beeps separated by busy-wait gaps of 500, 300 and 100 ms, which hold the timer
        // thread for about 900 ms.
        this.alertType.playSound(Display.getDisplay(this.midlet));
        long t = System.currentTimeMillis();
        while (System.currentTimeMillis() - t < 500) {
        }

        this.alertType.playSound(Display.getDisplay(this.midlet));
        t = System.currentTimeMillis();
        while (System.currentTimeMillis() - t < 300) {
        }

        this.alertType.playSound(Display.getDisplay(this.midlet));
        t = System.currentTimeMillis();
        while (System.currentTimeMillis() - t < 100) {
        }

        this.alertType.playSound(Display.getDisplay(this.midlet));
        System.currentTimeMillis();
    }
}
