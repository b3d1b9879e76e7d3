/*
 * Asks whether to fetch a newer version of the app, showing MainCanvas.year in the title and
 * message. Yes hands off to CepVakitMidlet.Update(); no stops MainCanvas.refreshTimer at most once
 * and returns to CepVakitMidlet.mainScreen.
 */
package BelviTec;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class update extends Form implements CommandListener {

    int i;
    String s;

        /**
         * Commands are compared by identity in commandAction, so these same instances must be the
         * ones added to the form.
         */
        final Command no = new Command("Hayır", Command.BACK, 2);
        final Command yes = new Command("Evet", Command.OK, 1);

    public update() {
        super(" - CepVakit " + MainCanvas.year + " -");
        setCommandListener(this);
        this.append("!!! Güncelleyin !!!\r\n" +
                    "  Güncel versiyonu yüklemek istermisiniz ?\r\n" +
                    "  Bu versiyon " + MainCanvas.year +  " yılı DİB namaz vakit ölçümlerini içermektedir.\r\n" +
                    "(Max 250Kb veri transferi yapılacak ve internet kullanımı GSM operatörünüz tarafından ücretlendirilecektir. Programı www.prayertimes.example 'dan da yükleyebilirsiniz.)");
        this.addCommand(yes);
        this.addCommand(no);
    }

    public void commandAction(Command c, Displayable s) {
        if (c == yes) {
            CepVakitMidlet.Update();
        } else if (c == no) {
                    // The flag keeps refreshTimer from being cancelled twice. It is set before cancel,
                    // so later "no" presses skip the call.
                    if(!MainCanvas.scrollDone) {
                        MainCanvas.scrollDone = true;
                        MainCanvas.refreshTimer.cancel();
                    }
                // Both first and later "no" presses return to the main screen.
                Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainScreen);
            }
    }
}
