/*
 * Shows a city's daily prayer times on a MIDP canvas in one of three screens. The summary screen
 * centres on the next prayer, the day list shows a browsed date, and the full-screen block-digit
 * clock appears when idleCounter is zero and screenStyle is nonzero. loadSettings reads or writes
 * the settings in a record store, then decodes the chosen city's delta-encoded table for the
 * current month into cityData, a string of 28-character day rows. formatPrayerTime and
 * formatCachedPrayerTime pull four-digit minute values out of those rows, updateCountdown turns
 * them into the next prayer index and the minutes left, and paint draws from that shared static
 * state. refreshTime must run before a table is decoded because it sets month, which picks the
 * slice; the key and pointer handlers only move viewDay and viewMonth and call repaint.
 */
package BelviTec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements CommandListener {
	/**
	 * Pointer position at press and at release; pointerReleased compares the two to tell a
	 * horizontal swipe from a tap or a vertical drag.
	 */
	int startX, releaseX;
	int startY, releaseY;
	private Command backCommand = new Command("Küçült", Command.EXIT, 1);
	private Command menuCommand = new Command("Menü", Command.OK, 1);
	/**
	 * month is zero-based (0 is January), as Calendar returns it. minutesOfDay is scratch space
	 * written by both formatting methods on every call, so its value only means something right
	 * after one of them returns.
	 */
	static int cityAltitude, screenMode, unusedValue, minutesOfDay, dayOfMonth, month, year;
	/**
	 * Starts at 99, a value no month can have, so the first normal paint sees a month change,
	 * writes the settings record and decodes the city table again.
	 */
	static int cachedMonth = 99;
	static int hour, minute;
	/**
	 * Index 0 to 5 of today's next prayer, set by updateCountdown. It also stays at 5 after the
	 * last prayer has passed, when remainingMinutes is -1.
	 */
	static int prayerIndex = 6;
	static short latitude = 0;
	static short longitude = 0;
	static short timeZone = 0;
	String hijriDate = "";
	String holidayName = "";
	/**
	 * Set by paint when the browsed day matches a religiousDays entry; holidayName then holds the
	 * text after the DDMM key and its space.
	 */
	static boolean hasHoliday = false;
	/**
	 * True while the summary screen shows. The first swipe or arrow key only clears it, and
	 * lockScreen 1 clears it on every paint. While it is true, each paint pins viewDay and
	 * viewMonth to today.
	 */
	static boolean showSummary = true;
	static Date customDate;
	static Calendar calendar;
	static int viewMonth;
	/**
	 * viewDay is the 1-based day shown in the day list. nowMinutes and prayerMinutes are minutes
	 * since midnight, used by updateCountdown.
	 */
	int viewDay, nowMinutes, prayerMinutes;
	int smallFontHeight, mediumFontHeight, largeFontHeight;
	int smallBoldFontHeight, mediumBoldFontHeight, largeBoldFontHeight;
	/**
	 * Layout scratch values recomputed on each paint. unit, gap, offset and baseline mean
	 * different things in each screen, and unit is also the holiday loop counter, so every branch
	 * must set them before reading them.
	 */
	int titleFontHeight, textFontHeight, unit, gap, offset, baseline, padding, compact, columnSpacing;
	int tempDay, tempMonth, tempPrayer, textX, remainingMinutes;
	int columnWidthA, columnWidthB;
	static String clockText;
	long timeoutSeconds = 60;
	/**
	 * Becomes false when the clock's year differs from currentYearConst. The holiday and hijri
	 * lookups are then skipped, and the footer shows the table year on a red band.
	 */
	static boolean tablesCurrent = true;
	/**
	 * true makes the next loadSettings call read the record; false makes it write. loadSettings
	 * sets it back to true after either branch.
	 */
	static boolean readSettings = true;
	static boolean dualLineLayout = false;
	static boolean scrollDone = true;
	Font smallFont, mediumFont, largeFont;
	Font smallBoldFont, mediumBoldFont, largeBoldFont;
	Font titleFont;
	Font textFont;
	/**
	 * Right-edge x of the scrolling city name; paint lowers it by one each frame and ends the
	 * scroll when it reaches zero.
	 */
	static int dayOfWeek, scrollX;
	String dateText, displayText;
	String countdownText = "0";
	String cachedCityData;
	/**
	 * Month whose table is held in cachedCityData; the starting 99 forces a decode on first use.
	 */
	int cachedDataMonth = 99;
	static RecordStore settingsStore;
	static boolean soundPlaying = false;
	/**
	 * Cleared by arrow keys, by swipes past the threshold and by any command.
	 */
	static boolean untouched = true;
	static String volume = "90";
	static String dataDirectory;
	/**
	 * A settingsKey below 1 after a read marks a missing or empty record and brings in the
	 * defaults. timeOffset copies clockOffset on each loadSettings and shifts the clock in
	 * refreshTime when useCustomDate is 1.
	 */
	static int settingsKey = 0, timeOffset = 0;
	static String formatBuffer;
	static String cityData;
	static String cityNameUpper;
	static String cityName;
	static String placeholder = "x";
	static int canvasHeight, canvasWidth;
	/**
	 * Persisted settings plus the idle counter. idleCounter is reset to 3 on hideNotify and on any
	 * tap or key while the full-screen clock shows. When it is 0 and screenStyle is nonzero, paint
	 * switches to the full-screen clock.
	 */
	static int cityIndex = 0, clockOffset = 0, useCustomDate = 0, districtOffset = 0, showCountdown = 1, lockScreen = 0, fontIndex = 0, idleCounter = 3, screenStyle;
	/**
	 * Stored in the settings record in the fixed order loadSettings uses; missedPrayers has seven
	 * entries and the other two arrays six.
	 */
	static int[] alertKinds = { 0, 0, 0, 0, 0, 0 };
	static int[] reminderMinutes = { 0, 0, 0, 0, 0, 0 };
	static int[] missedPrayers = { 0, 0, 0, 0, 0, 0, 0 };
	int dayCounter, hijriDay, bandY;
	/**
	 * Padded so that prayerNamesLong[i + 2] names prayer i, with 0 being İmsak. i + 1 then names
	 * the prayer before and i + 3 the one after, wrapping across midnight. Example: prayerIndex 0
	 * gives index 1, Yatsı, as the previous prayer.
	 */
	String[] prayerNamesLong = { "Akşam", "Yatsı", "İmsak", "Güneş", "Öğle", "İkindi", "Akşam", "Yatsı", "İmsak", "Güneş" };
	/**
	 * Shorter names for the two-column layouts, indexed directly by prayer 0 to 5 and used when
	 * full names do not fit.
	 */
	String[] prayerNamesMedium = { "İms", "Gnş", "Öğl", "İkn", "Akş", "Yat" };
	String[] prayerNamesShort = { "İ", "G", "Ö", "İ", "A", "Y" };
	/**
	 * Indexed by Calendar DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
	 */
	String[] dayNames = { "PZR", "PZT", "SAL", "ÇAR", "PER", "CUM", "CMT" };
	/**
	 * Zero-based like month, and indexed by month or viewMonth.
	 */
	static String[] monthNames = { "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağust.", "Eylül", "Ekim", "Kasım", "Aralık" };
	TimerTask refreshTask;
	static Timer refreshTimer;
	Thread clockThread;
	static Player player;
	static VolumeControl volumeControl;
	static boolean tasbihHidden = true;
	long lastTickTime = 0;
	static int alertDue = 0, alertVolume;
	int alertNowMinutes, alertPrayerMinutes, alertKind;
	String alertPrayerTime;
	/**
	 * Year the tables cover. It drives the February length in daysInMonth, the leap shift in both
	 * decoders, the day-of-year count and tablesCurrent. With 2025, 2025 % 4 is 1, so February has
	 * 28 days and leapShift is 0.
	 */
	static int currentYearConst = 2025;
	// Entries are "DDMM name", terminated by "0000"
	static String[] religiousDays = { 
			"0101 Üç Aylar Baş.", 
			"0201 Regaib Kand.", 
			"2601 Miraç Kand.", 
			"1302 Berat Kand.", 
			"0103 Ramazan Baş.", 
			"2603 Kadir Gecesi", 
			"2903 Arefe", 
			"3003 Ramazn Bay.1g", 
			"3103 Ramazn Bay.2g", 
			"0104 Ramazn Bay.3g", 
			"0506 Arefe", 
			"0606 Kurban Bay.1g", 
			"0706 Kurban Bay.2g", 
			"0806 Kurban Bay.3g", 
			"0906 Kurban Bay.4g", 
			"2606 Hicri Yılbaşı", 
			"0507 Aşure Günü", 
			"0309 Mevlid Kand.", 
			"2112 Üç Aylar Baş.", 
			"2512 Regaib Kand.", 
			"0000" };
	/**
	 * Index 0 is the day of the year on which the first listed month ends. After it, each month
	 * name at an odd index is followed by its length. Example: day of year 31 is past 30, so 30 is
	 * subtracted, leaving 1; that fits within Şaban's 29 and gives "1 Şaban".
	 */
	String[] hijriTable = { "30", "Recep", "30", "Şaban", "29", "Ramazan", "29", "Şevval", "30", "Zilkade", "29", "Zilhicce", "29", "Muharrem", "30", "Safer", "29", "R.evvel", "30", "R.ahir", "30", "C.evvel", "29", "C.ahir", "30", "Recep", "30" };

	/**
	 * Records the press point for the swipe test and stops any playing sound; the Player is
	 * closed, so it is not resumed.
	 */
	public void pointerPressed(int x, int y) {
		startX = x;
		startY = y;
		if (soundPlaying) {
			player.close();
			soundPlaying = false;
		}
	}

	/**
	 * While the full-screen clock shows, a tap only wakes the normal screen. Otherwise a swipe
	 * counts when its horizontal travel exceeds its vertical travel and a quarter of the width. On
	 * a 240-pixel-wide screen that means more than 60 pixels.
	 */
	public void pointerReleased(int x, int y) {
		if ((idleCounter == 0) && (screenStyle != 0)) {
			idleCounter = 3;
			repaint();
		} else {
			releaseX = x;
			releaseY = y;
			if (Math.abs(releaseX - startX) > Math.abs(releaseY - startY)) {
				// Finger moved left: advance one day, rolling into the next month's day 1 but
				// never past 31 December, since viewMonth stops at 11.
				if (startX - releaseX > getWidth() / 4) {
					untouched = false;
					if (showSummary) {
						showSummary = false;
						repaint();
					} else if (viewDay < daysInMonth(viewMonth)) {
						viewDay++;
						repaint();
					} else if (viewMonth < 11) {
						viewMonth++;
						viewDay = 1;
						repaint();
					}
				}
				// Finger moved right: go back one day, rolling to the previous month's last day
				// but never before 1 January.
				if (startX - releaseX < -getWidth() / 4) {
					untouched = false;
					if (showSummary) {
						showSummary = false;
						repaint();
					} else if (viewDay > 1) {
						viewDay--;
						repaint();
					} else {
						if (viewMonth > 0) {
							viewMonth--;
							viewDay = daysInMonth(viewMonth);
							repaint();
						}
					}
				}
			}
		}
	}

	/**
	 * Navigation matches the swipes: RIGHT and UP move forward a day, LEFT and DOWN move back, and
	 * each first leaves the summary. Any key also stops a playing sound before anything else
	 * happens.
	 */
	public void keyPressed(int keyCode) {
		if (soundPlaying) {
			player.close();
			soundPlaying = false;
		}
		// While the full-screen clock shows, the key only wakes the normal screen and is not used
		// for navigation.
		if ((idleCounter == 0) && (screenStyle != 0)) {
			idleCounter = 3;
			repaint();
		} else {
			switch (getGameAction(keyCode)) {
			case Canvas.RIGHT:
				untouched = false;
				if (showSummary) {
					showSummary = false;
					repaint();
				} else if (viewDay < daysInMonth(viewMonth)) {
					viewDay++;
					repaint();
				} else if (viewMonth < 11) {
					viewMonth++;
					viewDay = 1;
					repaint();
				}
				break;
			case Canvas.LEFT:
				untouched = false;
				if (showSummary) {
					showSummary = false;
					repaint();
				} else if (viewDay > 1) {
					viewDay--;
					repaint();
				} else if (viewMonth > 0) {
					viewMonth--;
					viewDay = daysInMonth(viewMonth);
					repaint();
				}
				break;
			case Canvas.UP:
				untouched = false;
				if (showSummary) {
					showSummary = false;
					repaint();
				} else if (viewDay < daysInMonth(viewMonth)) {
					viewDay++;
					repaint();
				} else if (viewMonth < 11) {
					viewMonth++;
					viewDay = 1;
					repaint();
				}
				break;
			case Canvas.DOWN:
				untouched = false;
				if (showSummary) {
					showSummary = false;
					repaint();
				} else {
					if (viewDay > 1) {
						viewDay--;
						repaint();
					} else if (viewMonth > 0) {
						viewMonth--;
						viewDay = daysInMonth(viewMonth);
						repaint();
					}
				}
				break;
			}
		}
	}

	/**
	 * Clears the shared running flag and rearms the idle counter, so the canvas comes back in
	 * normal mode.
	 */
	protected void hideNotify() {
		CepVakitMidlet.running = false;
		idleCounter = 3;
	}

	protected void showNotify() {
		CepVakitMidlet.running = true;
	}

	/**
	 * Adds the two commands, then sets up time, fonts and settings before starting the clock
	 * thread and the refresh timer.
	 */
	public MainCanvas() {
		addCommand(menuCommand);
		addCommand(backCommand);
		setCommandListener(this);
		// Must run before loadSettings, because the table slice decoded there is chosen by month,
		// which refreshTime sets. useCustomDate is still 0 at this point, so this first reading
		// ignores any stored offset.
		refreshTime();
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		smallBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		mediumBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		largeBoldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		// Heights are measured once here; paint compares them against the canvas height when
		// choosing layouts and fonts.
		smallFontHeight = smallFont.getHeight();
		mediumFontHeight = mediumFont.getHeight();
		largeFontHeight = largeFont.getHeight();
		smallBoldFontHeight = smallBoldFont.getHeight();
		mediumBoldFontHeight = mediumBoldFont.getHeight();
		largeBoldFontHeight = largeBoldFont.getHeight();
		// readSettings is true at start, so this call reads the record, applies defaults if needed
		// and decodes the chosen city for the current month.
		loadSettings();
		// The thread and timer start only after the settings and the city table are in place.
		clockThread = new ClockThread(this);
		clockThread.start();
		refreshTask = new RefreshTask(this);
		refreshTimer = new Timer();
		// First run after 6000 ms, then every 20 ms. paint cancels this timer when a name scroll
		// finishes.
		refreshTimer.schedule(refreshTask, 6000L, 20L);
	}

	void init() {}

	void destroy() {}

	// Reads the settings record when readSettings is set, otherwise writes it; then loads the selected city's table
	public static void loadSettings() {
		// Opens the store named S17, creating it when absent. A failure is swallowed, so calls on
		// settingsStore then fail inside the try blocks below and are caught there.
		try {
			settingsStore = RecordStore.openRecordStore("S17", true);
		} catch (Exception e) {
		}
		if (readSettings) {
			DataInputStream reader = null;
			try {
				// Fields are read in a fixed order that must match the writer below exactly:
				// volume string, key, city, offset, custom-date flag, missedPrayers[0..6],
				// alertKinds[0..5], reminderMinutes[0..5], screen style, district offset, directory string,
				// countdown flag, lock flag, font index.
				if (settingsStore.getNumRecords() > 0) {
					// Only record 1 is used. If reading stops part way, the fields read so far
					// keep their new values and the rest keep their old ones.
					reader = new DataInputStream(new ByteArrayInputStream(settingsStore.getRecord(1)));
					volume = reader.readUTF();
					settingsKey = reader.readInt();
					cityIndex = reader.readInt();
					clockOffset = reader.readInt();
					useCustomDate = reader.readInt();
					missedPrayers[0] = reader.readInt();
					missedPrayers[1] = reader.readInt();
					missedPrayers[2] = reader.readInt();
					missedPrayers[3] = reader.readInt();
					missedPrayers[4] = reader.readInt();
					missedPrayers[5] = reader.readInt();
					missedPrayers[6] = reader.readInt();
					alertKinds[0] = reader.readInt();
					alertKinds[1] = reader.readInt();
					alertKinds[2] = reader.readInt();
					alertKinds[3] = reader.readInt();
					alertKinds[4] = reader.readInt();
					alertKinds[5] = reader.readInt();
					reminderMinutes[0] = reader.readInt();
					reminderMinutes[1] = reader.readInt();
					reminderMinutes[2] = reader.readInt();
					reminderMinutes[3] = reader.readInt();
					reminderMinutes[4] = reader.readInt();
					reminderMinutes[5] = reader.readInt();
					screenStyle = reader.readInt();
					districtOffset = reader.readInt();
					dataDirectory = reader.readUTF();
					showCountdown = reader.readInt();
					lockScreen = reader.readInt();
					fontIndex = reader.readInt();
					reader.close();
				}
			} catch (Exception e) {
				System.out.println(e);
			} finally {
				try {
					if (reader != null) reader.close();
				} catch (Exception ignored) {}
			}
			// A missing record, or one whose key is below 1, installs the defaults. The positive
			// settingsKey means a later read keeps stored values; the defaults reach the store
			// when paint next asks for a write.
			if (settingsKey < 1) {
				volume = "100";
				settingsKey = 4321;
				cityIndex = 0;
				clockOffset = 0;
				useCustomDate = 0;
				missedPrayers[0] = 0;
				missedPrayers[1] = 0;
				missedPrayers[2] = 0;
				missedPrayers[3] = 0;
				missedPrayers[4] = 0;
				missedPrayers[5] = 0;
				missedPrayers[6] = 0;
				alertKinds[0] = 0;
				alertKinds[1] = 0;
				alertKinds[2] = 0;
				alertKinds[3] = 0;
				alertKinds[4] = 0;
				alertKinds[5] = 0;
				reminderMinutes[0] = 0;
				reminderMinutes[1] = 45;
				reminderMinutes[2] = 0;
				reminderMinutes[3] = 0;
				reminderMinutes[4] = 0;
				reminderMinutes[5] = 0;
				screenStyle = 1;
				districtOffset = 0;
				dataDirectory = "E:/";
				showCountdown = 1;
				lockScreen = 0;
				fontIndex = 1;
			}
		} else {
			// Writes every field in the order the read branch expects; a null string is written as
			// an empty string so writeUTF always has a value.
			ByteArrayOutputStream byteStream = null;
			DataOutputStream writer = null;
			try {
				byteStream = new ByteArrayOutputStream();
				writer = new DataOutputStream(byteStream);
				writer.writeUTF(volume != null ? volume : "");
				writer.writeInt(settingsKey);
				writer.writeInt(cityIndex);
				writer.writeInt(clockOffset);
				writer.writeInt(useCustomDate);
				writer.writeInt(missedPrayers[0]);
				writer.writeInt(missedPrayers[1]);
				writer.writeInt(missedPrayers[2]);
				writer.writeInt(missedPrayers[3]);
				writer.writeInt(missedPrayers[4]);
				writer.writeInt(missedPrayers[5]);
				writer.writeInt(missedPrayers[6]);
				writer.writeInt(alertKinds[0]);
				writer.writeInt(alertKinds[1]);
				writer.writeInt(alertKinds[2]);
				writer.writeInt(alertKinds[3]);
				writer.writeInt(alertKinds[4]);
				writer.writeInt(alertKinds[5]);
				writer.writeInt(reminderMinutes[0]);
				writer.writeInt(reminderMinutes[1]);
				writer.writeInt(reminderMinutes[2]);
				writer.writeInt(reminderMinutes[3]);
				writer.writeInt(reminderMinutes[4]);
				writer.writeInt(reminderMinutes[5]);
				writer.writeInt(screenStyle);
				writer.writeInt(districtOffset);
				writer.writeUTF(dataDirectory != null ? dataDirectory : "");
				writer.writeInt(showCountdown);
				writer.writeInt(lockScreen);
				writer.writeInt(fontIndex);
				byte[] bytes = byteStream.toByteArray();
				// Record 1 is replaced when the store already holds records. If that id is gone,
				// the bytes are appended instead.
				if (settingsStore.getNumRecords() > 0) {
					try {
						settingsStore.setRecord(1, bytes, 0, bytes.length);
					} catch (InvalidRecordIDException e) {
						System.out.println("Kayıt güncelleme hatası: " + e);
						settingsStore.addRecord(bytes, 0, bytes.length);
					}
				} else {
					settingsStore.addRecord(bytes, 0, bytes.length);
				}
				writer.close();
				byteStream.close();
			} catch (Exception e) {
				System.out.println("loadSettings writer: " + e);
			} finally {
				try {
					if (writer != null) writer.close();
				} catch (Exception ignored) {}
				try {
					if (byteStream != null) byteStream.close();
				} catch (Exception ignored) {}
			}
		}
		try {
			// The store is closed after every read or write, so each call opens it again.
			settingsStore.closeRecordStore();
		} catch (Exception ignored) {}
		// Setting the flag back makes the next call a read. Callers request a save by clearing
		// readSettings first, as paint does when the month changes.
		readSettings = true;
		// timeOffset follows clockOffset after each load, so a changed offset takes effect from
		// the next refreshTime.
		timeOffset = clockOffset;
		// Every case sets the table, altitude, both names and both coordinates together. An index
		// outside 0 to 85 leaves the previous city's values in place. The table is decoded for the
		// current month; the browsed viewMonth is put back afterwards.
		int shownMonth = viewMonth;
		viewMonth = month;
		switch (cityIndex) {
		case 0:
			cityData = decodeCityData(PrayerTable.encodedTable01);
			cityAltitude = 160;
			cityNameUpper = "ADANA";
			cityName = "Adana";
			latitude = 2220;
			longitude = 2119;
			break;
		case 1:
			cityData = decodeCityData(PrayerTable.encodedTable02);
			cityAltitude = 170;
			cityNameUpper = "ADIYAMAN";
			cityName = "Adıyaman";
			latitude = 2266;
			longitude = 2296;
			break;
		case 2:
			cityData = decodeCityData(PrayerTable.encodedTable03);
			cityAltitude = 148;
			cityNameUpper = "AFYON";
			cityName = "Afyon";
			latitude = 2326;
			longitude = 1833;
			break;
		case 3:
			cityData = decodeCityData(PrayerTable.encodedTable04);
			cityAltitude = 184;
			cityNameUpper = "AĞRI";
			cityName = "Ağrı";
			latitude = 2383;
			longitude = 2583;
			break;
		case 4:
			cityData = decodeCityData(PrayerTable.encodedTable05);
			cityAltitude = 163;
			cityNameUpper = "AMASYA";
			cityName = "Amasya";
			latitude = 2440;
			longitude = 2149;
			break;
		case 5:
			cityData = decodeCityData(PrayerTable.encodedTable06);
			cityAltitude = 155;
			cityNameUpper = "ANKARA";
			cityName = "Ankara";
			latitude = 2397;
			longitude = 1971;
			break;
		case 6:
			cityData = decodeCityData(PrayerTable.encodedTable07);
			cityAltitude = 146;
			cityNameUpper = "ANTALYA";
			cityName = "Antalya";
			latitude = 2214;
			longitude = 1842;
			break;
		case 7:
			cityData = decodeCityData(PrayerTable.encodedTable08);
			cityAltitude = 179;
			cityNameUpper = "ARTVİN";
			cityName = "Artvin";
			latitude = 2472;
			longitude = 2509;
			break;
		case 8:
			cityData = decodeCityData(PrayerTable.encodedTable09);
			cityAltitude = 140;
			cityNameUpper = "AYDIN";
			cityName = "Aydın";
			latitude = 2269;
			longitude = 1669;
			break;
		case 9:
			cityData = decodeCityData(PrayerTable.encodedTable10);
			cityAltitude = 143;
			cityNameUpper = "BALIKESİR";
			cityName = "Balıkesir";
			latitude = 2379;
			longitude = 1672;
			break;
		case 10:
			cityData = decodeCityData(PrayerTable.encodedTable11);
			cityAltitude = 148;
			cityNameUpper = "BİLECİK";
			cityName = "Bilecik";
			latitude = 2409;
			longitude = 1798;
			break;
		case 11:
			cityData = decodeCityData(PrayerTable.encodedTable12);
			cityAltitude = 176;
			cityNameUpper = "BİNGÖL";
			cityName = "Bingöl";
			latitude = 2332;
			longitude = 2428;
			break;
		case 12:
			cityData = decodeCityData(PrayerTable.encodedTable13);
			cityAltitude = 182;
			cityNameUpper = "BİTLİS";
			cityName = "Bitlis";
			latitude = 2302;
			longitude = 2526;
			break;
		case 13:
			cityData = decodeCityData(PrayerTable.encodedTable14);
			cityAltitude = 152;
			cityNameUpper = "BOLU";
			cityName = "Bolu";
			latitude = 2443;
			longitude = 1897;
			break;
		case 14:
			cityData = decodeCityData(PrayerTable.encodedTable15);
			cityAltitude = 146;
			cityNameUpper = "BURDUR";
			cityName = "Burdur";
			latitude = 2263;
			longitude = 1816;
			break;
		case 15:
			cityData = decodeCityData(PrayerTable.encodedTable16);
			cityAltitude = 147;
			cityNameUpper = "BURSA";
			cityName = "Bursa";
			latitude = 2410;
			longitude = 1741;
			break;
		case 16:
			cityData = decodeCityData(PrayerTable.encodedTable17);
			cityAltitude = 140;
			cityNameUpper = "ÇANAKKALE";
			cityName = "Çanakkale";
			latitude = 2407;
			longitude = 1585;
			break;
		case 17:
			cityData = decodeCityData(PrayerTable.encodedTable18);
			cityAltitude = 157;
			cityNameUpper = "ÇANKIRI";
			cityName = "Çankırı";
			latitude = 2436;
			longitude = 2016;
			break;
		case 18:
			cityData = decodeCityData(PrayerTable.encodedTable19);
			cityAltitude = 161;
			cityNameUpper = "ÇORUM";
			cityName = "Çorum";
			latitude = 2433;
			longitude = 2097;
			break;
		case 19:
			cityData = decodeCityData(PrayerTable.encodedTable20);
			cityAltitude = 143;
			cityNameUpper = "DENİZLİ";
			cityName = "Denizli";
			latitude = 2266;
			longitude = 1744;
			break;
		case 20:
			cityData = decodeCityData(PrayerTimeTables.encodedTableOne);
			cityAltitude = 176;
			cityNameUpper = "DİYARBAKIR";
			cityName = "Diyarbakır";
			latitude = 2275;
			longitude = 2413;
			break;
		case 21:
			cityData = decodeCityData(PrayerTimeTables.encodedTableTwo);
			cityAltitude = 142;
			cityNameUpper = "EDİRNE";
			cityName = "Edirne";
			latitude = 2499;
			longitude = 1593;
			break;
		case 22:
			cityData = decodeCityData(PrayerTimeTables.encodedTableThree);
			cityAltitude = 173;
			cityNameUpper = "ELAZIĞ";
			cityName = "Elazığ";
			latitude = 2320;
			longitude = 2353;
			break;
		case 23:
			cityData = decodeCityData(PrayerTimeTables.encodedTableFour);
			cityAltitude = 173;
			cityNameUpper = "ERZİNCAN";
			cityName = "Erzincan";
			latitude = 2383;
			longitude = 2368;
			break;
		case 24:
			cityData = decodeCityData(PrayerTimeTables.encodedTableFive);
			cityAltitude = 178;
			cityNameUpper = "ERZURUM";
			cityName = "Erzurum";
			latitude = 2395;
			longitude = 2476;
			break;
		case 25:
			cityData = decodeCityData(PrayerTimeTables.encodedTableSix);
			cityAltitude = 149;
			cityNameUpper = "ESKİŞEHİR";
			cityName = "Eskişehir";
			latitude = 2386;
			longitude = 1830;
			break;
		case 26:
			cityData = decodeCityData(PrayerTimeTables.encodedTableSeven);
			cityAltitude = 166;
			cityNameUpper = "GAZİANTEP";
			cityName = "Gaziantep";
			latitude = 2224;
			longitude = 2242;
			break;
		case 27:
			cityData = decodeCityData(PrayerTimeTables.encodedTableEight);
			cityAltitude = 170;
			cityNameUpper = "GİRESUN";
			cityName = "Giresun";
			latitude = 2454;
			longitude = 2305;
			break;
		case 28:
			cityData = decodeCityData(PrayerTimeTables.encodedTableNine);
			cityAltitude = 173;
			cityNameUpper = "GÜMÜŞHANE";
			cityName = "Gümüşhane";
			latitude = 2427;
			longitude = 2365;
			break;
		case 29:
			cityData = decodeCityData(PrayerTimeTables.encodedTableTen);
			cityAltitude = 188;
			cityNameUpper = "HAKKARİ";
			cityName = "Hakkari";
			latitude = 2256;
			longitude = 2629;
			break;
		case 30:
			cityData = decodeCityData(PrayerTimeTables.encodedTableEleven);
			cityAltitude = 162;
			cityNameUpper = "HATAY";
			cityName = "Hatay";
			latitude = 2173;
			longitude = 2169;
			break;
		case 31:
			cityData = decodeCityData(PrayerTimeTables.encodedTableTwelve);
			cityAltitude = 147;
			cityNameUpper = "ISPARTA";
			cityName = "Isparta";
			latitude = 2265;
			longitude = 1833;
			break;
		case 32:
			cityData = decodeCityData(PrayerTimeTables.encodedTableThirteen);
			cityAltitude = 157;
			cityNameUpper = "İÇEL";
			cityName = "İçel";
			latitude = 2208;
			longitude = 2077;
			break;
		case 33:
			cityData = decodeCityData(PrayerTimeTables.encodedTableFourteen);
			cityAltitude = 147;
			cityNameUpper = "İSTANBUL";
			cityName = "İstanbul";
			latitude = 2461;
			longitude = 1738;
			break;
		case 34:
			cityData = decodeCityData(PrayerTimeTables.encodedTableFifteen);
			cityAltitude = 139;
			cityNameUpper = "İZMİR";
			cityName = "İzmir";
			latitude = 2304;
			longitude = 1629;
			break;
		case 35:
			cityData = decodeCityData(PrayerTimeTables.encodedTableSixteen);
			cityAltitude = 183;
			cityNameUpper = "KARS";
			cityName = "Kars";
			latitude = 2436;
			longitude = 2584;
			break;
		case 36:
			cityData = decodeCityData(PrayerTimeTables.encodedTableSeventeen);
			cityAltitude = 158;
			cityNameUpper = "KASTAMONU";
			cityName = "Kastamonu";
			latitude = 2482;
			longitude = 2026;
			break;
		case 37:
			cityData = decodeCityData(PrayerTimeTables.encodedTableEighteen);
			cityAltitude = 161;
			cityNameUpper = "KAYSERİ";
			cityName = "Kayseri";
			latitude = 2323;
			longitude = 2130;
			break;
		case 38:
			cityData = decodeCityData(PrayerTimeTables.encodedTableNineteen);
			cityAltitude = 144;
			cityNameUpper = "KIRKLARELİ";
			cityName = "Kırklareli";
			latitude = 2503;
			longitude = 1632;
			break;
		case 39:
			cityData = decodeCityData(PrayerTimeTables.encodedTableTwenty);
			cityAltitude = 158;
			cityNameUpper = "KIRŞEHİR";
			cityName = "Kırşehir";
			latitude = 2349;
			longitude = 2050;
			break;
		case 40:
			cityData = decodeCityData(EncodedTables.encodedTable41);
			cityAltitude = 148;
			cityNameUpper = "KOCAELİ";
			cityName = "Kocaeli";
			latitude = 2446;
			longitude = 1797;
			break;
		case 41:
			cityData = decodeCityData(EncodedTables.encodedTable42);
			cityAltitude = 152;
			cityNameUpper = "KONYA";
			cityName = "Konya";
			latitude = 2272;
			longitude = 1950;
			break;
		case 42:
			cityData = decodeCityData(EncodedTables.encodedTable43);
			cityAltitude = 147;
			cityNameUpper = "KÜTAHYA";
			cityName = "Kütahya";
			latitude = 2365;
			longitude = 1798;
			break;
		case 43:
			cityData = decodeCityData(EncodedTables.encodedTable44);
			cityAltitude = 170;
			cityNameUpper = "MALATYA";
			cityName = "Malatya";
			latitude = 2301;
			longitude = 2299;
			break;
		case 44:
			cityData = decodeCityData(EncodedTables.encodedTable45);
			cityAltitude = 140;
			cityNameUpper = "MANİSA";
			cityName = "Manisa";
			latitude = 2316;
			longitude = 1645;
			break;
		case 45:
			cityData = decodeCityData(EncodedTables.encodedTable46);
			cityAltitude = 165;
			cityNameUpper = "K.MARAŞ";
			cityName = "K.Maraş";
			latitude = 2254;
			longitude = 2215;
			break;
		case 46:
			cityData = decodeCityData(EncodedTables.encodedTable47);
			cityAltitude = 178;
			cityNameUpper = "MARDİN";
			cityName = "Mardin";
			latitude = 2239;
			longitude = 2445;
			break;
		case 47:
			cityData = decodeCityData(EncodedTables.encodedTable48);
			cityAltitude = 140;
			cityNameUpper = "MUĞLA";
			cityName = "Muğla";
			latitude = 2233;
			longitude = 1701;
			break;
		case 48:
			cityData = decodeCityData(EncodedTables.encodedTable49);
			cityAltitude = 180;
			cityNameUpper = "MUŞ";
			cityName = "Muş";
			latitude = 2323;
			longitude = 2490;
			break;
		case 49:
			cityData = decodeCityData(EncodedTables.encodedTable50);
			cityAltitude = 159;
			cityNameUpper = "NEVŞEHİR";
			cityName = "Nevşehir";
			latitude = 2317;
			longitude = 2083;
			break;
		case 50:
			cityData = decodeCityData(EncodedTables.encodedTable51);
			cityAltitude = 158;
			cityNameUpper = "NİĞDE";
			cityName = "Niğde";
			latitude = 2278;
			longitude = 2080;
			break;
		case 51:
			cityData = decodeCityData(EncodedTables.encodedTable52);
			cityAltitude = 169;
			cityNameUpper = "ORDU";
			cityName = "Ordu";
			latitude = 2458;
			longitude = 2272;
			break;
		case 52:
			cityData = decodeCityData(EncodedTables.encodedTable53);
			cityAltitude = 176;
			cityNameUpper = "RİZE";
			cityName = "Rize";
			latitude = 2461;
			longitude = 2431;
			break;
		case 53:
			cityData = decodeCityData(EncodedTables.encodedTable54);
			cityAltitude = 150;
			cityNameUpper = "SAKARYA";
			cityName = "Sakarya";
			latitude = 2446;
			longitude = 1822;
			break;
		case 54:
			cityData = decodeCityData(EncodedTables.encodedTable55);
			cityAltitude = 165;
			cityNameUpper = "SAMSUN";
			cityName = "Samsun";
			latitude = 2476;
			longitude = 2179;
			break;
		case 55:
			cityData = decodeCityData(EncodedTables.encodedTable56);
			cityAltitude = 181;
			cityNameUpper = "SİİRT";
			cityName = "Siirt";
			latitude = 2275;
			longitude = 2517;
			break;
		case 56:
			cityData = decodeCityData(EncodedTables.encodedTable57);
			cityAltitude = 162;
			cityNameUpper = "SİNOP";
			cityName = "Sinop";
			latitude = 2521;
			longitude = 2109;
			break;
		case 57:
			cityData = decodeCityData(EncodedTables.encodedTable58);
			cityAltitude = 166;
			cityNameUpper = "SİVAS";
			cityName = "Sivas";
			latitude = 2385;
			longitude = 2221;
			break;
		case 58:
			cityData = decodeCityData(EncodedTables.encodedTable59);
			cityAltitude = 143;
			cityNameUpper = "TEKİRDAĞ";
			cityName = "Tekirdağ";
			latitude = 2458;
			longitude = 1650;
			break;
		case 59:
			cityData = decodeCityData(EncodedTables.encodedTable60);
			cityAltitude = 165;
			cityNameUpper = "TOKAT";
			cityName = "Tokat";
			latitude = 2419;
			longitude = 2194;
			break;
		case 60:
			cityData = decodeCityData(TableData.lookupData61);
			cityAltitude = 174;
			cityNameUpper = "TRABZON";
			cityName = "Trabzon";
			latitude = 2460;
			longitude = 2380;
			break;
		case 61:
			cityData = decodeCityData(TableData.lookupData62);
			cityAltitude = 174;
			cityNameUpper = "TUNCELİ";
			cityName = "Tunceli";
			latitude = 2347;
			longitude = 2371;
			break;
		case 62:
			cityData = decodeCityData(TableData.lookupData63);
			cityAltitude = 171;
			cityNameUpper = "ŞANLIURFA";
			cityName = "Şanlıurfa";
			latitude = 2227;
			longitude = 2326;
			break;
		case 63:
			cityData = decodeCityData(TableData.lookupData64);
			cityAltitude = 145;
			cityNameUpper = "UŞAK";
			cityName = "Uşak";
			latitude = 2320;
			longitude = 1764;
			break;
		case 64:
			cityData = decodeCityData(TableData.lookupData65);
			cityAltitude = 186;
			cityNameUpper = "VAN";
			cityName = "Van";
			latitude = 2311;
			longitude = 2601;
			break;
		case 65:
			cityData = decodeCityData(TableData.lookupData66);
			cityAltitude = 160;
			cityNameUpper = "YOZGAT";
			cityName = "Yozgat";
			latitude = 2389;
			longitude = 2089;
			break;
		case 66:
			cityData = decodeCityData(TableData.lookupData67);
			cityAltitude = 153;
			cityNameUpper = "ZONGULDAK";
			cityName = "Zonguldak";
			latitude = 2487;
			longitude = 1908;
			break;
		case 67:
			cityData = decodeCityData(TableData.lookupData68);
			cityAltitude = 157;
			cityNameUpper = "AKSARAY";
			cityName = "Aksaray";
			latitude = 2302;
			longitude = 2040;
			break;
		case 68:
			cityData = decodeCityData(TableData.lookupData69);
			cityAltitude = 175;
			cityNameUpper = "BAYBURT";
			cityName = "Bayburt";
			latitude = 2416;
			longitude = 2413;
			break;
		case 69:
			cityData = decodeCityData(TableData.lookupData70);
			cityAltitude = 153;
			cityNameUpper = "KARAMAN";
			cityName = "Karaman";
			latitude = 2230;
			longitude = 1992;
			break;
		case 70:
			cityData = decodeCityData(TableData.lookupData71);
			cityAltitude = 157;
			cityNameUpper = "KIRIKKALE";
			cityName = "Kırıkkale";
			latitude = 2392;
			longitude = 2017;
			break;
		case 71:
			cityData = decodeCityData(TableData.lookupData72);
			cityAltitude = 179;
			cityNameUpper = "BATMAN";
			cityName = "Batman";
			latitude = 2272;
			longitude = 2467;
			break;
		case 72:
			cityData = decodeCityData(TableData.lookupData73);
			cityAltitude = 183;
			cityNameUpper = "ŞIRNAK";
			cityName = "Şırnak";
			latitude = 2253;
			longitude = 2548;
			break;
		case 73:
			cityData = decodeCityData(TableData.lookupData74);
			cityAltitude = 155;
			cityNameUpper = "BARTIN";
			cityName = "Bartın";
			latitude = 2497;
			longitude = 1939;
			break;
		case 74:
			cityData = decodeCityData(TableData.lookupData75);
			cityAltitude = 182;
			cityNameUpper = "ARDAHAN";
			cityName = "Ardahan";
			latitude = 2467;
			longitude = 2560;
			break;
		case 75:
			cityData = decodeCityData(TableData.lookupData76);
			cityAltitude = 186;
			cityNameUpper = "IĞDIR";
			cityName = "Iğdır";
			latitude = 2415;
			longitude = 2137;
			break;
		case 76:
			cityData = decodeCityData(TableData.lookupData77);
			cityAltitude = 147;
			cityNameUpper = "YALOVA";
			cityName = "Yalova";
			latitude = 2439;
			longitude = 1756;
			break;
		case 77:
			cityData = decodeCityData(TableData.lookupData78);
			cityAltitude = 155;
			cityNameUpper = "KARABÜK";
			cityName = "Karabük";
			latitude = 2472;
			longitude = 1957;
			break;
		case 78:
			cityData = decodeCityData(TableData.lookupData79);
			cityAltitude = 165;
			cityNameUpper = "KİLİS";
			cityName = "Kilis";
			latitude = 2203;
			longitude = 2227;
			break;
		case 79:
			cityData = decodeCityData(TableData.lookupData80);
			cityAltitude = 163;
			cityNameUpper = "OSMANİYE";
			cityName = "Osmaniye";
			latitude = 2223;
			longitude = 2173;
			break;
		case 80:
			cityData = decodeCityData(TableData.lookupData81);
			cityAltitude = 151;
			cityNameUpper = "DÜZCE";
			cityName = "Düzce";
			latitude = 2449;
			longitude = 1870;
			break;
		case 81:
			// Cases 81 to 85 share one coordinate pair; they differ in table, altitude and names.
			cityData = decodeCityData(CityDataSetCyprus.lefk);
			cityAltitude = 152;
			cityNameUpper = "LEFKOŞA";
			cityName = "Lefkoşa";
			latitude = 2110;
			longitude = 2002;
			break;
		case 82:
			cityData = decodeCityData(CityDataSetCyprus.mago);
			cityAltitude = 153;
			cityNameUpper = "MAGOSA";
			cityName = "Magosa";
			latitude = 2110;
			longitude = 2002;
			break;
		case 83:
			cityData = decodeCityData(CityDataSetCyprus.guze);
			cityAltitude = 150;
			cityNameUpper = "G.YURT";
			cityName = "G.Yurt";
			latitude = 2110;
			longitude = 2002;
			break;
		case 84:
			cityData = decodeCityData(CityDataSetCyprus.girn);
			cityAltitude = 150;
			cityNameUpper = "GİRNE";
			cityName = "Girne";
			latitude = 2110;
			longitude = 2002;
			break;
		case 85:
			cityData = decodeCityData(CityDataSetCyprus.dipkarpaz);
			cityAltitude = 150;
			cityNameUpper = "DİPKARPAZ";
			cityName = "Dipkarpaz";
			latitude = 2110;
			longitude = 2002;
			break;
		}
		// Putting viewMonth back keeps the browsed month after the table was decoded for month.
		viewMonth = shownMonth;
	}

	/**
	 * Days in a zero-based month of currentYearConst, not of the clock's year. Example: 1
	 * (February) gives 28 for 2025, because 2025 % 4 is 1. Any value outside 0 to 11 gives 0.
	 */
	public static int daysInMonth(int month) {
		switch (month) {
			case 0:
				return 31;
			case 1:
				return (currentYearConst % 4 > 0 ? 28 : 29);
			case 2:
				return 31;
			case 3:
				return 30;
			case 4:
				return 31;
			case 5:
				return 30;
			case 6:
				return 31;
			case 7:
				return 31;
			case 8:
				return 30;
			case 9:
				return 31;
			case 10:
				return 30;
			case 11:
				return 31;
		}
		return 0;
	}

	/**
	 * Any command clears untouched. The menu command shows the midlet's main menu. The back
	 * command passes null to setCurrent, which MIDP treats as a request to move the application to
	 * the background; if that throws, a warning alert is shown for 5000 ms.
	 */
	public void commandAction(Command command, Displayable display) {
		untouched = false;
		if (command == menuCommand) {
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
		}
		if (command == backCommand) {
			try {
				Display.getDisplay(CepVakitMidlet.instance).setCurrent(null);
			} catch (Exception e) {
				Alert alert = new Alert("Uyarı", "Cihaz bu işlevi desteklemiyor !", null, AlertType.WARNING);
				alert.setTimeout(5000);
				Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
			}
		}
	}

	/**
	 * Draws one of three screens: the name scroll while scrollDone is false, the summary or the
	 * day list in normal mode, or the block-digit clock in full-screen mode. In normal mode it
	 * first saves settings on a month change, then recomputes the countdown, holiday and hijri
	 * date, which both normal screens read.
	 */
	protected void paint(Graphics g) {
		if (!scrollDone) {
			// Scrolls the long city name across the title bar until the counter reaches zero
			g.setFont(textFont);
			// This branch uses textFont and textFontHeight from the last normal paint. The name is
			// anchored at its right edge at scrollX, so each call moves it one pixel left.
			renk(g, 8);
			g.fillRoundRect(0, 0, canvasWidth, textFontHeight + 4, (textFontHeight + 4) / 2, (textFontHeight + 4) / 2);
			renk(g, 7);
			// SettingsScreen.cityNames is indexed by the same cityIndex as the switch in
			// loadSettings.
			g.drawString(SettingsScreen.cityNames[cityIndex], scrollX, 2, 16 | 8);
			// scrollX must be above zero when scrollDone is cleared. The final frame draws the
			// short name, stops the timer and repaints into the normal screen.
			scrollX--;
			if (scrollX == 0) {
				g.drawString(cityNameUpper, canvasWidth / 2, 2, 1 | 16);
				scrollDone = true;
				refreshTimer.cancel();
				repaint();
			}
		} else {
			// The canvas size is read on each paint because setFullScreenMode below can change it.
			canvasHeight = getHeight();
			canvasWidth = getWidth();
			screenMode = 0;
			// Full-screen mode is switched on or off here, so a change of mode takes effect in
			// this paint and the size settles by the next one.
			if ((idleCounter == 0) && (screenStyle != 0)) {
				setFullScreenMode(true);
				screenMode = 1;
			} else {
				setFullScreenMode(false);
			}
			// tablesCurrent is cleared only here and never set back, so it stays false for the
			// rest of the run.
			if (year != currentYearConst) {
				tablesCurrent = false;
			}
			if (screenMode == 0) {
				// On the first paint and on each month change, clearing readSettings turns
				// loadSettings into a save, which also decodes cityData again for the new month.
				if (month != cachedMonth) {
					cachedMonth = month;
					readSettings = false;
					loadSettings();
				}
				// Must run before anything below reads prayerIndex, remainingMinutes or
				// countdownText.
				updateCountdown();
				// While the summary shows, viewDay and viewMonth follow today, so leaving it
				// starts the day list on today.
				if (showSummary) {
					viewDay = dayOfMonth;
					viewMonth = month;
				}
				hasHoliday = false;
				if (tablesCurrent) {
					// Scans the 20 dated entries before the "0000" end marker. The key is DDMM,
					// matched against viewDay and viewMonth + 1. Example: viewDay 26 and viewMonth
					// 5 match "2606 Hicri Yılbaşı", giving holidayName "Hicri Yılbaşı".
					for (unit = 0; unit < 20; unit++) {
						if ((viewDay == Integer.parseInt(religiousDays[unit].substring(0, 2))) && (viewMonth + 1 == Integer.parseInt(religiousDays[unit].substring(2, 4)))) {
							holidayName = religiousDays[unit].substring(5, religiousDays[unit].length());
							hasHoliday = true;
							break;
						}
					}
					// Day of the year, with the leap day added from March on
					dayCounter = (currentYearConst % 4 > 0 ? 0 : 1);
					// Each case adds viewDay to the days before that month in a common year,
					// written as the month's last day of year minus its own length, plus the leap
					// day from March on. Example: 10 March gives 90 - 31 + 10 = 69 in 2025, and 70
					// in a leap year.
					switch (viewMonth + 1) {
						case 1:
							dayCounter = viewDay;
							break;
						case 2:
							dayCounter = 31 + viewDay;
							break;
						case 3:
							dayCounter = 90 - 31 + viewDay + dayCounter;
							break;
						case 4:
							dayCounter = 120 - 30 + viewDay + dayCounter;
							break;
						case 5:
							dayCounter = 151 - 31 + viewDay + dayCounter;
							break;
						case 6:
							dayCounter = 181 - 30 + viewDay + dayCounter;
							break;
						case 7:
							dayCounter = 212 - 31 + viewDay + dayCounter;
							break;
						case 8:
							dayCounter = 243 - 31 + viewDay + dayCounter;
							break;
						case 9:
							dayCounter = 273 - 30 + viewDay + dayCounter;
							break;
						case 10:
							dayCounter = 304 - 31 + viewDay + dayCounter;
							break;
						case 11:
							dayCounter = 334 - 30 + viewDay + dayCounter;
							break;
						case 12:
							dayCounter = 365 - 31 + viewDay + dayCounter;
							break;
					}
					// Days up to hijriTable[0] fall in the first listed month. The result is
					// dayCounter minus hijriTable[0] plus that month's length, which equals
					// dayCounter while both are 30. Example: day 12 gives "12 Recep".
					hijriDay = Integer.parseInt(hijriTable[0]);
					if (dayCounter <= hijriDay) {
						hijriDate = "" + (dayCounter - hijriDay + Integer.parseInt(hijriTable[2])) + " " + hijriTable[1];
					} else {
						// Past the first month, the count is rebased and the walk starts at pair
						// 2, Şaban. A zero first entry would instead start at pair 1 without
						// rebasing.
						if (hijriDay == 0)
							hijriDay = 1;
						else {
							dayCounter -= hijriDay;
							hijriDay = 2;
						}
						// Each step compares against the length at hijriIndex * 2 and names the
						// month at hijriIndex * 2 - 1. Example: day 70 becomes 40 after rebasing;
						// 40 exceeds Şaban's 29, leaving 11, which fits Ramazan's 29 and gives "11
						// Ramazan".
						for (int hijriIndex = hijriDay; hijriIndex < 16; hijriIndex++) {
							if (dayCounter <= Integer.parseInt(hijriTable[hijriIndex * 2])) {
								hijriDate = "" + dayCounter + " " + hijriTable[hijriIndex * 2 - 1];
								break;
							}
							dayCounter -= Integer.parseInt(hijriTable[hijriIndex * 2]);
						}
					}
				}
				// lockScreen 1 keeps the day list on screen by dropping the summary on every
				// paint.
				if (lockScreen == 1) {
					showSummary = false;
				}
				// Summary screen. A central band holds the clock line and the next prayer with its
				// countdown, the prayers just before and after sit above and below it, and header
				// and footer bars frame the screen.
				if (showSummary) {
					renk(g, 9);
					g.fillRect(0, 0, canvasWidth, canvasHeight);
					tempDay = 0;
					tempMonth = 0;
					tempPrayer = 0;
					// The large fonts are kept only if both the clock line and the widest sample
					// prayer line fit within the width less 4 pixels; otherwise medium bold and
					// small are used.
					if ((canvasWidth - 4 >= largeBoldFont.stringWidth(clockText + "  " + dayNames[dayOfWeek - 1] + "  " + dateText)) && (canvasWidth - 4 >= largeBoldFont.stringWidth("88:88  Akşam  (0:00)"))) {
						titleFont = largeBoldFont;
						textFont = mediumFont;
					} else {
						titleFont = mediumBoldFont;
						textFont = smallFont;
					}
					titleFontHeight = titleFont.getHeight();
					textFontHeight = textFont.getHeight();
					unit = titleFontHeight / 3;
					// gap is the free height in the top half between the header bar and the
					// central band. Example: height 320, title 24, text 18 gives unit 8 and gap =
					// 160 - 4 - 16 - 24 - 4 - 22 = 90.
					gap = (canvasHeight / 2 - unit / 2 - unit * 2 - titleFontHeight - 2 - 2 - textFontHeight - 4);
					// When less than a text line is left, the fonts step down once and gap is
					// recomputed; it is not checked again.
					if (gap < textFontHeight) {
						if (titleFont == largeBoldFont) {
							titleFont = mediumBoldFont;
							textFont = smallFont;
						} else {
							titleFont = smallBoldFont;
							textFont = smallFont;
						}
						titleFontHeight = titleFont.getHeight();
						textFontHeight = textFont.getHeight();
						unit = titleFontHeight / 3;
						gap = (canvasHeight / 2 - unit / 2 - unit * 2 - titleFontHeight - 2 - 2 - textFontHeight - 4);
					}
					// With room for a second, smaller line, each half shows two neighbouring
					// prayers and offset spaces them evenly. Continuing the example with a
					// 16-pixel small font: 90 - 27 = 63 exceeds 34, so offset = (90 - 16 - 18) / 3
					// = 18.
					if ((gap - textFontHeight * 3 / 2) > (smallFontHeight + textFontHeight)) {
						dualLineLayout = true;
						offset = (gap - smallFontHeight - textFontHeight) / 3;
					} else {
						dualLineLayout = false;
						offset = (gap - textFontHeight) / 2;
					}
					g.setColor(220, 220, 220);
					g.setFont(textFont);
					// Previous prayer line. When the next prayer is İmsak (0), the previous one is
					// yesterday's Yatsı; on day 1 the line is skipped, since day 0 has no row in
					// cityData.
					if ((dayOfMonth != 1) || (prayerIndex != 0)) {
						if (prayerIndex == 0) {
							tempDay = dayOfMonth - 1;
							tempPrayer = 5;
						} else {
							tempDay = dayOfMonth;
							tempPrayer = prayerIndex - 1;
						}
						// prayerNamesLong[prayerIndex + 1] names the prayer just before the next
						// one.
						displayText = formatPrayerTime(tempDay, month, tempPrayer) + "  " + prayerNamesLong[prayerIndex + 1];
						if (dualLineLayout)
							g.drawString(displayText, (canvasWidth / 2), textFontHeight + 4 + offset * 2 + smallFontHeight, (1 | 16));
						else
							g.drawString(displayText, (canvasWidth / 2), textFontHeight + 4 + offset, (1 | 16));
					}
					// Line for the prayer after the next one. When the next prayer is Yatsı (5),
					// that is İmsak of the next day. At month end it becomes day 1 of month + 1,
					// which formatPrayerTime reads from the last row of the current table. The
					// line is dropped on 31 December.
					if (!(dayOfMonth == 31 && month == 11 && prayerIndex == 5)) {
						if ((prayerIndex == 5) && (dayOfMonth == daysInMonth(month))) {
							tempMonth = month + 1;
							tempDay = 1;
							tempPrayer = 0;
						} else if ((prayerIndex == 5) && (dayOfMonth <= daysInMonth(month))) {
							tempMonth = month;
							tempDay = dayOfMonth + 1;
							tempPrayer = 0;
						} else {
							tempMonth = month;
							tempDay = dayOfMonth;
							tempPrayer = prayerIndex + 1;
						}
						displayText = formatPrayerTime(tempDay, tempMonth, tempPrayer) + "  " + prayerNamesLong[prayerIndex + 3];
						if (dualLineLayout)
							g.drawString(displayText, (canvasWidth / 2), canvasHeight - textFontHeight - 4 - offset * 2 - smallFontHeight, (1 | 32));
						else
							g.drawString(displayText, (canvasWidth / 2), canvasHeight - textFontHeight - 4 - offset, (1 | 32));
					}
					// Second pair of lines: the prayer two before the next one at the top and the
					// one two after it at the bottom, with the same day and month roll-overs
					// shifted by one prayer. On day 1 the top line is skipped when the next prayer
					// is İmsak or Güneş.
					if (dualLineLayout) {
						g.setColor(200, 200, 200);
						g.setFont(smallFont);
						if ((dayOfMonth != 1) || ((prayerIndex != 0) && (prayerIndex != 1))) {
							if (prayerIndex == 0) {
								tempDay = dayOfMonth - 1;
								tempPrayer = 4;
							} else if (prayerIndex == 1) {
								tempDay = dayOfMonth - 1;
								tempPrayer = 5;
							} else {
								tempDay = dayOfMonth;
								tempPrayer = prayerIndex - 2;
							}
							// prayerNamesLong[prayerIndex] names the prayer two before the next
							// one; when the next is 0 or 1 that is prayer 4 or 5 of yesterday.
							displayText = formatPrayerTime(tempDay, month, tempPrayer) + "  " + prayerNamesLong[prayerIndex];
							g.drawString(displayText, (canvasWidth / 2), textFontHeight + 4 + offset, (1 | 16));
						}
						// Dropped on 31 December when the next prayer is 4 or 5, since the prayer
						// two later would fall in January of the next year.
						if (!(dayOfMonth == 31 && month == 11 && prayerIndex > 3)) {
							if ((prayerIndex == 4) && (dayOfMonth == daysInMonth(month))) {
								tempMonth = month + 1;
								tempDay = 1;
								tempPrayer = 0;
							} else if ((prayerIndex == 5) && (dayOfMonth == daysInMonth(month))) {
								tempMonth = month + 1;
								tempDay = 1;
								tempPrayer = 1;
							} else if ((prayerIndex == 4) && (dayOfMonth <= daysInMonth(month))) {
								tempMonth = month;
								tempDay = dayOfMonth + 1;
								tempPrayer = 0;
							} else if ((prayerIndex == 5) && (dayOfMonth <= daysInMonth(month))) {
								tempMonth = month;
								tempDay = dayOfMonth + 1;
								tempPrayer = 1;
							} else {
								tempMonth = month;
								tempDay = dayOfMonth;
								tempPrayer = prayerIndex + 2;
							}
							// prayerNamesLong[prayerIndex + 4] names the prayer two after the next
							// one.
							displayText = formatPrayerTime(tempDay, tempMonth, tempPrayer) + "  " + prayerNamesLong[prayerIndex + 4];
							textX = (canvasWidth - smallFont.stringWidth(displayText)) / 2;
							g.drawString(displayText, (canvasWidth / 2), canvasHeight - textFontHeight - 4 - offset, (1 | 32));
						}
					}
					// The holiday band covers the upper line at the top-line y, sized to whichever
					// font that line uses.
					if (hasHoliday && tablesCurrent) {
						if (dualLineLayout) {
							g.setFont(smallFont);
							baseline = smallFontHeight;
						} else {
							g.setFont(textFont);
							baseline = textFontHeight;
						}
						renk(g, 2);
						g.fillRoundRect(0, textFontHeight + 3 + offset, canvasWidth, baseline + 2, baseline / 2 + 1, baseline / 2 + 1);
						renk(g, 6);
						g.drawString(holidayName, (canvasWidth / 2), textFontHeight + 4 + offset, 1 | 16);
					}
					g.setFont(textFont);
					renk(g, 4);
					// Header bar in color 4. The footer bar turns red (color 3) when the tables do
					// not cover the current year.
					g.fillRoundRect(0, 0, canvasWidth, (textFontHeight + 4), ((textFontHeight + 4) / 2), ((textFontHeight + 4) / 2));
					if (!tablesCurrent)
						renk(g, 3);
					g.fillRoundRect(0, canvasHeight - textFontHeight - 4, canvasWidth, (textFontHeight + 4), ((textFontHeight + 4) / 2), ((textFontHeight + 4) / 2));
					renk(g, 7);
					g.drawString(cityNameUpper, (canvasWidth / 2), 2, (1 | 16));
					if (tablesCurrent) {
						// The footer shows the date with the hijri date, or only the hijri date
						// when the combined text is wider than the canvas.
						if (textFont.stringWidth(dayOfMonth + " " + monthNames[month] + "  -  " + hijriDate) > canvasWidth)
							g.drawString(hijriDate, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
						else
							g.drawString(dayOfMonth + " " + monthNames[month] + "  -  " + hijriDate, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
					} else {
						g.drawString("" + currentYearConst, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
					}
					// The band starts half a unit plus two units, a title line and 4 pixels above
					// the middle. It is five units, two title lines and 8 pixels tall, so it is
					// centred vertically.
					baseline = unit / 2;
					bandY = canvasHeight / 2 - baseline - unit * 2 - titleFontHeight - 2 - 2;
					// Band color by the minutes left: over 90 blue, over 45 green, otherwise
					// yellow. After the last prayer (-1) it stays blue.
					if (remainingMinutes > 90)
						renk(g, 0);
					else if (remainingMinutes > 45)
						renk(g, 1);
					else
						renk(g, 2);
					if (remainingMinutes == -1)
						renk(g, 0);
					g.fillRect(0, bandY, canvasWidth, unit * 5 + titleFontHeight * 2 + 8);
					// The strips at the top and bottom of the band form a progress bar filling
					// from the right. Each 45-minute stage starts empty at its upper bound and is
					// almost full just above its lower bound. Example: width 240 with 112 minutes
					// left gives offset 240 * 22 / 45 = 117, so green covers x 117 to 240 over the
					// blue band.
					if (remainingMinutes > 90 * 1 + 45) {
						renk(g, 0);
						offset = 0;
					} else if (remainingMinutes > 90) {
						renk(g, 1);
						offset = canvasWidth * (remainingMinutes - 90) / 45;
					} else if (remainingMinutes > 45) {
						renk(g, 2);
						offset = canvasWidth * (remainingMinutes - 45) / 45;
					} else {
						renk(g, 3);
						offset = canvasWidth * remainingMinutes / 45;
					}
					if (remainingMinutes == -1) {
						renk(g, 0);
						offset = 0;
					}
					g.fillRect(offset, bandY, canvasWidth, unit + 2);
					g.fillRect(offset, bandY + 4 * unit + 2 * titleFontHeight + 6, canvasWidth, unit + 2);
					renk(g, 9);
					// Double dark lines separate the progress strips from the text area of the
					// band.
					g.drawLine(0, bandY + unit + 2, canvasWidth, bandY + unit + 2);
					g.drawLine(0, bandY + unit + 3, canvasWidth, bandY + unit + 3);
					g.drawLine(0, bandY + unit * 4 + titleFontHeight * 2 + 4, canvasWidth, bandY + unit * 4 + titleFontHeight * 2 + 4);
					g.drawLine(0, bandY + unit * 4 + titleFontHeight * 2 + 5, canvasWidth, bandY + unit * 4 + titleFontHeight * 2 + 5);
					// Ticks at thirds of the width mark 15 and 30 minutes within a stage. On
					// screens wider than 200 pixels the ticks are three pixels wide, and extra
					// ticks mark 5 and 10 minutes.
					gap = canvasWidth / 3;
					g.drawLine(gap, bandY + 1, gap, bandY + unit);
					g.drawLine(gap * 2, bandY + 1, gap * 2, bandY + unit);
					g.drawLine(gap, bandY + unit * 4 + titleFontHeight * 2 + 7, gap, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
					g.drawLine(gap * 2, bandY + unit * 4 + titleFontHeight * 2 + 7, gap * 2, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
					if (canvasWidth > 200) {
						g.drawLine(gap - 1, bandY + 1, gap - 1, bandY + unit);
						g.drawLine(gap + 1, bandY + 1, gap + 1, bandY + unit);
						g.drawLine(gap * 2 - 1, bandY + 1, gap * 2 - 1, bandY + unit);
						g.drawLine(gap * 2 + 1, bandY + 1, gap * 2 + 1, bandY + unit);
						g.drawLine(gap - 1, bandY + unit * 4 + titleFontHeight * 2 + 7, gap - 1, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
						g.drawLine(gap + 1, bandY + unit * 4 + titleFontHeight * 2 + 7, gap + 1, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
						g.drawLine(gap * 2 - 1, bandY + unit * 4 + titleFontHeight * 2 + 7, gap * 2 - 1, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
						g.drawLine(gap * 2 + 1, bandY + unit * 4 + titleFontHeight * 2 + 7, gap * 2 + 1, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
						g.drawLine(canvasWidth * 5 / 45, bandY + 1, canvasWidth * 5 / 45, bandY + unit);
						g.drawLine(canvasWidth * 10 / 45, bandY + 1, canvasWidth * 10 / 45, bandY + unit);
						g.drawLine(canvasWidth * 5 / 45, bandY + unit * 4 + titleFontHeight * 2 + 7, canvasWidth * 5 / 45, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
						g.drawLine(canvasWidth * 10 / 45, bandY + unit * 4 + titleFontHeight * 2 + 7, canvasWidth * 10 / 45, bandY + unit * 4 + titleFontHeight * 2 + 6 + unit);
					}
					// Text color contrasts with the band: near-white on blue, dark on green and
					// yellow.
					if (remainingMinutes > 90)
						renk(g, 5);
					else if (remainingMinutes > 45)
						renk(g, 6);
					else
						renk(g, 7);
					if (remainingMinutes == -1)
						renk(g, 5);
					g.setFont(titleFont);
					// Builds DD/MM/YY from the clock fields. Example: 5 March 2025 gives
					// "05/03/25".
					dateText = Integer.toString(year).substring(2, 4);
					if (month < 9) {
						dateText = "/0" + (month + 1) + "/" + dateText;
					} else {
						dateText = "/" + (month + 1) + "/" + dateText;
					}
					if (dayOfMonth < 10) {
						dateText = "0" + dayOfMonth + dateText;
					} else {
						dateText = "" + dayOfMonth + dateText;
					}
					displayText = clockText + "  " + dayNames[dayOfWeek - 1] + "  " + dateText;
					textX = ((canvasWidth - titleFont.stringWidth(displayText)) / 2);
					// After the last prayer there is no countdown, so the Yatsı line goes above
					// the middle and the clock line below. Otherwise the clock is above and the
					// next prayer below.
					if (remainingMinutes == -1) {
						g.drawString(formatPrayerTime(dayOfMonth, month, prayerIndex) + "  " + prayerNamesLong[prayerIndex + 2], textX, (canvasHeight / 2) - baseline, (32 | 4));
						g.drawString(displayText, textX, (canvasHeight / 2) + baseline, (16 | 4));
					} else {
						g.drawString(displayText, textX, (canvasHeight / 2) - baseline, (32 | 4));
						// With showCountdown set, a rounded box colored by stage follows the
						// prayer text, and countdownText is drawn inside it. Its x is the prayer
						// text width plus three spaces for the box and four for the text.
						if (showCountdown == 0) {
							g.drawString(formatPrayerTime(dayOfMonth, month, prayerIndex) + "  " + prayerNamesLong[prayerIndex + 2], textX, (canvasHeight / 2) + baseline, (16 | 4));
						} else {
							g.drawString(formatPrayerTime(dayOfMonth, month, prayerIndex) + "  " + prayerNamesLong[prayerIndex + 2], textX, (canvasHeight / 2) + baseline, (16 | 4));
							if (remainingMinutes > 90)
								g.setColor(0, 0, 170);
							else if (remainingMinutes > 45)
								g.setColor(0, 150, 0);
							else
								g.setColor(130, 130, 0);
							g.fillRoundRect(textX + titleFont.stringWidth(formatPrayerTime(dayOfMonth, month, prayerIndex) + "  " + prayerNamesLong[prayerIndex + 2] + "   "),
									(canvasHeight / 2) + baseline - 1, titleFont.stringWidth(countdownText + "  "), (titleFontHeight + 2), ((titleFontHeight + 2) / 2), ((titleFontHeight + 2) / 2));
							g.setColor(250, 250, 250);
							g.drawString(countdownText, textX + titleFont.stringWidth(formatPrayerTime(dayOfMonth, month, prayerIndex) + "  " + prayerNamesLong[prayerIndex + 2] + "    "), (canvasHeight / 2) + baseline,
									(16 | 4));
						}
					}
				} else {
					// Day list for viewDay and viewMonth; on today, rows are colored by whether
					// each prayer is past, next or still to come.
					renk(g, 9);
					g.fillRect(0, 0, canvasWidth, canvasHeight);
					// fontIndex 0 to 5 picks plain small, medium and large, then bold in the same
					// sizes; any other value keeps the font from the last paint.
					switch (fontIndex) {
						case 0:
							textFont = smallFont;
							break;
						case 1:
							textFont = mediumFont;
							break;
						case 2:
							textFont = largeFont;
							break;
						case 3:
							textFont = smallBoldFont;
							break;
						case 4:
							textFont = mediumBoldFont;
							break;
						case 5:
							textFont = largeBoldFont;
							break;
					}
					g.setFont(textFont);
					textFontHeight = textFont.getHeight();
					offset = 0;
					gap = 0;
					compact = 0;
					// Half a line of extra top space when no countdown is shown: another day,
					// after the last prayer, or countdown off. A holiday line takes that space
					// instead. offset only moves rows when unit is 1.
					if ((dayOfMonth != viewDay) || (viewMonth != month) || (remainingMinutes == -1) || (showCountdown == 0))
						offset = textFontHeight / 2;
					if (hasHoliday && tablesCurrent)
						offset = 0;
					// Pick the largest layout that fits the screen height: one column of six rows, or two columns of three
					if ((textFontHeight * 17) <= (canvasHeight - 8)) {
						// First fit: one column with half-line gaps and no row shift; padding
						// centres eight line heights and five gaps. Example: text height 20 on a
						// 400-pixel canvas: 340 <= 392, padding = (392 - 160 - 50) / 2 = 91,
						// baseline = 45 + 20 + 4 - 10 = 59.
						unit = 0;
						padding = (canvasHeight - 8 - (textFontHeight * 8) - 5 * (textFontHeight / 2)) / 2;
						if (padding < 0) padding = 0;
						baseline = padding / 2 + textFontHeight + 4 - textFontHeight / 2;
						gap = textFontHeight / 2;
					} else if (textFontHeight * 12 + 18 <= (canvasHeight - 8)) {
						unit = 0;
						padding = (canvasHeight - 8 - (textFontHeight * 8) - 5 * 2) / 2;
						if (padding < 0) padding = 0;
						baseline = (padding / 2) + textFontHeight + 4 - (textFontHeight / 2);
						gap = 2;
					} else if (textFontHeight * 9 + 16 <= (canvasHeight - 8)) {
						unit = 1;
						padding = (canvasHeight - 8 - (textFontHeight * 9) - 12) / 2;
						if (padding < 0) padding = 0;
						baseline = textFontHeight + 4 + padding + offset + (textFontHeight * 6) + 6 * 2 + (padding / 2);
						gap = 2;
					} else if (textFontHeight * 8 <= (canvasHeight - 8)) {
						unit = 1;
						padding = (canvasHeight - 8 - (textFontHeight * 6) - 3 * (textFontHeight / 2)) / 2;
						if (padding < 0) padding = 0;
						baseline = textFontHeight + 4 + padding + offset + (textFontHeight * 3) + 3 * (textFontHeight / 2) + (padding / 2);
						gap = textFontHeight / 2;
						compact = 1;
					} else {
						unit = 1;
						padding = (canvasHeight - 8 - (textFontHeight * 6) - 6) / 2;
						if (padding < 0) padding = 0;
						baseline = textFontHeight + 4 + padding + offset + (textFontHeight * 3) + 6 + (padding / 2);
						gap = 2;
						compact = 1;
					}
					// One-column list: names right-aligned and times left-aligned at the centre
					// line, on a pill spanning both measured widths.
					if (compact == 0) {
						columnWidthA = textFont.stringWidth("XAkşam ");
						columnWidthB = textFont.stringWidth(" 00:00X");
						for (int index = 0; index < 6; index++) {
							// On today, rows after the next prayer get blue pills with light text.
							// Earlier rows, and every row on other days, get grey pills with dark
							// text.
							if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month))
								renk(g, 0);
							else
								renk(g, 8);
							// The next prayer's row takes the stage color of the countdown, with
							// light text only in the blue stage.
							if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index)) {
								if (remainingMinutes > 90)
									renk(g, 0);
								else if (remainingMinutes > 45)
									renk(g, 1);
								else
									renk(g, 2);
							}
							// Row i sits below the header at padding, plus the optional offset,
							// plus i times the row height and gap. Its pill starts one pixel
							// higher and is two pixels taller than the text.
							g.fillRoundRect((canvasWidth / 2) - columnWidthA, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * index - 1, columnWidthA + columnWidthB, (textFontHeight + 2),
									((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
							if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month)) renk(g, 5);
							else renk(g, 7);
							if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index) && (remainingMinutes > 90)) renk(g, 5);
							// The current month reads cityData; any other month goes through
							// formatCachedPrayerTime, which decodes that month on demand.
							if (viewMonth == month)
								g.drawString(" " + formatPrayerTime(viewDay, month, index), (canvasWidth / 2), textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 4));
							else
								g.drawString(" " + formatCachedPrayerTime(viewDay, viewMonth, index), (canvasWidth / 2), textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index,
										(16 | 4));
							g.drawString(prayerNamesLong[2 + index] + " ", (canvasWidth / 2), textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
						}
					} else {
						// Two columns: the first three prayers on the left and the last three on
						// the right, each text right-aligned one X short of its pill's right edge.
						// Full names are used when two padded samples fit the width, otherwise
						// three-letter names, otherwise single letters.
						if (canvasWidth > 2 * textFont.stringWidth("XXAkşam  00:00XX")) {
							columnWidthA = textFont.stringWidth("XAkşam  00:00X");
							columnWidthB = textFont.stringWidth("X");
							// columnSpacing splits the leftover width into three equal margins:
							// left, middle and right. Example: width 240 and a pill width of 100
							// give (240 - 200) / 3 = 13.
							columnSpacing = (canvasWidth - 2 * columnWidthA) / 3;
							for (int index = 0; index < 6; index++) {
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month))
									renk(g, 0);
								else
									renk(g, 8);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index)) {
									if (remainingMinutes > 90)
										renk(g, 0);
									else if (remainingMinutes > 45)
										renk(g, 1);
									else
										renk(g, 2);
								}
								if (index < 3)
									g.fillRoundRect(columnSpacing, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * index - 1, columnWidthA, (textFontHeight + 2), ((textFontHeight + 2) / 2),
											((textFontHeight + 2) / 2));
								else
									g.fillRoundRect(columnSpacing * 2 + columnWidthA, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * (index - 3) - 1, columnWidthA, (textFontHeight + 2),
											((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month)) renk(g, 5);
								else renk(g, 7);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index) && (remainingMinutes > 90)) renk(g, 5);
								if (viewMonth == month) {
									if (index < 3)
										g.drawString(prayerNamesLong[2 + index] + "  " + formatPrayerTime(viewDay, month, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesLong[2 + index] + "  " + formatPrayerTime(viewDay, month, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								} else {
									if (index < 3)
										g.drawString(prayerNamesLong[2 + index] + "  " + formatCachedPrayerTime(viewDay, viewMonth, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesLong[2 + index] + "  " + formatCachedPrayerTime(viewDay, viewMonth, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								}
							}
						} else if (canvasWidth > 2 * textFont.stringWidth("XXGns 00:00XX")) {
							columnWidthA = textFont.stringWidth("XGns 00:00X");
							columnWidthB = textFont.stringWidth("X");
							columnSpacing = (canvasWidth - 2 * columnWidthA) / 3;
							for (int index = 0; index < 6; index++) {
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month))
									renk(g, 0);
								else
									renk(g, 8);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index)) {
									if (remainingMinutes > 90)
										renk(g, 0);
									else if (remainingMinutes > 45)
										renk(g, 1);
									else
										renk(g, 2);
								}
								if (index < 3)
									g.fillRoundRect(columnSpacing, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * index - 1, columnWidthA, (textFontHeight + 2), ((textFontHeight + 2) / 2),
											((textFontHeight + 2) / 2));
								else
									g.fillRoundRect(columnSpacing * 2 + columnWidthA, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * (index - 3) - 1, columnWidthA, (textFontHeight + 2),
											(textFontHeight + 2), (textFontHeight + 2));
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month)) renk(g, 5);
								else renk(g, 7);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index) && (remainingMinutes > 90)) renk(g, 5);
								if (viewMonth == month) {
									if (index < 3)
										g.drawString(prayerNamesMedium[index] + " " + formatPrayerTime(viewDay, month, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesMedium[index] + " " + formatPrayerTime(viewDay, month, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								} else {
									if (index < 3)
										g.drawString(prayerNamesMedium[index] + " " + formatCachedPrayerTime(viewDay, viewMonth, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesMedium[index] + " " + formatCachedPrayerTime(viewDay, viewMonth, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								}
							}
						} else {
							// Single letters as the last resort; İ stands for both İmsak and
							// İkindi.
							columnWidthA = textFont.stringWidth("XG 00:00X");
							columnWidthB = textFont.stringWidth("X");
							columnSpacing = (canvasWidth - 2 * columnWidthA) / 3;
							for (int index = 0; index < 6; index++) {
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month))
									renk(g, 0);
								else
									renk(g, 8);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index)) {
									if (remainingMinutes > 90)
										renk(g, 0);
									else if (remainingMinutes > 45)
										renk(g, 1);
									else
										renk(g, 2);
								}
								if (index < 3)
									g.fillRoundRect(columnSpacing, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * index - 1, columnWidthA, (textFontHeight + 2), ((textFontHeight + 2) / 2),
											((textFontHeight + 2) / 2));
								else
									g.fillRoundRect(columnSpacing * 2 + columnWidthA, textFontHeight + 4 + padding + offset * unit + (gap + textFontHeight) * (index - 3) - 1, columnWidthA, (textFontHeight + 2),
											((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
								if ((index > prayerIndex) && (dayOfMonth == viewDay) && (viewMonth == month)) renk(g, 5);
								else renk(g, 7);
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (prayerIndex == index) && (remainingMinutes > 90)) renk(g, 5);
								if (viewMonth == month) {
									if (index < 3)
										g.drawString(prayerNamesShort[index] + " " + formatPrayerTime(viewDay, month, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesShort[index] + " " + formatPrayerTime(viewDay, month, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								} else {
									if (index < 3)
										g.drawString(prayerNamesShort[index] + " " + formatCachedPrayerTime(viewDay, viewMonth, index), columnSpacing + columnWidthA - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * index, (16 | 8));
									else
										g.drawString(prayerNamesShort[index] + " " + formatCachedPrayerTime(viewDay, viewMonth, index), 2 * (columnSpacing + columnWidthA) - columnWidthB,
												textFontHeight + 4 + padding + offset * unit + (textFontHeight + gap) * (index - 3), (16 | 8));
								}
							}
						}
					}
					// unit 0 marks the one-column layouts with room for separate lines: the
					// countdown pill sits baseline pixels above the bottom, and the holiday band
					// baseline pixels below the top.
					if (unit != 1) {
						if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (showCountdown == 1)) {
							if (remainingMinutes > 90)
								renk(g, 0);
							else if (remainingMinutes > 45)
								renk(g, 1);
							else if (remainingMinutes > 4)
								renk(g, 2);
							else
								renk(g, 3);
							// The pill is as wide as the countdown text plus four zeros, rounded
							// down to an even width so it stays centred.
							g.fillRoundRect((canvasWidth / 2) - (textFont.stringWidth(countdownText + "0000")) / 2, canvasHeight - baseline - textFontHeight - 1,
									2 * ((textFont.stringWidth(countdownText + "0000")) / 2), (textFontHeight + 2), ((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
							if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && ((remainingMinutes > 90) || (remainingMinutes < 5))) renk(g, 5);
							else renk(g, 7);
							g.drawString(countdownText, (canvasWidth / 2), canvasHeight - baseline, (1 | 32));
						}
						if (hasHoliday && tablesCurrent) {
							renk(g, 2);
							g.fillRoundRect(0, baseline - 1, canvasWidth, (textFontHeight + 2), ((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
							renk(g, 7);
							g.drawString(holidayName, (canvasWidth / 2), baseline, (1 | 16));
						}
					} else {
						// Layouts with unit 1 have one extra line at baseline. A holiday takes it
						// and carries the countdown in brackets in front. Text wider than the
						// canvas is left-aligned at x 2 instead of centred.
						if (hasHoliday && tablesCurrent) {
							renk(g, 2);
							g.fillRoundRect(0, baseline - 1, canvasWidth, (textFontHeight + 2), ((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
							renk(g, 7);
							if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (showCountdown == 1)) {
								if (textFont.stringWidth("[" + countdownText + "]" + "  " + holidayName) > canvasWidth)
									g.drawString("[" + countdownText + "]" + "  " + holidayName, 2, baseline, (16 | 4));
								else
									g.drawString("[" + countdownText + "]" + "  " + holidayName, (canvasWidth / 2), baseline, (1 | 16));
							} else {
								if (textFont.stringWidth(holidayName) > canvasWidth)
									g.drawString(holidayName, 2, baseline, (4 | 16));
								else
									g.drawString(holidayName, (canvasWidth / 2), baseline, (1 | 16));
							}
						} else {
							if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && (showCountdown == 1)) {
								if (remainingMinutes > 90)
									renk(g, 0);
								else if (remainingMinutes > 45)
									renk(g, 1);
								else if (remainingMinutes > 4)
									renk(g, 2);
								else
									renk(g, 3);
								g.fillRoundRect((canvasWidth / 2) - (textFont.stringWidth(countdownText + "0000")) / 2, baseline - 1, 2 * ((textFont.stringWidth(countdownText + "0000")) / 2), (textFontHeight + 2),
										((textFontHeight + 2) / 2), ((textFontHeight + 2) / 2));
								if ((remainingMinutes != -1) && (dayOfMonth == viewDay) && (viewMonth == month) && ((remainingMinutes > 90) || (remainingMinutes < 5))) renk(g, 5);
								else renk(g, 7);
								g.drawString(countdownText, (canvasWidth / 2), baseline, (1 | 16));
							}
						}
					}
					// Header and footer bars are drawn after the rows, so they paint over any row
					// that reaches them.
					renk(g, 4);
					g.fillRoundRect(0, 0, canvasWidth, (textFontHeight + 4), ((textFontHeight + 4) / 2), ((textFontHeight + 4) / 2));
					if (!tablesCurrent) renk(g, 3);
					g.fillRoundRect(0, canvasHeight - textFontHeight - 4, canvasWidth, (textFontHeight + 4), ((textFontHeight + 4) / 2), ((textFontHeight + 4) / 2));
					renk(g, 7);
					// For today the header shows the clock and long date, falling back to a
					// D.M.YYYY date when that does not fit. Other days show only the date.
					if ((viewDay == dayOfMonth) && (viewMonth == month)) {
						if (textFont.stringWidth(clockText + "   " + viewDay + " " + monthNames[viewMonth] + " " + year) > canvasWidth)
							g.drawString(clockText + "   " + viewDay + "." + (viewMonth + 1) + "." + year, (canvasWidth / 2), 2, (1 | 16));
						else
							g.drawString(clockText + "   " + viewDay + " " + monthNames[viewMonth] + " " + year, (canvasWidth / 2), 2, (1 | 16));
					} else {
						g.drawString(viewDay + " " + monthNames[viewMonth] + " " + year, (canvasWidth / 2), 2, (1 | 16));
					}
					// The footer shows the city name and hijri date, only the hijri date when that
					// is too wide, or the table year when the tables do not cover the current
					// year.
					if (tablesCurrent) {
						if (textFont.stringWidth(cityName + "  -  " + hijriDate) > canvasWidth)
							g.drawString(hijriDate, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
						else
							g.drawString(cityName + "  -  " + hijriDate, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
					} else {
						g.drawString("" + currentYearConst, (canvasWidth / 2), canvasHeight - 2, (1 | 32));
					}
				}
			}
			// Full-screen clock: a black background, HH:MM in white block digits, and the same
			// staged progress bars along the top and bottom edges.
			if (screenMode == 1) {
				// Full-screen clock: draws HH:MM as block digits with chamfered corners
				updateCountdown();
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, canvasWidth, canvasHeight);
				g.setColor(255, 255, 255);
				// Digits come from clockText positions 0, 1, 3 and 4, so clockText must stay in
				// HH:MM form.
				int[] digits = { Integer.parseInt(clockText.substring(0, 1)), Integer.parseInt(clockText.substring(1, 2)), Integer.parseInt(clockText.substring(3, 4)), Integer.parseInt(clockText.substring(4, 5)) };
				// unit is the side of one block: the width allows 27 units plus 24 pixels, capped
				// so 9 units plus 6 pixels fit the height. Example: width 240 gives unit 8, and
				// the 25-unit, 24-pixel clock is centred with digitsLeft = (240 - 224) / 2 = 8.
				unit = (canvasWidth - 24) / 27;
				if (unit * 9 + 6 > canvasHeight) unit = (canvasHeight - 6) / 9;
				int digitsLeft = (canvasWidth - (unit * 25 + 24)) / 2;
				int digitsTop = (canvasHeight - (unit * 7 + 6)) / 2;
				gap = 0;
				offset = 0;
				// A leading 1 leaves its left column empty, so the whole clock shifts left by two
				// units.
				if (digits[0] == 1) baseline = -unit * 2;
				else baseline = 0;
				// The colon is two blocks in rows 2 and 4 at the start of the third digit slot;
				// digits 2 and 3 move right by two units to make room for it.
				g.fillRect(baseline + (unit * 6 + 6) * 2 + digitsLeft, digitsTop + (unit + 1) * 2, unit, unit);
				g.fillRect(baseline + (unit * 6 + 6) * 2 + digitsLeft, digitsTop + (unit + 1) * 4, unit, unit);
				// Each digit is a 5 by 7 grid of blocks spaced unit + 1 apart in a slot unit * 6 +
				// 6 wide. Each test below draws one stroke for the digits that need it, with
				// triangles cutting the corners.
				while (gap < 4) {
					if (gap > 1) offset = unit * 2;
					// Left column, upper half (rows 1 and 2), for 0, 4, 5, 6, 8 and 9.
					if ((digits[gap] == 0) || (digits[gap] == 4) || (digits[gap] == 5) || (digits[gap] == 6) || (digits[gap] == 8) || (digits[gap] == 9)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 1, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 2, unit, unit);
					}
					// Left column, lower half (rows 4 and 5), with its corner triangles, for 0, 2,
					// 6 and 8.
					if ((digits[gap] == 0) || (digits[gap] == 2) || (digits[gap] == 6) || (digits[gap] == 8)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 4, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 5, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 3 + unit / 2, baseline + offset + (unit * 6 + 6) * gap + digitsLeft,
								digitsTop + (unit + 1) * 3 + unit, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + (unit + 1) * 3 + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit,
								digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 6 + unit);
					}
					// Top bar (row 0, columns 1 to 3) for every digit except 1 and 4, with both
					// top corners chamfered.
					if ((digits[gap] != 1) && (digits[gap] != 4)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 1, digitsTop, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 2, digitsTop, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 3, digitsTop, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop,
								baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + unit);
					}
					// Middle bar (row 3) for every digit except 0, 1 and 7.
					if ((digits[gap] != 0) && (digits[gap] != 1) && (digits[gap] != 7)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 1, digitsTop + (unit + 1) * 3, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 2, digitsTop + (unit + 1) * 3, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 3, digitsTop + (unit + 1) * 3, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 3 + unit / 2, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit,
								digitsTop + (unit + 1) * 3, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + (unit + 1) * 3 + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 3, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop + (unit + 1) * 3 + unit / 2, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 3 + unit);
					}
					// Bottom bar (row 6) for every digit except 1, 4 and 7.
					if ((digits[gap] != 1) && (digits[gap] != 4) && (digits[gap] != 7)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 1, digitsTop + (unit + 1) * 6, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 2, digitsTop + (unit + 1) * 6, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 3, digitsTop + (unit + 1) * 6, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 6 + unit, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit,
								digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + (unit + 1) * 6 + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4,
								digitsTop + (unit + 1) * 6 + unit, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit, digitsTop + (unit + 1) * 6 + unit);
					}
					// Right column, upper half, for every digit except 5 and 6. Example: 7 draws
					// the top bar and both halves of the right column and nothing else.
					if ((digits[gap] != 5) && (digits[gap] != 6)) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 1, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 2, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + unit, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit, digitsTop + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 3, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop + (unit + 1) * 3, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit, digitsTop + (unit + 1) * 3 + unit / 2);
					}
					// Right column, lower half, for every digit except 2.
					if (digits[gap] != 2) {
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 4, unit, unit);
						g.fillRect(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 5, unit, unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 3 + unit, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop + (unit + 1) * 3 + unit / 2, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit, digitsTop + (unit + 1) * 3 + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4, digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit,
								digitsTop + (unit + 1) * 6, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + (unit + 1) * 4 + unit, digitsTop + (unit + 1) * 6 + unit);
					}
					// Left corner pieces at the top and the middle for 0, 4, 5, 6, 8 and 9, whose
					// left column starts there.
					if ((digits[gap] != 1) && (digits[gap] != 2) && (digits[gap] != 3) && (digits[gap] != 7)) {
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop, baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + unit,
								baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + unit);
						g.fillTriangle(baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 3, baseline + offset + (unit * 6 + 6) * gap + digitsLeft + unit, digitsTop + (unit + 1) * 3,
								baseline + offset + (unit * 6 + 6) * gap + digitsLeft, digitsTop + (unit + 1) * 3 + unit / 2);
					}
					gap++;
				}
				// The edge bars are two pixels thinner than a block. Example: unit 8 gives 6-pixel
				// bars.
				unit = unit - 2;
				if (remainingMinutes > 90)
					renk(g, 0);
				else if (remainingMinutes > 45)
					renk(g, 1);
				else
					renk(g, 2);
				if (remainingMinutes == -1)
					renk(g, 0);
				// The edge bars use the same color stages and offset formula as the summary band.
				g.fillRect(0, 0, canvasWidth, unit);
				g.fillRect(0, canvasHeight - unit, canvasWidth, unit);
				if (remainingMinutes > 90 * 1 + 45) {
					renk(g, 0);
					offset = 0;
				} else if (remainingMinutes > 90) {
					renk(g, 1);
					offset = canvasWidth * (remainingMinutes - 90) / 45;
				} else if (remainingMinutes > 45) {
					renk(g, 2);
					offset = canvasWidth * (remainingMinutes - 45) / 45;
				} else {
					renk(g, 3);
					offset = canvasWidth * remainingMinutes / 45;
				}
				if (remainingMinutes == -1) {
					renk(g, 0);
					offset = 0;
				}
				g.fillRect(offset, 0, canvasWidth, unit);
				g.fillRect(offset, canvasHeight - unit, canvasWidth, unit);
				// Black ticks at thirds mark 15 and 30 minutes; the 5- and 10-minute ticks appear
				// only when the canvas is wider than 200 pixels.
				gap = canvasWidth / 3;
				g.setColor(0, 0, 0);
				g.drawLine(gap, 1, gap, unit - 2);
				g.drawLine(gap - 1, 1, gap - 1, unit - 2);
				g.drawLine(gap + 1, 1, gap + 1, unit - 2);
				g.drawLine(gap * 2, 1, gap * 2, unit - 2);
				g.drawLine(gap * 2 - 1, 1, gap * 2 - 1, unit - 2);
				g.drawLine(gap * 2 + 1, 1, gap * 2 + 1, unit - 2);
				g.drawLine(gap, canvasHeight - unit + 1, gap, canvasHeight - 2);
				g.drawLine(gap - 1, canvasHeight - unit + 1, gap - 1, canvasHeight - 2);
				g.drawLine(gap + 1, canvasHeight - unit + 1, gap + 1, canvasHeight - 2);
				g.drawLine(gap * 2, canvasHeight - unit + 1, gap * 2, canvasHeight - 2);
				g.drawLine(gap * 2 - 1, canvasHeight - unit + 1, gap * 2 - 1, canvasHeight - 2);
				g.drawLine(gap * 2 + 1, canvasHeight - unit + 1, gap * 2 + 1, canvasHeight - 2);
				if (canvasWidth > 200) {
					g.drawLine(canvasWidth * 5 / 45, 1, canvasWidth * 5 / 45, unit - 2);
					g.drawLine(canvasWidth * 10 / 45, 1, canvasWidth * 10 / 45, unit - 2);
					g.drawLine(canvasWidth * 5 / 45, canvasHeight - unit + 1, canvasWidth * 5 / 45, canvasHeight - 2);
					g.drawLine(canvasWidth * 10 / 45, canvasHeight - unit + 1, canvasWidth * 10 / 45, canvasHeight - 2);
				}
			}
		}
	}

	/**
	 * Reads the clock into the shared date and time fields and rebuilds clockText. With
	 * useCustomDate 1, the time is shifted by timeOffset minutes. Example: timeOffset 90 moves
	 * 13:50 to 15:20.
	 */
	public static synchronized void refreshTime() {
		System.gc();
		calendar = Calendar.getInstance();
		if (useCustomDate == 1) {
			customDate = new Date(System.currentTimeMillis() + timeOffset * 60000);
			calendar.setTime(customDate);
		}
		// Calendar field numbers 1, 2, 5, 11 and 12 are YEAR, MONTH (zero-based), DAY_OF_MONTH,
		// HOUR_OF_DAY and MINUTE.
		year = calendar.get(1);
		month = calendar.get(2);
		dayOfMonth = calendar.get(5);
		hour = calendar.get(11);
		minute = calendar.get(12);
		// Both parts are zero-padded. Example: 7 hours and 5 minutes give "07:05".
		if (hour < 10)
			clockText = "0" + hour;
		else
			clockText = "" + hour;
		if (minute < 10)
			clockText = clockText + ":0" + minute;
		else
			clockText = clockText + ":" + minute;
		// Field 7 is DAY_OF_WEEK: 1 for Sunday up to 7 for Saturday, matching dayNames.
		dayOfWeek = calendar.get(7);
	}

	// Returns "HH:MM" for the given day and prayer; other months use the table's last row
	public static synchronized String formatPrayerTime(int day, int monthIndex, int prayer) {
		// Each day row in cityData has 28 characters, seven four-digit minute counts; prayer p of
		// day d starts at (d - 1) * 28 + p * 4. Example: day 3, prayer 2 reads characters 64 to
		// 67. The day must be 1 or more and within the decoded rows.
		if (month == monthIndex)
			minutesOfDay = Integer.parseInt(cityData.substring(day * 28 - 28 + prayer * 4, day * 28 - 28 + prayer * 4 + 4));
		else
			minutesOfDay = Integer.parseInt(cityData.substring(cityData.length() - 28 + prayer * 4, cityData.length() - 28 + prayer * 4 + 4));
		// districtOffset minutes are added before formatting. Example: 1085 plus an offset of 5
		// gives 1090, shown as "18:10".
		minutesOfDay = minutesOfDay + districtOffset;
		if (minutesOfDay / 60 < 10)
			formatBuffer = "0" + minutesOfDay / 60;
		else
			formatBuffer = "" + minutesOfDay / 60;
		if (minutesOfDay % 60 < 10)
			formatBuffer = formatBuffer + ":0" + minutesOfDay % 60;
		else
			formatBuffer = formatBuffer + ":" + minutesOfDay % 60;
		return formatBuffer;
	}

	// Expands one month of a delta-encoded table: a 28-digit first row, then one symbol per value for each following day
	public static String decodeCityData(String encoded) {
		String unusedText = "";
		// February holds 28 rows, or 29 when currentYearConst is divisible by 4, so every later
		// month starts 7 characters further on. A slice is 28 characters for day 1 plus 7 per
		// later day: 238 for 31 days, 231 for 30 and 217 for a 28-day February.
		int leapShift = (currentYearConst % 4 > 0 ? 0 : 7);
		// The slice is chosen by viewMonth, not by a parameter, so callers set viewMonth to the
		// wanted month first.
		switch (viewMonth) {
			case 0:
				encoded = encoded.substring(0, 238);
				break;
			case 1:
				encoded = encoded.substring(238, 455 + leapShift);
				break;
			case 2:
				encoded = encoded.substring(455 + leapShift, 693 + leapShift);
				break;
			case 3:
				encoded = encoded.substring(693 + leapShift, 924 + leapShift);
				break;
			case 4:
				encoded = encoded.substring(924 + leapShift, 1162 + leapShift);
				break;
			case 5:
				encoded = encoded.substring(1162 + leapShift, 1393 + leapShift);
				break;
			case 6:
				encoded = encoded.substring(1393 + leapShift, 1631 + leapShift);
				break;
			case 7:
				encoded = encoded.substring(1631 + leapShift, 1869 + leapShift);
				break;
			case 8:
				encoded = encoded.substring(1869 + leapShift, 2100 + leapShift);
				break;
			case 9:
				encoded = encoded.substring(2100 + leapShift, 2338 + leapShift);
				break;
			case 10:
				encoded = encoded.substring(2338 + leapShift, 2569 + leapShift);
				break;
			case 11:
				encoded = encoded.substring(2569 + leapShift, 2807 + leapShift);
				break;
		}
		// header starts as day 1's seven values and grows by one 28-character row per day; it
		// becomes the returned table.
		String body = encoded.substring(28, encoded.length());
		String header = encoded.substring(0, 28);
		int slot0 = Integer.parseInt(header.substring(0, 4));
		int slot1 = Integer.parseInt(header.substring(4, 8));
		int slot2 = Integer.parseInt(header.substring(8, 12));
		int slot3 = Integer.parseInt(header.substring(12, 16));
		int slot4 = Integer.parseInt(header.substring(16, 20));
		int slot5 = Integer.parseInt(header.substring(20, 24));
		int slot6 = Integer.parseInt(header.substring(24, 28));
		// Each body row holds one symbol per column, and getCode's value is subtracted from the
		// previous day's value. Example: a column at 400 followed by J (-1) becomes 401, written
		// "0401".
		for (int row = 0; row < daysInMonth(viewMonth) - 1; row++) {
			slot0 -= getCode(body.substring(row * 7, row * 7 + 1));
			slot1 -= getCode(body.substring(row * 7 + 1, row * 7 + 2));
			slot2 -= getCode(body.substring(row * 7 + 2, row * 7 + 3));
			slot3 -= getCode(body.substring(row * 7 + 3, row * 7 + 4));
			slot4 -= getCode(body.substring(row * 7 + 4, row * 7 + 5));
			slot5 -= getCode(body.substring(row * 7 + 5, row * 7 + 6));
			slot6 -= getCode(body.substring(row * 7 + 6, row * 7 + 7));
			String part1;
			String part2;
			String part3;
			String part4;
			String part5;
			String part6;
			// Only one zero is added, so each value must stay between 100 and 9999 for a row to
			// stay 28 characters.
			if (slot0 < 1000)
				part1 = header + "0" + slot0;
			else
				part1 = header + "" + slot0;
			if (slot1 < 1000)
				part2 = part1 + "0" + slot1;
			else
				part2 = part1 + "" + slot1;
			if (slot2 < 1000)
				part3 = part2 + "0" + slot2;
			else
				part3 = part2 + "" + slot2;
			if (slot3 < 1000)
				part4 = part3 + "0" + slot3;
			else
				part4 = part3 + "" + slot3;
			if (slot4 < 1000)
				part5 = part4 + "0" + slot4;
			else
				part5 = part4 + "" + slot4;
			if (slot5 < 1000)
				part6 = part5 + "0" + slot5;
			else
				part6 = part5 + "" + slot5;
			if (slot6 < 1000)
				header = part6 + "0" + slot6;
			else
				header = part6 + "" + slot6;
		}
		String part1 = "";
		// The result has daysInMonth(viewMonth) rows, which formatPrayerTime indexes by day.
		return header;
	}

	/**
	 * Finds today's next prayer and the minutes left until it, using times that already include
	 * districtOffset.
	 */
	public void updateCountdown() {
		nowMinutes = 60 * hour + minute;
		// The first prayer later than now wins. If none is later, prayerIndex ends as 5 with
		// Yatsı's time in prayerMinutes.
		for (int index = 0; index < 6; index++) {
			String timeText = formatPrayerTime(dayOfMonth, month, index);
			prayerMinutes = 60 * Integer.parseInt(timeText.substring(0, 2)) + Integer.parseInt(timeText.substring(3, 5));
			if (nowMinutes < prayerMinutes) {
				prayerIndex = index;
				break;
			}
			if (index == 5) {
				prayerIndex = index;
				break;
			}
		}
		// One minute is taken off the difference, and no future prayer gives -1. Example: now
		// 17:30 (1050) and next 18:10 (1090) give 39, shown as "0:39".
		if (prayerMinutes - nowMinutes > 0)
			remainingMinutes = prayerMinutes - nowMinutes - 1;
		else
			remainingMinutes = -1;
		// countdownText is H:MM with zero-padded minutes; with showCountdown 0 it keeps its last
		// value.
		if (showCountdown == 1) {
			countdownText = "" + (remainingMinutes / 60) + ":";
			if (remainingMinutes == 0)
				countdownText = countdownText + "00";
			else if (remainingMinutes % 60 < 10)
				countdownText = countdownText + "0" + (remainingMinutes % 60);
			else
				countdownText = countdownText + (remainingMinutes % 60);
		}
	}

	/**
	 * Palette used by the drawing code: 0 blue, 1 green, 2 yellow and 3 red for the time stages, 4
	 * pale blue for bars, 5 near-white, 6 and 7 near-black, 8 grey, and 9 the dark background. Any
	 * other index leaves the current color unchanged.
	 */
	public void renk(Graphics g, int colorIndex) {
		switch (colorIndex) {
			case 0:
				g.setColor(95, 126, 254);
				break;
			case 1:
				g.setColor(110, 250, 110);
				break;
			case 2:
				g.setColor(250, 250, 105);
				break;
			case 3:
				g.setColor(250, 80, 80);
				break;
			case 4:
				g.setColor(215, 215, 255);
				break;
			case 5:
				g.setColor(245, 245, 250);
				break;
			case 6:
				g.setColor(10, 15, 10);
				break;
			case 7:
				g.setColor(5, 5, 5);
				break;
			case 8:
				g.setColor(190, 190, 210);
				break;
			case 9:
				g.setColor(30, 30, 30);
				break;
		}
	}

	/**
	 * Like formatPrayerTime but for a browsed month, from a table decoded into cachedCityData; it
	 * reads the exact day row rather than the last row.
	 */
	public String formatCachedPrayerTime(int day, int monthIndex, int prayer) {
		// A new table is decoded only when monthIndex differs from the stored month.
		// decodeCityDataCached slices by viewMonth, so callers pass viewMonth as monthIndex.
		if (cachedDataMonth != monthIndex) {
			cachedDataMonth = viewMonth;
			switch (cityIndex) {
				case 0:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable01);
					break;
				case 1:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable02);
					break;
				case 2:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable03);
					break;
				case 3:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable04);
					break;
				case 4:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable05);
					break;
				case 5:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable06);
					break;
				case 6:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable07);
					break;
				case 7:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable08);
					break;
				case 8:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable09);
					break;
				case 9:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable10);
					break;
				case 10:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable11);
					break;
				case 11:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable12);
					break;
				case 12:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable13);
					break;
				case 13:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable14);
					break;
				case 14:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable15);
					break;
				case 15:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable16);
					break;
				case 16:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable17);
					break;
				case 17:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable18);
					break;
				case 18:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable19);
					break;
				case 19:
					cachedCityData = decodeCityDataCached(PrayerTable.encodedTable20);
					break;
				case 20:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableOne);
					break;
				case 21:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableTwo);
					break;
				case 22:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableThree);
					break;
				case 23:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableFour);
					break;
				case 24:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableFive);
					break;
				case 25:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableSix);
					break;
				case 26:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableSeven);
					break;
				case 27:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableEight);
					break;
				case 28:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableNine);
					break;
				case 29:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableTen);
					break;
				case 30:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableEleven);
					break;
				case 31:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableTwelve);
					break;
				case 32:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableThirteen);
					break;
				case 33:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableFourteen);
					break;
				case 34:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableFifteen);
					break;
				case 35:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableSixteen);
					break;
				case 36:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableSeventeen);
					break;
				case 37:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableEighteen);
					break;
				case 38:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableNineteen);
					break;
				case 39:
					cachedCityData = decodeCityDataCached(PrayerTimeTables.encodedTableTwenty);
					break;
				case 40:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable41);
					break;
				case 41:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable42);
					break;
				case 42:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable43);
					break;
				case 43:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable44);
					break;
				case 44:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable45);
					break;
				case 45:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable46);
					break;
				case 46:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable47);
					break;
				case 47:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable48);
					break;
				case 48:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable49);
					break;
				case 49:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable50);
					break;
				case 50:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable51);
					break;
				case 51:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable52);
					break;
				case 52:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable53);
					break;
				case 53:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable54);
					break;
				case 54:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable55);
					break;
				case 55:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable56);
					break;
				case 56:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable57);
					break;
				case 57:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable58);
					break;
				case 58:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable59);
					break;
				case 59:
					cachedCityData = decodeCityDataCached(EncodedTables.encodedTable60);
					break;
				case 60:
					cachedCityData = decodeCityDataCached(TableData.lookupData61);
					break;
				case 61:
					cachedCityData = decodeCityDataCached(TableData.lookupData62);
					break;
				case 62:
					cachedCityData = decodeCityDataCached(TableData.lookupData63);
					break;
				case 63:
					cachedCityData = decodeCityDataCached(TableData.lookupData64);
					break;
				case 64:
					cachedCityData = decodeCityDataCached(TableData.lookupData65);
					break;
				case 65:
					cachedCityData = decodeCityDataCached(TableData.lookupData66);
					break;
				case 66:
					cachedCityData = decodeCityDataCached(TableData.lookupData67);
					break;
				case 67:
					cachedCityData = decodeCityDataCached(TableData.lookupData68);
					break;
				case 68:
					cachedCityData = decodeCityDataCached(TableData.lookupData69);
					break;
				case 69:
					cachedCityData = decodeCityDataCached(TableData.lookupData70);
					break;
				case 70:
					cachedCityData = decodeCityDataCached(TableData.lookupData71);
					break;
				case 71:
					cachedCityData = decodeCityDataCached(TableData.lookupData72);
					break;
				case 72:
					cachedCityData = decodeCityDataCached(TableData.lookupData73);
					break;
				case 73:
					cachedCityData = decodeCityDataCached(TableData.lookupData74);
					break;
				case 74:
					cachedCityData = decodeCityDataCached(TableData.lookupData75);
					break;
				case 75:
					cachedCityData = decodeCityDataCached(TableData.lookupData76);
					break;
				case 76:
					cachedCityData = decodeCityDataCached(TableData.lookupData77);
					break;
				case 77:
					cachedCityData = decodeCityDataCached(TableData.lookupData78);
					break;
				case 78:
					cachedCityData = decodeCityDataCached(TableData.lookupData79);
					break;
				case 79:
					cachedCityData = decodeCityDataCached(TableData.lookupData80);
					break;
				case 80:
					cachedCityData = decodeCityDataCached(TableData.lookupData81);
					break;
				case 81:
					cachedCityData = decodeCityDataCached(CityDataSetCyprus.lefk);
					break;
				case 82:
					cachedCityData = decodeCityDataCached(CityDataSetCyprus.mago);
					break;
				case 83:
					cachedCityData = decodeCityDataCached(CityDataSetCyprus.guze);
					break;
				case 84:
					cachedCityData = decodeCityDataCached(CityDataSetCyprus.girn);
					break;
				case 85:
					cachedCityData = decodeCityDataCached(CityDataSetCyprus.dipkarpaz);
					break;
			}
		}
		// Same row layout and districtOffset handling as formatPrayerTime.
		minutesOfDay = Integer.parseInt(cachedCityData.substring(day * 28 - 28 + prayer * 4, day * 28 - 28 + prayer * 4 + 4));
		minutesOfDay = minutesOfDay + districtOffset;
		if (minutesOfDay / 60 < 10)
			formatBuffer = "0" + minutesOfDay / 60;
		else
			formatBuffer = "" + minutesOfDay / 60;
		if (minutesOfDay % 60 < 10)
			formatBuffer = formatBuffer + ":0" + minutesOfDay % 60;
		else
			formatBuffer = formatBuffer + ":" + minutesOfDay % 60;
		return formatBuffer;
	}

	/**
	 * Same decoding as decodeCityData, as an instance method used only by formatCachedPrayerTime;
	 * the two must change together if the table layout changes.
	 */
	public String decodeCityDataCached(String encoded) {
		String unusedText = "";
		// Month offsets match decodeCityData exactly, including the 7-character leap shift.
		int leapShift = (currentYearConst % 4 > 0 ? 0 : 7);
		switch (viewMonth) {
			case 0:
				encoded = encoded.substring(0, 238);
				break;
			case 1:
				encoded = encoded.substring(238, 455 + leapShift);
				break;
			case 2:
				encoded = encoded.substring(455 + leapShift, 693 + leapShift);
				break;
			case 3:
				encoded = encoded.substring(693 + leapShift, 924 + leapShift);
				break;
			case 4:
				encoded = encoded.substring(924 + leapShift, 1162 + leapShift);
				break;
			case 5:
				encoded = encoded.substring(1162 + leapShift, 1393 + leapShift);
				break;
			case 6:
				encoded = encoded.substring(1393 + leapShift, 1631 + leapShift);
				break;
			case 7:
				encoded = encoded.substring(1631 + leapShift, 1869 + leapShift);
				break;
			case 8:
				encoded = encoded.substring(1869 + leapShift, 2100 + leapShift);
				break;
			case 9:
				encoded = encoded.substring(2100 + leapShift, 2338 + leapShift);
				break;
			case 10:
				encoded = encoded.substring(2338 + leapShift, 2569 + leapShift);
				break;
			case 11:
				encoded = encoded.substring(2569 + leapShift, 2807 + leapShift);
				break;
		}
		String body = encoded.substring(28, encoded.length());
		String header = encoded.substring(0, 28);
		int slot0 = Integer.parseInt(header.substring(0, 4));
		int slot1 = Integer.parseInt(header.substring(4, 8));
		int slot2 = Integer.parseInt(header.substring(8, 12));
		int slot3 = Integer.parseInt(header.substring(12, 16));
		int slot4 = Integer.parseInt(header.substring(16, 20));
		int slot5 = Integer.parseInt(header.substring(20, 24));
		int slot6 = Integer.parseInt(header.substring(24, 28));
		for (int row = 0; row < daysInMonth(viewMonth) - 1; row++) {
			slot0 -= getCode(body.substring(row * 7, row * 7 + 1));
			slot1 -= getCode(body.substring(row * 7 + 1, row * 7 + 2));
			slot2 -= getCode(body.substring(row * 7 + 2, row * 7 + 3));
			slot3 -= getCode(body.substring(row * 7 + 3, row * 7 + 4));
			slot4 -= getCode(body.substring(row * 7 + 4, row * 7 + 5));
			slot5 -= getCode(body.substring(row * 7 + 5, row * 7 + 6));
			slot6 -= getCode(body.substring(row * 7 + 6, row * 7 + 7));
			String part1;
			String part2;
			String part3;
			String part4;
			String part5;
			String part6;
			if (slot0 < 1000)
				part1 = header + "0" + slot0;
			else
				part1 = header + "" + slot0;
			if (slot1 < 1000)
				part2 = part1 + "0" + slot1;
			else
				part2 = part1 + "" + slot1;
			if (slot2 < 1000)
				part3 = part2 + "0" + slot2;
			else
				part3 = part2 + "" + slot2;
			if (slot3 < 1000)
				part4 = part3 + "0" + slot3;
			else
				part4 = part3 + "" + slot3;
			if (slot4 < 1000)
				part5 = part4 + "0" + slot4;
			else
				part5 = part4 + "" + slot4;
			if (slot5 < 1000)
				part6 = part5 + "0" + slot5;
			else
				part6 = part5 + "" + slot5;
			if (slot6 < 1000)
				header = part6 + "0" + slot6;
			else
				header = part6 + "" + slot6;
		}
		String part1 = "";
		return header;
	}

	// Maps a table symbol to the minute change subtracted between consecutive days
	public static int getCode(String symbol) {
		// Symbols are compared as one-character strings. A to U stand for -10 to 10, lower-case a
		// to u for 50 to 70, and punctuation and digits for -50 to -70. Because the decoder
		// subtracts the result, A adds 10 minutes and U removes 10.
		if (symbol.equals("A")) return -10;
		if (symbol.equals("B")) return -9;
		if (symbol.equals("C")) return -8;
		if (symbol.equals("D")) return -7;
		if (symbol.equals("E")) return -6;
		if (symbol.equals("F")) return -5;
		if (symbol.equals("G")) return -4;
		if (symbol.equals("H")) return -3;
		if (symbol.equals("I")) return -2;
		if (symbol.equals("J")) return -1;
		if (symbol.equals("K")) return 0;
		if (symbol.equals("L")) return 1;
		if (symbol.equals("M")) return 2;
		if (symbol.equals("N")) return 3;
		if (symbol.equals("O")) return 4;
		if (symbol.equals("P")) return 5;
		if (symbol.equals("Q")) return 6;
		if (symbol.equals("R")) return 7;
		if (symbol.equals("S")) return 8;
		if (symbol.equals("T")) return 9;
		if (symbol.equals("U")) return 10;
		// a to u cover drops of 50 to 70 minutes from one day to the next, and the punctuation and
		// digit symbols cover rises of the same size.
		if (symbol.equals("a")) return 50;
		if (symbol.equals("b")) return 51;
		if (symbol.equals("c")) return 52;
		if (symbol.equals("d")) return 53;
		if (symbol.equals("e")) return 54;
		if (symbol.equals("f")) return 55;
		if (symbol.equals("g")) return 56;
		if (symbol.equals("h")) return 57;
		if (symbol.equals("i")) return 58;
		if (symbol.equals("j")) return 59;
		if (symbol.equals("k")) return 60;
		if (symbol.equals("l")) return 61;
		if (symbol.equals("m")) return 62;
		if (symbol.equals("n")) return 63;
		if (symbol.equals("o")) return 64;
		if (symbol.equals("p")) return 65;
		if (symbol.equals("q")) return 66;
		if (symbol.equals("r")) return 67;
		if (symbol.equals("s")) return 68;
		if (symbol.equals("t")) return 69;
		if (symbol.equals("u")) return 70;
		if (symbol.equals("!")) return -50;
		if (symbol.equals("#")) return -51;
		if (symbol.equals("$")) return -52;
		if (symbol.equals("%")) return -53;
		if (symbol.equals("&")) return -54;
		if (symbol.equals("(")) return -55;
		if (symbol.equals(")")) return -56;
		if (symbol.equals("*")) return -57;
		if (symbol.equals("0")) return -58;
		if (symbol.equals("1")) return -59;
		if (symbol.equals("2")) return -60;
		if (symbol.equals("3")) return -61;
		if (symbol.equals("4")) return -62;
		if (symbol.equals("5")) return -63;
		if (symbol.equals("6")) return -64;
		if (symbol.equals("7")) return -65;
		if (symbol.equals("8")) return -66;
		if (symbol.equals("9")) return -67;
		if (symbol.equals("))")) return -68;
		if (symbol.equals(";")) return -69;
		if (symbol.equals("<")) return -70;
		// Any other symbol counts as 60, so the value falls by an hour.
		return 60;
	}
}
