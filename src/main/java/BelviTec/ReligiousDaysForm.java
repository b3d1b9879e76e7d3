/*
 * Shows the year's religious days from MainCanvas.religiousDays as text and, on the OK command,
 * writes each listed day into the device's PIM calendar. Each event starts at 21:00 on that day in
 * MainCanvas.year. Entries are fixed-format strings whose first four characters give day and
 * month; create() and calendar() both walk the same 20 entries and skip the same unused slots.
 * calendar() reuses and changes MainCanvas.calendar rather than a new instance. After the walk it
 * clears autoStartEnabled and quits the app, even if some commits failed.
 */
package BelviTec;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class ReligiousDaysForm extends Form implements CommandListener {

    /**
     * Entry index shared by create() and calendar(); calendar() resets it to 0 before its walk.
     */
    int i;
    /**
     * Display text, starting with the year between dashes.
     */
    String s;

    public ReligiousDaysForm() {
        super("Dini Günler");
        try {
            create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void create() throws Exception {

        setCommandListener(this);
        this.addCommand(new Command("Geri", Command.EXIT, 1));
        this.addCommand(new Command("Ajandaya Gir", Command.OK, 1));
        s = "-" + MainCanvas.year + "-";

        
        // Each religiousDays entry is read as DDMM followed by text. A day of "00" marks an unused
        // slot and is skipped. Exactly 20 entries are read.
        for (i=0;i<20;i++) {
            // The month digits are one-based, so an entry "1503 Text" adds the line "15 ", then
            // monthNames[2], then " Text", keeping everything from the fifth character on.
            if (0 != Integer.parseInt(MainCanvas.religiousDays[i].substring(0, 2)))
                s = s + "\n" + MainCanvas.religiousDays[i].substring(0,2) + " "
                    + MainCanvas.monthNames[Integer.parseInt(MainCanvas.religiousDays[i].substring(2, 4)) -1]
                    + MainCanvas.religiousDays[i].substring(4, MainCanvas.religiousDays[i].length());
        }
        this.append(s);
    }

    public void commandAction(Command c, Displayable s) {
        // OK writes the events; Back below only returns to the main menu.
        if (c.getCommandType() == Command.OK) {
            calendar();
        }

        if(c.getCommandType() == Command.EXIT) {
            Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
        }
    }

    public void calendar() {
          i = 0;
          // Every set below changes the shared MainCanvas.calendar, including its hour, minute and
          // year.
          Calendar cal = MainCanvas.calendar;
          if (System.getProperty("microedition.pim.version") != null) {
                while (i<20) {
                      if (0 != Integer.parseInt(MainCanvas.religiousDays[i].substring(0, 2))) {
                        // Year, month and day come from MainCanvas.year and the entry, with the
                        // month digits lowered by one, so "03" becomes 2.
                        cal.set(Calendar.YEAR, MainCanvas.year);
                        cal.set(Calendar.MONTH, Integer.parseInt(MainCanvas.religiousDays[i].substring(2, 4)) -1);
                        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(MainCanvas.religiousDays[i].substring(0, 2)));
                          // Every event starts at 21:00 with zero seconds and milliseconds.
                          cal.set(Calendar.HOUR_OF_DAY,21);
                          cal.set(Calendar.MINUTE,0);
                          cal.set(Calendar.SECOND, 0);
                          cal.set(Calendar.MILLISECOND, 0);
                          EventList elist = null;
                          try {
                              elist = (EventList) PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
                          } catch (PIMException e) {
                              // If the list cannot be opened, the walk stops silently and the app
                              // is not closed.
                              return;
                          }
                          Event event = elist.createEvent();
                          Date date = cal.getTime();
                        if (elist.isSupportedField(Event.SUMMARY)) {
                            // The summary skips the fifth character, so for "1503 Text" it is
                            // "Text", while the display in create() keeps that character.
                            event.addString(Event.SUMMARY, Event.ATTR_NONE, MainCanvas.religiousDays[i].substring(5, MainCanvas.religiousDays[i].length()));
                        }
                        if (elist.isSupportedField(Event.START)) {
                            event.addDate(Event.START, Event.ATTR_NONE, date.getTime());
                        }
                          try {
                              event.commit();
                          } catch (PIMException e) {
                                // A failed commit warns, but the walk goes on and quitApp is still
                                // called below.
                                Alert alert = new Alert("Uyarı", "Ajandaya giriş yapılamadı !",
                                        null, AlertType.WARNING);
                                alert.setTimeout(Alert.FOREVER);
                                Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
                          }
                        try {
                            elist.close();
                        } catch (PIMException ign) {}
                    }
                    i++;
                }
                // Reached after all 20 entries, whatever the commit results.
                CepVakitMidlet.autoStartEnabled = false;
                CepVakitMidlet.instance.quitApp();
          } else {
                Alert alert = new Alert("Uyarı", "Cihazınız bu özelliği "
                        + "desteklememektedir !", null, AlertType.WARNING);
                alert.setTimeout(Alert.FOREVER);
                Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
          }
    }
}
