/*
 * Runs the app's once-a-minute housekeeping and prayer alerts on a background thread. The loop
 * sleeps five seconds at a time and compares the current minute number with lastTickTime on the
 * canvas, so the minute work runs once per minute and up to five seconds late. That work repaints,
 * refreshes the clock fields and counts down idleCounter. It then checks each of the six prayer
 * times against its reminder offset. On a match, alertKind picks one of: a sound played once, a
 * looped sound, vibration, a packaged MP3 or an MP3 on the memory card, and a missing file ends in
 * a warning Alert. State is shared with MainCanvas through its static fields and a few fields of
 * the canvas instance.
 */
package BelviTec;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

/**
 * Keeps no state of its own apart from the canvas; what it computes is written back to MainCanvas,
 * where the screen and the tests read it.
 */
class ClockThread extends Thread
{
    /**
     * Only stores the canvas; the caller must still call start() to begin the loop.
     */
    ClockThread(final MainCanvas canvas)
    {
        mainCanvas = canvas;
    }

    /**
     * The loop has no break or return; each pass is one five-second wake.
     */
    public void run()
    {
        while (true)
        {
            try
            {
                // The five-second step bounds how late the minute work can run; an interrupt or
                // other exception from sleep is ignored and the pass goes on.
                sleep(5000L);
            }
            catch (Exception e) { }

            // lastTickTime holds the last whole minute handled, so this block runs at most once per minute.
            if (System.currentTimeMillis() / 60000L != mainCanvas.lastTickTime)
            {
                // Storing the minute number (epoch milliseconds / 60000) makes later wakes in the
                // same minute skip this block. Setting lastTickTime to any other value, as the
                // tests do with 0, makes the next wake run it.
                mainCanvas.lastTickTime = System.currentTimeMillis() / 60000L;
                MainCanvas.showSummary = true;
                mainCanvas.repaint();
                // Runs before hour, minute, dayOfMonth and month are read below, so the checks use
                // the values left by this call.
                MainCanvas.refreshTime();
                // idleCounter counts down once per minute until it reaches zero.
                if (MainCanvas.idleCounter != 0) MainCanvas.idleCounter--;
                // Cleared every minute so that a match from an earlier minute does not fire again;
                // it only becomes 1 inside the loop below.
                MainCanvas.alertDue = 0;
                // alertNowMinutes is the current time of day in minutes, e.g. 13:05 gives 785.
                mainCanvas.alertNowMinutes = 60 * MainCanvas.hour + MainCanvas.minute;

                // Walks the prayer indices 0..5, so reminderMinutes and alertKinds need at least
                // six entries; alertPrayerTime and alertPrayerMinutes keep the values of index 5
                // after the loop.
                for (int prayer = 0; prayer < 6; prayer++)
                {
                    // formatPrayerTime must return a time string in "HH:MM" form, since hours are read from
                    // positions 0..1 and minutes from 3..4.
                    mainCanvas.alertPrayerTime = MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, prayer);
                    // Example: "05:42" gives 60 * 5 + 42 = 342. With a reminder of 10 the check
                    // below matches when alertNowMinutes is 332, at 05:32; a reminder of 0 matches
                    // at the prayer time itself.
                    mainCanvas.alertPrayerMinutes = 60 * Integer.parseInt(mainCanvas.alertPrayerTime.substring(0, 2)) + Integer.parseInt(mainCanvas.alertPrayerTime.substring(3, 5));
                    // Fires when now is exactly reminderMinutes[prayer] minutes before time prayer, with alertKinds[prayer]
                    // choosing the alert kind. If several match, the last one wins.
                    if (prayer == 0 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[0])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[0];
                    }
                    if (prayer == 1 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[1])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[1];
                    }
                    if (prayer == 2 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[2])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[2];
                    }
                    if (prayer == 3 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[3])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[3];
                    }
                    if (prayer == 4 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[4])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[4];
                    }
                    if (prayer == 5 && mainCanvas.alertNowMinutes == mainCanvas.alertPrayerMinutes - MainCanvas.reminderMinutes[5])
                    {
                        MainCanvas.alertDue = 1;
                        mainCanvas.alertKind = MainCanvas.alertKinds[5];
                    }
                }
                // At most one alert is raised per minute, with the kind left by the last match. A
                // kind that matches no branch below, such as 0, plays nothing but still reaches
                // the screen switch at the end.
                if (MainCanvas.alertDue == 1)
                {
                    // volume must be a numeric string; it sets the level of every sound player
                    // below.
                    MainCanvas.alertVolume = Integer.parseInt(MainCanvas.volume);
                    // Kind 1 plays the packaged AMR clip once, kind 2 loops the packaged WAV, kind
                    // 3 vibrates, kinds 4..8 play packaged MP3s and kinds 9 or more play an MP3
                    // from the memory card.
                    if (mainCanvas.alertKind == 1)
                    {
                        try
                        {
                            MainCanvas.player = Manager.createPlayer(getClass().getResourceAsStream("/BelviTec/azan.amr"), "audio/amr");
                            // realize must come before getControl, since an unrealized player
                            // offers no controls; the level is set before prefetch and start so
                            // playback begins at alertVolume.
                            MainCanvas.player.realize();
                            MainCanvas.volumeControl = (VolumeControl)MainCanvas.player.getControl("VolumeControl");
                            MainCanvas.volumeControl.setMute(false);
                            MainCanvas.volumeControl.setLevel(MainCanvas.alertVolume);
                            MainCanvas.player.prefetch();
                            MainCanvas.player.start();
                            // Set only after start returns, so an exception above leaves
                            // soundPlaying as it was; the tests wait on this flag to see that
                            // sound began.
                            MainCanvas.soundPlaying = true;
                        }
                        catch (MediaException er) { }
                        catch (IOException err) { }
                    }
                    else if (mainCanvas.alertKind == 2)
                    {
                        try
                        {
                            MainCanvas.player = Manager.createPlayer(getClass().getResourceAsStream("/BelviTec/alarm.wav"), "audio/x-wav");
                            MainCanvas.player.realize();
                            MainCanvas.volumeControl = (VolumeControl)MainCanvas.player.getControl("VolumeControl");
                            MainCanvas.volumeControl.setMute(false);
                            MainCanvas.volumeControl.setLevel(MainCanvas.alertVolume);
                            MainCanvas.player.prefetch();
                            // Plays the clip five times; the count has to be set before start,
                            // because the Player API refuses it once the player is started.
                            MainCanvas.player.setLoopCount(5);
                            MainCanvas.player.start();
                            MainCanvas.soundPlaying = true;
                        }
                        catch (MediaException er) { }
                        catch (IOException err) { }
                    }
                    else if (mainCanvas.alertKind == 3)
                    {
                        try
                        {
                            // Vibrates for 30000 ms, 30 seconds. This branch leaves soundPlaying unchanged.
                            Display.getDisplay(CepVakitMidlet.instance).vibrate(30000);
                        }
                        catch (Exception err) { }
                    }
                    else if (mainCanvas.alertKind >= 4 && mainCanvas.alertKind <= 8)
                    {
                        try
                        {
                            // Kinds 4..8 play the packaged files cv1.mp3..cv5.mp3. A missing file gives a
                            // null stream, which createPlayer would refuse with IllegalArgumentException.
                            InputStream sound = getClass().getResourceAsStream(new StringBuffer().append("/cv").append(mainCanvas.alertKind - 3).append(".mp3").toString());
                            if (sound == null) throw new IOException();
                            MainCanvas.player = Manager.createPlayer(sound, "audio/mpeg");
                            MainCanvas.player.realize();
                            MainCanvas.volumeControl = (VolumeControl)MainCanvas.player.getControl("VolumeControl");
                            MainCanvas.volumeControl.setMute(false);
                            MainCanvas.volumeControl.setLevel(MainCanvas.alertVolume);
                            MainCanvas.player.prefetch();
                            MainCanvas.player.start();
                            MainCanvas.soundPlaying = true;
                        }
                        catch (MediaException mee) { }
                        catch (IOException err)
                        {
                            // Reached when the resource is missing; the text names the file from
                            // alertKind - 3, e.g. kind 4 gives cv1.mp3. FOREVER keeps the warning
                            // up until the user dismisses it.
                            Alert ax = new Alert("Uyarı", new StringBuffer().append("Uygulama paketi içersinde cv").append(mainCanvas.alertKind - 3).append(".mp3 dosyası bulunamadı !").toString(), null, AlertType.WARNING);
                            ax.setTimeout(Alert.FOREVER);
                            Display.getDisplay(CepVakitMidlet.instance).setCurrent(ax);
                        }
                    }
                    else if (mainCanvas.alertKind >= 9)
                    {
                        try
                        {
                            // Ensures dataDirectory ends in "/" before the file name is appended; an
                            // empty one becomes "/".
                            if (!MainCanvas.dataDirectory.endsWith("/"))
                                    MainCanvas.dataDirectory = new StringBuffer().append(MainCanvas.dataDirectory).append("/").toString();
                            MainCanvas.player = Manager.createPlayer(new StringBuffer().append("file:///").append(MainCanvas.dataDirectory).append("cv").append(mainCanvas.alertKind - 8).append(".mp3").toString());
                            MainCanvas.player.realize();
                            MainCanvas.volumeControl = (VolumeControl)MainCanvas.player.getControl("VolumeControl");
                            MainCanvas.volumeControl.setMute(false);
                            MainCanvas.volumeControl.setLevel(MainCanvas.alertVolume);
                            MainCanvas.player.prefetch();
                            MainCanvas.player.start();
                            MainCanvas.soundPlaying = true;
                        }
                        catch (MediaException mee) { }
                        catch (IOException err)
                        {
                            // An IOException from createPlayer, such as for a missing file, lands
                            // here; the name uses alertKind - 8 like the URL above.
                            Alert ax = new Alert("Uyarı", new StringBuffer().append("Dosya bulunamadı. Hafıza kartınızın ana dizininde 'cv").append(mainCanvas.alertKind - 8).append(".mp3' isimli dosyanın bulunduğundan emin olun !").toString(), null, AlertType.WARNING);
                            ax.setTimeout(Alert.FOREVER);
                            Display.getDisplay(CepVakitMidlet.instance).setCurrent(ax);
                        }
                    }
                    // Switches to the main screen only when both flags allow it, after any alert
                    // above was shown.
                    if (!CepVakitMidlet.running && MainCanvas.tasbihHidden)
                    {
                        // When this runs it also replaces any warning Alert set just above, which
                        // is why the missing-file test clears tasbihHidden to keep its warnings on
                        // screen.
                        Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainScreen);
                    }
                }
            }
        }
    }

    /**
     * The canvas whose own fields (lastTickTime, alertKind and the alert time values) this thread
     * writes; the rest of the shared state is static on MainCanvas.
     */
    private final MainCanvas mainCanvas;
}
