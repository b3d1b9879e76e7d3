package BelviTec;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

/**
 * Background loop that checks the clock every 5 seconds and does the per-minute work once each
 * minute changes.
 */
class MainCanvas$1 extends Thread
{
    MainCanvas$1(final MainCanvas canvas)
    {
        mainCanvas = canvas;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                sleep(5000L);
            }
            catch (Exception e) { }

            // t9 holds the last whole minute handled, so this block runs at most once per minute.
            if (System.currentTimeMillis() / 60000L != mainCanvas.t9)
            {
                mainCanvas.t9 = System.currentTimeMillis() / 60000L;
                MainCanvas.refresh = true;
                mainCanvas.repaint();
                MainCanvas.d4();
                // h6 counts down once per minute until it reaches zero.
                if (MainCanvas.h6 != 0) MainCanvas.h6--;
                MainCanvas.t8 = 0;
                // t3 is the current time of day in minutes, e.g. 13:05 gives 785.
                mainCanvas.t3 = 60 * MainCanvas.saat + MainCanvas.dk;

                for (int t1 = 0; t1 < 6; t1++)
                {
                    // d7 must return a time string in "HH:MM" form, since hours are read from
                    // positions 0..1 and minutes from 3..4.
                    mainCanvas.t4 = MainCanvas.d7(MainCanvas.gun, MainCanvas.ay, t1);
                    mainCanvas.t5 = 60 * Integer.parseInt(mainCanvas.t4.substring(0, 2)) + Integer.parseInt(mainCanvas.t4.substring(3, 5));
                    // Fires when now is exactly k1[t1] minutes before time t1, with k0[t1]
                    // choosing the alert kind. If several match, the last one wins.
                    if (t1 == 0 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[0])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[0];
                    }
                    if (t1 == 1 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[1])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[1];
                    }
                    if (t1 == 2 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[2])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[2];
                    }
                    if (t1 == 3 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[3])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[3];
                    }
                    if (t1 == 4 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[4])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[4];
                    }
                    if (t1 == 5 && mainCanvas.t3 == mainCanvas.t5 - MainCanvas.k1[5])
                    {
                        MainCanvas.t8 = 1;
                        mainCanvas.t6 = MainCanvas.k0[5];
                    }
                }
                if (MainCanvas.t8 == 1)
                {
                    // g3 must be a numeric string; it sets the volume for every sound player
                    // below.
                    MainCanvas.t7 = Integer.parseInt(MainCanvas.g3);
                    if (mainCanvas.t6 == 1)
                    {
                        try
                        {
                            MainCanvas.p1 = Manager.createPlayer(getClass().getResourceAsStream("/BelviTec/azan.amr"), "audio/amr");
                            MainCanvas.p1.realize();
                            MainCanvas.vc = (VolumeControl)MainCanvas.p1.getControl("VolumeControl");
                            MainCanvas.vc.setMute(false);
                            MainCanvas.vc.setLevel(MainCanvas.t7);
                            MainCanvas.p1.prefetch();
                            MainCanvas.p1.start();
                        }
                        catch (MediaException er) { }
                        catch (IOException err) { }
                        MainCanvas.k4 = true;
                    }
                    else if (mainCanvas.t6 == 2)
                    {
                        try
                        {
                            MainCanvas.p1 = Manager.createPlayer(getClass().getResourceAsStream("/BelviTec/alarm.wav"), "audio/x-wav");
                            MainCanvas.p1.realize();
                            MainCanvas.vc = (VolumeControl)MainCanvas.p1.getControl("VolumeControl");
                            MainCanvas.vc.setMute(false);
                            MainCanvas.vc.setLevel(MainCanvas.t7);
                            MainCanvas.p1.prefetch();
                            // The alarm sound alone is looped; the other sounds play once.
                            MainCanvas.p1.setLoopCount(5);
                            MainCanvas.p1.start();
                        }
                        catch (MediaException er) { }
                        catch (IOException err) { }
                        MainCanvas.k4 = true;
                    }
                    else if (mainCanvas.t6 == 3)
                    {
                        try
                        {
                            // Vibrates for 30000 ms, 30 seconds. This branch leaves k4 unchanged.
                            Display.getDisplay(CepVakitMidlet.instance).vibrate(30000);
                        }
                        catch (Exception err) { }
                    }
                    else if (mainCanvas.t6 >= 4 && mainCanvas.t6 <= 8)
                    {
                        try
                        {
                            // Kinds 4..8 play the packaged files cv1.mp3..cv5.mp3.
                            MainCanvas.p1 = Manager.createPlayer(getClass().getResourceAsStream(new StringBuffer().append("/cv").append(mainCanvas.t6 - 3).append(".mp3").toString()), "audio/mpeg");
                            MainCanvas.p1.realize();
                            MainCanvas.vc = (VolumeControl)MainCanvas.p1.getControl("VolumeControl");
                            MainCanvas.vc.setMute(false);
                            MainCanvas.vc.setLevel(MainCanvas.t7);
                            MainCanvas.p1.prefetch();
                            MainCanvas.p1.start();
                        }
                        catch (MediaException mee) { }
                        catch (IOException err)
                        {
                            Alert ax = new Alert("Uyarı", new StringBuffer().append("Uygulama paketi içersinde cv").append(mainCanvas.t6 - 3).append(".mp3 dosyası bulunamadı !").toString(), null, AlertType.WARNING);
                            // A timeout of -2 is Alert.FOREVER, so the alert stays until the user
                            // dismisses it.
                            ax.setTimeout(-2);
                            Display.getDisplay(CepVakitMidlet.instance).setCurrent(ax);
                        }
                        MainCanvas.k4 = true;
                    }
                    else if (mainCanvas.t6 >= 9)
                    {
                        try
                        {
                            // Ensures dizin ends in "/" before the file name is appended; this
                            // assumes dizin is not empty.
                            if (!"/".equals(MainCanvas.dizin.substring(MainCanvas.dizin.length() - 1, MainCanvas.dizin.length())))
                                    MainCanvas.dizin = new StringBuffer().append(MainCanvas.dizin).append("/").toString();
                            MainCanvas.p1 = Manager.createPlayer(new StringBuffer().append("file:///").append(MainCanvas.dizin).append("cv").append(mainCanvas.t6 - 8).append(".mp3").toString());
                            MainCanvas.p1.realize();
                            MainCanvas.vc = (VolumeControl)MainCanvas.p1.getControl("VolumeControl");
                            MainCanvas.vc.setMute(false);
                            MainCanvas.vc.setLevel(MainCanvas.t7);
                            MainCanvas.p1.prefetch();
                            MainCanvas.p1.start();
                        }
                        catch (MediaException mee) { }
                        catch (IOException err)
                        {
                            Alert ax = new Alert("Uyarı", new StringBuffer().append("Dosya bulunamadı. Hafıza kartınızın ana dizininde 'cv").append(mainCanvas.t6 - 8).append(".mp3' isimli dosyanın bulunduğundan emin olun !").toString(), null, AlertType.WARNING);
                            ax.setTimeout(-2);
                            Display.getDisplay(CepVakitMidlet.instance).setCurrent(ax);
                        }
                        MainCanvas.k4 = true;
                    }
                    // Switches to the f1 screen only when both flags allow it, after any alert
                    // above was shown.
                    if (!CepVakitMidlet.t2 && MainCanvas.tsph)
                    {
                        Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.f1);
                    }
                }
            }
        }
    }

    private final MainCanvas mainCanvas;
}
