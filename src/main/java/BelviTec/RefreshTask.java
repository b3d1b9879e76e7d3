package BelviTec;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

class RefreshTask extends TimerTask
{
    RefreshTask(final MainCanvas canvas)
    {
        mainCanvas = canvas;
    }

    public void run()
    {
        // The header strip is animated only while userMoved and showPrayerNames hold and dayOfMonth is 1 or a multiple of 5.
        // Otherwise the task resets and cancels refreshTimer.
        if (MainCanvas.userMoved && MainCanvas.showPrayerNames && (MainCanvas.dayOfMonth == 1 || MainCanvas.dayOfMonth % 5 == 0))
        {
            if (MainCanvas.fadeDone)
            {
                MainCanvas.fadeDone = false;
                // fadeDone marks the first tick: fadeCounter is set once from canvasWidth plus the width of the selected
                // city name.
                MainCanvas.fadeCounter = MainCanvas.canvasWidth + mainCanvas.textFont.stringWidth(SettingsScreen.cityNames[MainCanvas.cityIndex]);
                // Only the top strip, canvasWidth wide and textFontHeight + 4 high, is redrawn each tick.
                mainCanvas.repaint(0, 0, MainCanvas.canvasWidth, mainCanvas.textFontHeight + 4);
            }
            else
            {
                mainCanvas.repaint(0, 0, MainCanvas.canvasWidth, mainCanvas.textFontHeight + 4);
            }
        }
        else
        {
            MainCanvas.fadeDone = true;
            mainCanvas.repaint();
            // Cancelling refreshTimer stops further runs; a new timer is needed to restart the
            // animation.
            MainCanvas.refreshTimer.cancel();
        }
        // This check runs on every tick, including the one that just cancelled the timer.
        if (!MainCanvas.showPrayerNames && MainCanvas.dayOfMonth == 1) Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.updateChecker);
    }

    private final MainCanvas mainCanvas;
}
