/*
 * Lets the user choose a last day in the current month and any of the six daily prayers. It then
 * writes one PIM calendar event per chosen prayer for each day from MainCanvas.dayOfMonth through
 * that last day. The OK command parses and clamps the day into the static fields month, k and
 * max_day, then calls calendar(), which reads those fields, so they must be set first. Each event
 * takes its time from MainCanvas.formatPrayerTime and its summary and alarm from
 * MainCanvas.alertKinds and reminderMinutes. When no commit fails, the app clears autoStartEnabled
 * and quits.
 */
package BelviTec;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public class AgendaForm extends Form implements CommandListener, ItemStateListener {

    /**
     * Last day to write, prefilled with the length of the shown month and limited to two numeric
     * digits.
     */
    TextField dayField;
    ChoiceGroup prayerChoices;
    /**
     * Static, so calendar() sees the values commandAction set last; k is the day being written and
     * climbs to max_day.
     */
    static int pointer, month, k, max_day;

    public AgendaForm() {
        super("Ajanda");
        try {
            create();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void create() throws Exception {

        setCommandListener(this);
        setItemStateListener(this);
        this.addCommand(new Command("Geri", Command.EXIT, 1));
        this.addCommand(new Command("Tamam", Command.OK, 1));

        dayField = new TextField("", "" + MainCanvas.daysInMonth(MainCanvas.month), 2, TextField.NUMERIC);
        this.append(dayField);

        // MainCanvas.month is zero-based, as it is passed straight to Calendar.MONTH, so one is
        // added for display: month 2 shows as ".3." followed by the year.
        String st =  "."+(MainCanvas.month+1)+ "." + MainCanvas.year;
        this.append(st + " tarihine kadar,\n");
        String[] names = {"İmsak", "Sabah", "Öğle", "İkindi", "Akşam", "Yatsı"};
        // Choice indices 0 to 5 line up with names in calendar() and with the alertKinds and
        // reminderMinutes arrays.
        prayerChoices = new ChoiceGroup("", ChoiceGroup.MULTIPLE, names, null);
        this.append(prayerChoices);
        this.append("vakitlerini ajandaya gir. Uyarım özellikleri uyarım ayarları menüsündeki girişlere bağlı olarak ayarlanacaktır.");

    }

    public void itemStateChanged(Item item) {
    }

    public void commandAction(Command c, Displayable s) {
        // A NumberFormatException thrown inside calendar(), from a malformed prayer time, also
        // lands in the catch below and shows the same number warning.
        if (c.getCommandType() == Command.OK) try {
			max_day=0;
			month = MainCanvas.month;

			// Writing starts at today's day of month; if the entered day is below it, the loop in
			// calendar() never runs and the app still quits.
			k = MainCanvas.dayOfMonth;
            // An empty entry makes parseInt throw here, and the catch below warns with the form
            // still open. A day larger than the month is clamped to that month's length.
            if(Integer.parseInt(dayField.getString()) > MainCanvas.daysInMonth(month))
                max_day = MainCanvas.daysInMonth(month);
            else
                max_day = Integer.parseInt(dayField.getString());

            calendar();
        } catch (NumberFormatException e) {
            Alert alert = new Alert("Uyarı", "Geçerli bir sayı giriniz !", null, AlertType.WARNING);
            alert.setTimeout(Alert.FOREVER);
            Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
        }

        // Back writes nothing and returns to the main menu.
        if(c.getCommandType() == Command.EXIT) {
            Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
        }
    }
	
    public void calendar() {

		// Only devices that report a PIM API version get events; others see an unsupported-feature
		// alert.
		if (System.getProperty("microedition.pim.version") != null) {
			// Records whether any commit failed across all days and prayers.
			boolean failed = false;
			while (k <= max_day) {

				String[] names = {"İmsak", "Sabah", "Öğle", "İkindi", "Akşam", "Yatsı"};

				// A fresh calendar per day keeps the current year from getInstance; seconds and
				// milliseconds are zeroed so each start falls on a whole minute.
				Calendar cal = Calendar.getInstance();  
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DAY_OF_MONTH, k);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);

				for (int i = 0; i < 6; i++) {
					if (prayerChoices.isSelected(i)) {// Seçili olarak belirlenmişse

						EventList elist = null;
						try {
							// The list is opened once per selected prayer and closed after each
							// commit. If it cannot be opened, the whole run stops with a warning,
							// and events already written stay.
							elist = (EventList) PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_WRITE);
						} catch (PIMException e) {
							Alert alert = new Alert("Uyarı", "Ajandaya giriş yapılamadı !", null, AlertType.WARNING);
							alert.setTimeout(Alert.FOREVER);
							Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
							return;
						}

						Event event = elist.createEvent();

						// The time string is read as "HH?MM" with fixed offsets. For "05:42" this
						// gives hour 5 and minute 42.
						String d = MainCanvas.formatPrayerTime(k,month,i);

						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(d.substring(0, 2)));
						cal.set(Calendar.MINUTE, Integer.parseInt(d.substring(3, 5)));
						Date date = cal.getTime();

						// With an alert on, the summary gets a marker and, for a nonzero lead
						// time, the minutes: reminderMinutes 10 at index 2 gives "Öğle  )))
						// 10dk".
						if (MainCanvas.alertKinds[i] != 0) { //uyarım açıksa
							if (MainCanvas.reminderMinutes[i] == 0) { //uyarım vakit ile aynı ise
								if (elist.isSupportedField(Event.SUMMARY)) {
									event.addString(Event.SUMMARY, Event.ATTR_NONE, names[i] + "  )))");
							    }
								if (elist.isSupportedField(Event.START)) {
									event.addDate(Event.START, Event.ATTR_NONE, date.getTime());
							    }
							} else { //uyarım öncesinde ise
								if (elist.isSupportedField(Event.SUMMARY)) {
									event.addString(Event.SUMMARY, Event.ATTR_NONE, names[i] + "  )))  " + MainCanvas.reminderMinutes[i] + "dk");
							    }
								if (elist.isSupportedField(Event.START)) {
									event.addDate(Event.START, Event.ATTR_NONE, date.getTime());
							    }
							}
							if (elist.isSupportedField(Event.ALARM)) {
								// The alarm is given in seconds before the start, so 10 minutes
								// becomes 600, and a zero lead time gives 0, an alarm at the start
								// itself.
								event.addInt(Event.ALARM, Event.ATTR_NONE, MainCanvas.reminderMinutes[i] * 60);
							}
						} else {
							// With the alert off the event gets only the prayer name and start
							// time, and no alarm.
							if (elist.isSupportedField(Event.SUMMARY)) {
								event.addString(Event.SUMMARY, Event.ATTR_NONE, names[i]);
							}
							if (elist.isSupportedField(Event.START)) {
								event.addDate(Event.START, Event.ATTR_NONE, date.getTime());
							}
						}

						try {
							event.commit();
						} catch (PIMException e) {
							// A failed commit shows an alert. The loop goes on, and the app stays
							// open below so that the alert is seen.
							failed = true;
							Alert alert = new Alert("Uyarı", "Ajandaya giriş yapılamadı !",
									null, AlertType.WARNING);
							alert.setTimeout(Alert.FOREVER);
							Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
						}

						// Closing once per event pairs with the open above; a close failure is
						// ignored.
						try {
							elist.close();
						} catch (PIMException ign) {
						}
					}
				}
				k++;
			}
			if (failed) return;
			// Reached only when no commit failed, including when no day or prayer was selected at
			// all.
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
