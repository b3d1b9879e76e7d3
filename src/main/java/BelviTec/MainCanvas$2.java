package BelviTec;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

class MainCanvas$2 extends TimerTask
{
    MainCanvas$2(final MainCanvas canvas)
    {
        mainCanvas = canvas;
    }

    public void run()
    {
        // The header strip is animated only while tx and e4 hold and gun is 1 or a multiple of 5.
        // Otherwise the task resets and cancels timer1.
        if (MainCanvas.tx && MainCanvas.e4 && (MainCanvas.gun == 1 || MainCanvas.gun % 5 == 0))
        {
            if (MainCanvas.l6)
            {
                MainCanvas.l6 = false;
                // l6 marks the first tick: l5 is set once from en plus the width of the selected
                // d0 text.
                MainCanvas.l5 = MainCanvas.en + mainCanvas.ft2.stringWidth(SettingsScreen.d0[MainCanvas.c8]);
                // Only the top strip, en wide and ft2h + 4 high, is redrawn each tick.
                mainCanvas.repaint(0, 0, MainCanvas.en, mainCanvas.ft2h + 4);
            }
            else
            {
                mainCanvas.repaint(0, 0, MainCanvas.en, mainCanvas.ft2h + 4);
            }
        }
        else
        {
            MainCanvas.l6 = true;
            mainCanvas.repaint();
            // Cancelling timer1 stops further runs; a new timer is needed to restart the
            // animation.
            MainCanvas.timer1.cancel();
        }
        // This check runs on every tick, including the one that just cancelled the timer.
        if (!MainCanvas.e4 && MainCanvas.gun == 1) Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.x3);
    }

    private final MainCanvas mainCanvas;
}
