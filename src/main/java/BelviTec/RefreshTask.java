package BelviTec;

import java.util.TimerTask;

import javax.microedition.lcdui.Display;

/**
 * Timer task on refreshTimer that scrolls the header strip on chosen days and stops itself
 * otherwise.
 */
class RefreshTask extends TimerTask
{
    RefreshTask(final MainCanvas canvas)
    {
        mainCanvas = canvas;
    }

    public void run()
    {
        // The header strip is animated only while untouched and tablesCurrent hold and dayOfMonth is 1 or a multiple of 5.
        // Otherwise the task resets and cancels refreshTimer.
        if (MainCanvas.untouched && MainCanvas.tablesCurrent && (MainCanvas.dayOfMonth == 1 || MainCanvas.dayOfMonth % 5 == 0))
        {
            if (MainCanvas.scrollDone)
            {
                MainCanvas.scrollDone = false;
                // scrollDone marks the first tick: scrollX is set once from canvasWidth plus the width of the selected
                // city name.
                MainCanvas.scrollX = MainCanvas.canvasWidth + mainCanvas.textFont.stringWidth(SettingsScreen.cityNames[MainCanvas.cityIndex]);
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
            // Setting this back makes the next animation start recompute scrollX.
            MainCanvas.scrollDone = true;
            // A full repaint clears whatever the strip last drew.
            mainCanvas.repaint();
            // Cancelling refreshTimer stops further runs; a new timer is needed to restart the
            // animation.
            MainCanvas.refreshTimer.cancel();
        }
        // This check runs on every tick, including the one that just cancelled the timer.
        if (!MainCanvas.tablesCurrent && MainCanvas.dayOfMonth == 1) Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.updateChecker);
    }

    private final MainCanvas mainCanvas;
}
