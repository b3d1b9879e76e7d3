package BelviTec;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

//Shows a "please wait" message and then runs the work serially on the display
public abstract class ProgressCanvas extends Canvas implements Runnable {
    public Display display;
    
    public ProgressCanvas(Display display) {
        this.display = display;
    }
    /**
     * Called through display.callSerially from paint, so the work runs only once the wait message
     * has been drawn.
     */
    public abstract void run();
    
    public void paint(Graphics g) {
        synchronized (g) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0);
            g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
            // Both lines are anchored on the vertical centre, one by its bottom and one by its
            // top, so they stack without overlapping.
            g.drawString("L\u00fctfen", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("Bekleyin", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            
            //Run the work serially after this paint call
            display.callSerially(this);
        }
    }
    
}
