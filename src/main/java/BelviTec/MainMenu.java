/*
 * Runs the app's main menu as an implicit list whose one commandAction serves the menu and every
 * sub-screen it builds: the tasbih settings form, the missed-prayers form, the qibla options list
 * and the about form. Commands are told apart by type (EXIT, BACK, OK, HELP) and by whether the
 * source displayable is qiblaList; item selections arrive as List.SELECT_COMMAND. The text fields,
 * alertOptions and qiblaList keep references to the screens built most recently, so the OK and
 * HELP handlers must run after their form has been shown. Before quitting, the "warn me" item
 * stores the next alarm date and time in the static fields.
 */
package BelviTec;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class MainMenu extends List implements CommandListener
{

	/**
	 * Sound (index 0) and vibration (index 1) boxes of the tasbih form, created in case 3 and read
	 * back by the HELP handler.
	 */
	ChoiceGroup									alertOptions;

	/**
	 * The date copied from MainCanvas and perhaps moved to the next day, plus the alarm time
	 * worked out by the menu's item 1.
	 */
	static int									month			= 0, day = 0, alarmHour = 0, alarmMinute = 0;

	/**
	 * Fields of the missed-prayers form, in the same order as MainCanvas.missedPrayers indices 0
	 * to 6.
	 */
	TextField									fajrField, dhuhrField, asrField, maghribField, ishaField, witrField, fastingField;

	/**
	 * Tasbih count and repeat fields, parsed into TimesScreen.roundSize and roundTotal.
	 */
	TextField									countField, repeatField;

	List										qiblaList;

	/**
	 * Set to false for the compass option and true for the qibla clock option; both options open
	 * the same alarmScreen.
	 */
	static boolean								qiblaClockMode;

	public MainMenu()
	{
		// With IMPLICIT, choosing an item fires List.SELECT_COMMAND. The switch in commandAction
		// depends on the append order below, so a reordered item changes which action runs.
		super("Menü", Choice.IMPLICIT);
		setCommandListener(this);
		addCommand(new Command("Çık", Command.EXIT, 1));

		append("Çıkış", null);
		append("Çık(Uyarımda Aç)", null);
		append("Çık(Ajanda Uyarsın)", null);
		append("Tespih", null);
		append("Kıble Tayini", null);
		append("Kaza Çetelesi", null);
		append("Dini Günler", null);
		append("Ayarlar", null);
		append("Hakkında", null);
		// The update item is index 9. It exists only when the calendar year differs from
		// currentYearConst, so case 9 can only be reached then.
		if (MainCanvas.calendar.get(Calendar.YEAR) != MainCanvas.currentYearConst) append("Güncelleme", null);
	}

	public void commandAction(Command c, Displayable d)
	{
		// EXIT goes back to the main screen and does not quit. Quitting is done only through items
		// 0 and 1.
		if (c.getCommandType() == Command.EXIT) Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainScreen);

		// BACK comes from the about, tasbih and missed-prayers forms and from the qibla list, and
		// each one returns to this menu.
		if (c.getCommandType() == Command.BACK) Display.getDisplay(CepVakitMidlet.instance).setCurrent(this);

		// OK is added only to the missed-prayers form. Parsing stops at the first bad field, so
		// the earlier array slots are already overwritten by then. An empty NUMERIC field gives ""
		// and makes parseInt throw.
		if (c.getCommandType() == Command.OK) try
		{
			MainCanvas.missedPrayers[0] = Integer.parseInt(fajrField.getString());
			MainCanvas.missedPrayers[1] = Integer.parseInt(dhuhrField.getString());
			MainCanvas.missedPrayers[2] = Integer.parseInt(asrField.getString());
			MainCanvas.missedPrayers[3] = Integer.parseInt(maghribField.getString());
			MainCanvas.missedPrayers[4] = Integer.parseInt(ishaField.getString());
			MainCanvas.missedPrayers[5] = Integer.parseInt(witrField.getString());
			MainCanvas.missedPrayers[6] = Integer.parseInt(fastingField.getString());
			// Clearing the read flag makes loadSettings store the counts instead of loading them.
			MainCanvas.readSettings = false;
			MainCanvas.loadSettings();
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainScreen);
		}
		catch (NumberFormatException e)
		{
			Alert alert = new Alert("Uyarı", "Geçerli bir sayı giriniz !", null, AlertType.WARNING);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
			// The counts already taken are read back from the store.
			MainCanvas.loadSettings();
		}

		// HELP is the type of the tasbih form's "Devam" command, not a help request.
		if (c.getCommandType() == Command.HELP) try
		{
			TimesScreen.roundSize = Integer.parseInt(countField.getString());
			TimesScreen.roundTotal = Integer.parseInt(repeatField.getString());
			// alert mode: 1 sound, 2 vibration, 3 both
			TimesScreen.alertMode = 0;

			// Trace: with both boxes checked, the first block gives 1 and then 3, and the second
			// gives 2 and then 3, so the mode is 3. With only vibration checked the mode is 2, and
			// with neither it stays 0.
			if (alertOptions.isSelected(0))
			{
				TimesScreen.alertMode = 1;
				if (alertOptions.isSelected(1)) TimesScreen.alertMode = 3;
			}
			if (alertOptions.isSelected(1))
			{
				TimesScreen.alertMode = 2;
				if (alertOptions.isSelected(0)) TimesScreen.alertMode = 3;
			}
			// A repeat count of 0 is turned into 1, so at least one round is always set.
			if (TimesScreen.roundTotal == 0) TimesScreen.roundTotal = 1;
			// This is the opposite of case 3, which sets needsLoad to true before calling read().
			TimesScreen.needsLoad = false;
			TimesScreen.read();
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.timesScreen);
		}
		catch (NumberFormatException e)
		{
			Alert alert = new Alert("Uyarı", "Geçerli bir sayı giriniz !", null, AlertType.WARNING);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
		}

		// The check compares the reference, so it matches only the list built by the latest visit
		// to case 4.
		if (d == qiblaList)
		{
			// The indices match the three options appended in case 4: sun and moon, compass and
			// qibla clock.
			if (c == List.SELECT_COMMAND) switch (qiblaList.getSelectedIndex())
			{
				case 0:
					// A fresh Preferences with RecalcSunMoon set forces the sun and moon positions
					// to be computed again for the new compass.
					CepVakitMidlet.preferences = new Preferences();
					CepVakitMidlet.preferences.RecalcSunMoon = true;
					CepVakitMidlet.compassCanvas.repaint();
					CepVakitMidlet.compassCanvas = new CompassCanvas(CepVakitMidlet.preferences);
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.compassCanvas);
				break;

				case 1:
					qiblaClockMode = false;
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.alarmScreen);
				break;

				case 2:
					qiblaClockMode = true;
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.alarmScreen);
				break;
			}

		}
		else
			if (c == List.SELECT_COMMAND) switch (getSelectedIndex())
			{
				case 0:
					// Quitting with auto-start turned off, unlike item 1, which turns it on before
					// quitting.
					CepVakitMidlet.autoStartEnabled = false;
					CepVakitMidlet.instance.quitApp();
				break;

				case 2:
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.agendaForm);
				break;

				case 9:
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.updateChecker);
				break;

				case 8:
					Form aboutForm = new Form("Hakkında");
					// The year shown in the about text comes from currentYearConst, the same
					// constant that decides whether the update item appears.
					aboutForm.append("CepVakit v7.0 Yapı 09.01.2025, Diyanet İşleri Başkanlığı " + MainCanvas.currentYearConst
						+ " yılı namaz vakit ölçümleri kullanılarak hazırlanmıştır. (Sol ve sağ yön tuşları ile veya dokunmatik ekranlarda sola veya sağa"
						+ " sürükleme ile önceki ve sonraki günlerin vakitlerini görebilirsiniz.)");
					aboutForm.setCommandListener(this);
					aboutForm.addCommand(new Command("Geri", Command.BACK, 1));
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(aboutForm);
				break;

				case 6:
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.religiousDaysForm);
				break;

				case 1:
					// If none of the six prayers has an alert kind set, no alarm can be picked, so
					// a warning is shown and the app stays open.
					if (MainCanvas.alertKinds[0] == 0 && MainCanvas.alertKinds[1] == 0 && MainCanvas.alertKinds[2] == 0 && MainCanvas.alertKinds[3] == 0
						&& MainCanvas.alertKinds[4] == 0 && MainCanvas.alertKinds[5] == 0)
					{
						Alert alert = new Alert("Uyarı", "Hiçbir vakit için uyarım ayarı yapılmadığından bu sistem kullanılamaz !",
							null, AlertType.WARNING);
						alert.setTimeout(Alert.FOREVER);
						Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
						break;
					}
					else
					{
						// The date is copied so that moving to the next day changes neither
						// MainCanvas.month nor MainCanvas.dayOfMonth.
						month = MainCanvas.month;
						day = MainCanvas.dayOfMonth;
						String prayerTime;
						int prayerMinutes;

						// find the next enabled alarm still ahead today, otherwise the first enabled one tomorrow
						switch (MainCanvas.prayerIndex)
						{
							case 0:
								if (MainCanvas.alertKinds[0] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 0);
									// The prayer time is read as "HH:MM" and the reminder lead is
									// subtracted. For example, "12:45" with a 10-minute reminder
									// gives 765 - 10 = 755, so the alarm is 12:35.
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[0];
									// The test is strictly less than, so an alarm equal to the
									// current minute is skipped. For example, with the alarm at
									// 755 and the time now 13:00 (780), the check fails and
									// control falls through to case 2.
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							case 1:
								if (MainCanvas.alertKinds[1] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 1);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[1];
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							case 2:
								if (MainCanvas.alertKinds[2] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 2);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[2];
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							case 3:
								if (MainCanvas.alertKinds[3] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 3);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[3];
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							case 4:
								if (MainCanvas.alertKinds[4] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 4);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[4];
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							case 5:
								if (MainCanvas.alertKinds[5] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 5);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[5];
									if (MainCanvas.hour * 60 + MainCanvas.minute < prayerMinutes)
									{
										alarmHour = prayerMinutes / 60;
										alarmMinute = prayerMinutes % 60;
										break;
									}
								}

							default:
								// Moves the copied date to tomorrow. For example, on day 30 of a
								// 30-day month, month goes up by one and day becomes 1.
								if (day < MainCanvas.daysInMonth(month)) day++;
								else
								{
									month++;
									day = 1;
								}

								// Tomorrow is all ahead, so there is no time check here. The first
								// enabled prayer in the order 0 to 5 is taken. The guard at the
								// top makes sure one of these branches matches.
								if (MainCanvas.alertKinds[0] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 0);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[0];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								else if (MainCanvas.alertKinds[1] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 1);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[1];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								else if (MainCanvas.alertKinds[2] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 2);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[2];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								else if (MainCanvas.alertKinds[3] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 3);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[3];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								else if (MainCanvas.alertKinds[4] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 4);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[4];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								else if (MainCanvas.alertKinds[5] != 0)
								{
									prayerTime = MainCanvas.formatPrayerTime(day, month, 5);
									prayerMinutes = 60 * Integer.parseInt(prayerTime.substring(0, 2))
										+ Integer.parseInt(prayerTime.substring(3, 5)) - MainCanvas.reminderMinutes[5];
									alarmHour = prayerMinutes / 60;
									alarmMinute = prayerMinutes % 60;
									break;
								}
								break;
						}
						// Auto-start is turned on only after alarmHour and alarmMinute have been
						// set, and then the app quits.
						CepVakitMidlet.autoStartEnabled = true;
						CepVakitMidlet.instance.quitApp();
					}
				break;

				case 3:
					TimesScreen.needsLoad = true;
					TimesScreen.read();
					// When the counters are at this state (no count taken and round 1), the
					// settings form is shown first. In any other state the counting screen opens
					// as it stands.
					if (TimesScreen.roundCount == 0 && TimesScreen.roundIndex == 1)
					{
						Form tesbihGUI = new Form("Tespih");
						alertOptions = new ChoiceGroup("", Choice.MULTIPLE, new String[] { "Sesli Uyarım", "Titreşim" }, null);
						// Both boxes are cleared and then set from alertMode, undoing the mapping
						// in the HELP handler: 1 gives sound, 2 gives vibration and 3 gives both.
						alertOptions.setSelectedIndex(0, false);
						alertOptions.setSelectedIndex(1, false);
						if (TimesScreen.alertMode == 1 || TimesScreen.alertMode == 3) alertOptions.setSelectedIndex(0, true);
						if (TimesScreen.alertMode == 2 || TimesScreen.alertMode == 3) alertOptions.setSelectedIndex(1, true);
						// DECIMAL fields accept a decimal point. A value such as "3.5" makes
						// parseInt throw, and the HELP handler's catch shows a warning for it.
						tesbihGUI.append(countField = new TextField("Adet", "" + TimesScreen.roundSize, 6, TextField.DECIMAL));
						tesbihGUI.append(repeatField = new TextField("Kaç defa", "" + TimesScreen.roundTotal, 6, TextField.DECIMAL));
						tesbihGUI.append(alertOptions);
						tesbihGUI.setCommandListener(this);
						tesbihGUI.addCommand(new Command("Geri", Command.BACK, 1));
						// Only this form adds a HELP command, which is how commandAction knows the
						// input is tasbih settings.
						tesbihGUI.addCommand(new Command("Devam", Command.HELP, 0));
						Display.getDisplay(CepVakitMidlet.instance).setCurrent(tesbihGUI);
						break;
					}
					else
						Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.timesScreen);
				break;

				case 4:
					// The sub-list is rebuilt on every visit, and the d == qiblaList check
					// depends on this same reference.
					qiblaList = new List("Seçenekler", Choice.IMPLICIT);
					// The qibla list shares this listener, and its selections are routed by the d
					// == qiblaList test.
					qiblaList.setCommandListener(this);
					qiblaList.addCommand(new Command("Geri", Command.BACK, 1));
					qiblaList.append("Güneş ve Ay ile ...", null);
					qiblaList.append("Pusula ile ...", null);
					qiblaList.append("Kıble Saati ile ...", null);
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(qiblaList);
				break;

				case 7:
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.settingsScreen);
				break;

				case 5:
					// The form and its fields are created anew each time. The OK handler reads
					// these fresh fields, which start with the stored counts.
					Form missedPrayersForm = new Form("Kaza Çetelesi");
					missedPrayersForm.setCommandListener(this);
					missedPrayersForm.addCommand(new Command("Geri", Command.BACK, 1));
					missedPrayersForm.addCommand(new Command("Tamam", Command.OK, 0));
					// NUMERIC fields limited to 6 characters hold values of at most 999999, which
					// fit in an int.
					missedPrayersForm.append(fajrField = new TextField("Sabah", "" + MainCanvas.missedPrayers[0], 6, TextField.NUMERIC));
					missedPrayersForm.append(dhuhrField = new TextField("Öğle", "" + MainCanvas.missedPrayers[1], 6, TextField.NUMERIC));
					missedPrayersForm.append(asrField = new TextField("İkindi", "" + MainCanvas.missedPrayers[2], 6, TextField.NUMERIC));
					missedPrayersForm.append(maghribField = new TextField("Akşam", "" + MainCanvas.missedPrayers[3], 6, TextField.NUMERIC));
					missedPrayersForm.append(ishaField = new TextField("Yatsı", "" + MainCanvas.missedPrayers[4], 6, TextField.NUMERIC));
					missedPrayersForm.append(witrField = new TextField("Vitr", "" + MainCanvas.missedPrayers[5], 6, TextField.NUMERIC));
					missedPrayersForm.append(fastingField = new TextField("Oruç", "" + MainCanvas.missedPrayers[6], 6, TextField.NUMERIC));
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(missedPrayersForm);
				break;
			}
	}
}
