/*
 * Counts taps on a full-screen canvas in rounds. Each touch or key press adds one to roundCount
 * until it reaches roundSize; the next press then starts the following round at 1, until
 * roundTotal rounds are done. The counter state lives in static fields and is kept as one record
 * of five ints in the record store "Ts". read() loads that record when needsLoad is true and
 * writes it when needsLoad is false. The constructor loads the state, while leaving by a command
 * or hiding the screen saves it. Reaching roundSize can play a sound, vibrate, or both, according
 * to alertMode.
 */
package BelviTec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class TimesScreen extends Canvas implements CommandListener {

    Font font1 = Font.getFont(Font.FACE_SYSTEM,
      Font.STYLE_PLAIN,
      Font.SIZE_LARGE);

     /**
      * Opened at the start of each read() call and closed at its end, so it is not held open
      * between calls.
      */
     static RecordStore counterStore;
    
    private Command c_exit, c_reset;
    /**
     * Font height plus one pixel. Both text lines are placed relative to the vertical centre using
     * it.
     */
    int lineHeight;
    /**
     * Sets the direction of read(): true loads from the store, false saves to it.
     */
    static boolean needsLoad;
    /**
     * alertMode 1 plays a sound, 2 vibrates, 3 does both, and any other value does neither.
     */
    static int roundSize, roundCount,roundTotal,roundIndex, alertMode;

    public TimesScreen() {


        setCommandListener(this);

        lineHeight = font1.getHeight() + 1;
        // Set before read() so that this first call loads instead of saving.
        needsLoad = true;
        read();
        addCommand(c_reset = new Command("Sıfırla", Command.STOP, 1));
        addCommand(c_exit = new Command("Çık", Command.BACK, 0));
    
    }

    void init() {
    }

    void destroy() {
    }

    static void read() {


        try {
            // The true flag creates the store on first use. If opening fails, the record calls
            // below throw and their catch blocks swallow the error.
            counterStore = RecordStore.openRecordStore("Ts", true);
        } catch (Exception e) {
        }

        if (needsLoad) {
            try {

                DataInputStream in =
                  new DataInputStream(new ByteArrayInputStream(
                  counterStore.getRecord(1)));

                // This read order must match the write order in the save branch below.
                roundSize = in.readInt();
                roundTotal = in.readInt();
                roundCount = in.readInt();
                roundIndex = in.readInt();
                alertMode = in.readInt();
                in.close();
                in = null;

            } catch (Exception e) {
            }

            // When roundTotal is below 1, as when no record could be read on first load, the
            // defaults apply: 3 rounds of 33 taps, starting at round 1 with count 0 and no signal.
            if (roundTotal<1) {
                roundTotal = 3;
                roundSize = 33;
                roundIndex = 1;
                roundCount = 0;
                alertMode = 0;

            }

            // After a load, later calls save until needsLoad is set true again.
            needsLoad = false;
        } else {
            try {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream outputStream = new DataOutputStream(baos);

                outputStream.writeInt(roundSize);
                outputStream.writeInt(roundTotal);
                outputStream.writeInt(roundCount);
                outputStream.writeInt(roundIndex);
                outputStream.writeInt(alertMode);

                byte[] b = baos.toByteArray();

                // In a new store the first addRecord gets ID 1, which is the ID that getRecord and
                // setRecord use.
                if (counterStore.getNumRecords() > 0) {
                    counterStore.setRecord(1, b, 0, b.length);
                } else {
                    counterStore.addRecord(b, 0, b.length);
                }

                outputStream.close();
                baos.close();
                outputStream = null;
                baos = null;
            } catch (InvalidRecordIDException EX) {
            } catch (Exception e) {
            }
        }
        

        try {
            counterStore.closeRecordStore();

        } catch (Exception e) {
        }
        

    }

    public void commandAction(Command c, Displayable s) {
        if (c == c_exit) {
            needsLoad = false;
            read();
            Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
        }
        // Reset puts the counter at round 1 with count 0, saves it and goes to the main menu.
        // roundSize, roundTotal and alertMode keep their values.
        if (c == c_reset) {
            needsLoad = false;
            roundCount = 0;
            roundIndex = 1;
            read();
            Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
        }
    }
    
    /**
     * Saves progress whenever another screen takes over. tasbihHidden stays true while this screen is
     * hidden.
     */
    protected void hideNotify() {
        needsLoad = false;
        read();
        MainCanvas.tasbihHidden = true;
    }
    
    protected void showNotify() {
        MainCanvas.tasbihHidden = false;
    }

    public void paint(Graphics g) {

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(150, 150, 255);
        g.setFont(font1);
        // Upper line shows the current round out of the total, for example "- 2 / 3 -".
        g.drawString("- " + (roundIndex) + " / " + roundTotal + " -", getWidth()/2,
          (getHeight()/2)-lineHeight, Graphics.BASELINE | Graphics.HCENTER);

        g.setColor(0xfffe87);
        // Lower line shows the taps in this round out of roundSize, for example "12 / 33".
        g.drawString(roundCount + " / " + roundSize, getWidth()/2,
          (getHeight()/2)+lineHeight*2, Graphics.BASELINE | Graphics.HCENTER);

    }

    /**
     * Handles the event that a pointer is pressed.
     *
     * @param x the x-coordinate of the pressed pointer.
     * @param y the y-coordinate of the pressed pointer.
     */
    public void pointerPressed(int x, int y) {
         
        // Worked with roundSize 33 and roundTotal 3: count 32 becomes 33 and signals, and the next
        // press moves to round 2 with count 1. In round 3 at 33, further presses change nothing.
        if(roundCount< roundSize) {
            roundCount++;
            repaint();
        }else {
            if(roundIndex<roundTotal){
                roundIndex++;
                roundCount = 1;
                repaint();
            }
        }        
        // The counter stays at roundSize in the last round, so every further press there signals
        // again.
        if(roundSize==roundCount){
            if(alertMode ==1||alertMode ==3)
                AlertType.CONFIRMATION.playSound(Display.getDisplay(CepVakitMidlet.instance));
            
            if(alertMode ==2||alertMode ==3){
                 try{
                    
                    // Vibrates for 500 ms. Any exception is ignored, so the count is kept either
                    // way.
                    Display.getDisplay(CepVakitMidlet.instance).vibrate(500);
                }catch(Exception e){}
            }
        }
        
    }

     public void keyPressed(int keyCode) {
       // these keys step the counter back by one (the increment below adds one back)
       if (keyCode == -2 && roundCount>1) {
            roundCount -=2;
        }
        if ((keyCode == -8 || keyCode == 8) && roundCount>1) {
            roundCount -=2;
        }
        // Worked: count 5 with key 8 drops to 3, then rises to 4. At count 1 the decrement is
        // skipped, so the key advances to 2. Any other key advances the same way a tap does.
        if(roundCount< roundSize) {
            roundCount++;
            repaint();
        }else {
            if(roundIndex<roundTotal){
                roundIndex++;
                roundCount = 1;
                repaint();
            }
        } 
        // The signal rules are the same as in pointerPressed and depend only on alertMode.
        if(roundSize==roundCount){
            if(alertMode ==1||alertMode ==3)
                AlertType.CONFIRMATION.playSound(Display.getDisplay(CepVakitMidlet.instance));
            
            if(alertMode ==2||alertMode ==3){
                 try{
                    
                    Display.getDisplay(CepVakitMidlet.instance).vibrate(500);
                }catch(Exception e){}
            }
        }
    }


}
