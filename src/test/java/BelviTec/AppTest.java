/*
 * Exercises the app end to end on the emulated phone: the start screen, the main menu and its
 * forms, settings storage and the update prompt. Tests move between screens with the Phone helper,
 * fill fields directly and press commands. They then check what the canvas paints, what MainCanvas
 * holds after a reload, or what sits in the record store. Several tests restore the MainCanvas
 * fields they change, since those fields are static and shared by all tests.
 */
package BelviTec;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Start, menu, Tespih, Kaza Çetelesi, Ayarlar, Hakkında and Güncelleme. */
public class AppTest {
	@Before
	public void start() throws Exception {
		Phone.start();
	}

	/**
	 * Turns "HH:MM" into minutes of the day, e.g. "05:42" gives 342; ClockThread reads its times
	 * the same way.
	 */
	static int minutes(String hhmm) {
		return 60 * Integer.parseInt(hhmm.substring(0, 2)) + Integer.parseInt(hhmm.substring(3, 5));
	}

	@Test
	public void startShowsNextPrayerWithCountdown() throws Exception {
		assertSame(CepVakitMidlet.mainScreen, Phone.current());
		String shown = Phone.paint(CepVakitMidlet.mainScreen).all();
		int now = 60 * MainCanvas.hour + MainCanvas.minute;
		String[] names = { "İmsak", "Güneş", "Öğle", "İkindi", "Akşam", "Yatsı" };
		// next ends at the first prayer later than now; if all have passed it stops at 5, Yatsı.
		int next = 0;
		while (next < 5 && minutes(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, next)) <= now) next++;
		// One less than the gap, e.g. next at 13:10 (790) and now 12:05 (725) give 64, shown as ",
		// 1:04]"; after Yatsı it is negative and the check is skipped.
		int left = minutes(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, next)) - now - 1;
		assertTrue(shown, shown.contains(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, next) + "  " + names[next]));
		if (left >= 0) assertTrue(shown, shown.contains(", " + left / 60 + ":" + (left % 60 < 10 ? "0" : "") + left % 60 + "]"));
		// the tables hold 2025: in another year the footer names it on red, with no hijri date
		Phone.Screen screen = Phone.paint(CepVakitMidlet.mainScreen);
		// The year text and the 0xFA5050 fill appear only when the clock's year differs from the
		// tables' year.
		assertEquals(MainCanvas.year != 2025, screen.texts.contains("2025"));
		assertEquals(MainCanvas.year != 2025, screen.fills.contains(0xFA5050));
	}

	@Test
	public void menuOpensAndClosesAndKucultAsksForBackground() throws Exception {
		MainMenu menu = Phone.menu();
		// Outside the tables' year the menu has one more entry.
		assertEquals(MainCanvas.year != 2025 ? 10 : 9, menu.size());
		Phone.press(menu, "Çık");
		Phone.waitForCurrent(MainCanvas.class);
		// MicroEmulator takes the request without a word, so the app's own warning stays away
		Phone.press(CepVakitMidlet.mainScreen, "Küçült");
		Thread.sleep(300);
		assertFalse(Phone.current() instanceof Alert);
		assertTrue(Phone.running());
	}

	/**
	 * Record 1 of the "Ts" store holds five ints written by the counter setup.
	 */
	static int[] storedCounter() throws Exception {
		RecordStore store = RecordStore.openRecordStore("Ts", false);
		java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(store.getRecord(1)));
		store.closeRecordStore();
		return new int[] { in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt() };
	}

	@Test
	public void tespihCountsRoundsAndKeepsItsState() throws Exception {
		MainMenu menu = Phone.menu();
		Phone.select(menu, 3);
		Form setup = (Form) Phone.waitForCurrent(Form.class);
		menu.countField.setString("2");
		menu.repeatField.setString("2");
		menu.alertOptions.setSelectedIndex(1, true);
		Phone.press(setup, "Devam");
		TimesScreen counter = (TimesScreen) Phone.waitForCurrent(TimesScreen.class);
		// The setup is stored as soon as Devam is pressed, before any tap.
		assertArrayEquals(new int[] { 2, 2, 0, 1, 2 }, storedCounter());
		// Each tap at (0, 0) advances the counter; the asserts trace how rounds roll over with
		// count 2 and repeat 2.
		counter.pointerPressed(0, 0);
		counter.pointerPressed(0, 0);
		assertEquals(2, TimesScreen.roundCount);
		counter.pointerPressed(0, 0);
		assertEquals(2, TimesScreen.roundIndex);
		assertEquals(1, TimesScreen.roundCount);
		counter.pointerPressed(0, 0);
		counter.pointerPressed(0, 0);
		counter.pointerPressed(0, 0);
		assertEquals(2, TimesScreen.roundIndex);
		assertEquals(2, TimesScreen.roundCount);
		// leaving keeps the count, and it comes back from "Ts"
		Phone.press(counter, "Çık");
		Phone.waitForCurrent(MainMenu.class);
		// Wiping the in-memory count and setting needsLoad makes read() take the values from the
		// "Ts" store.
		TimesScreen.roundCount = 0;
		TimesScreen.needsLoad = true;
		TimesScreen.read();
		assertEquals(2, TimesScreen.roundCount);
		Phone.select(menu, 3);
		// Opening the counter again reuses the same screen object.
		assertSame(counter, Phone.waitForCurrent(TimesScreen.class));
		Phone.press(counter, "Sıfırla");
		Phone.waitForCurrent(MainMenu.class);
		// Sıfırla leaves the stored setup record as it was.
		assertArrayEquals(new int[] { 2, 2, 0, 1, 2 }, storedCounter());
	}

	@Test
	public void kazaCeteleStoresSevenCounts() throws Exception {
		MainMenu menu = Phone.menu();
		Phone.select(menu, 5);
		Form form = (Form) Phone.waitForCurrent(Form.class);
		String[] values = { "1", "2", "3", "4", "5", "6", "7" };
		// Same order as values, so missedPrayers must end up holding 1 to 7 in this field order.
		javax.microedition.lcdui.TextField[] fields = { menu.fajrField, menu.dhuhrField, menu.asrField, menu.maghribField, menu.ishaField, menu.witrField, menu.fastingField };
		for (int i = 0; i < 7; i++) fields[i].setString(values[i]);
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		// Cleared so only loadSettings can bring the counts back.
		MainCanvas.missedPrayers = new int[7];
		MainCanvas.loadSettings();
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7 }, MainCanvas.missedPrayers);
	}

	/** A number field that holds no whole number warns, and its form stays for another try. */
	static void refused(Form form, String command) throws Exception {
		Phone.press(form, command);
		assertEquals("Geçerli bir sayı giriniz !", ((Alert) Phone.waitForCurrent(Alert.class)).getString());
		// Brings the form back after the warning Alert replaced it.
		Phone.show(form);
	}

	@Test
	public void fieldsWithoutAWholeNumberWarnAndKeepWhatIsStored() throws Exception {
		MainMenu menu = Phone.menu();
		Phone.select(menu, 3);
		// Not a whole number, so Devam is refused.
		menu.countField.setString("3.5");
		refused((Form) Phone.waitForCurrent(Form.class), "Devam");
		Phone.select(Phone.menu(), 5);
		int fajr = MainCanvas.missedPrayers[0];
		menu.fajrField.setString("" + (fajr + 1));
		// One empty field refuses the whole form, so missedPrayers[0] keeps its value.
		menu.fastingField.setString("");
		refused((Form) Phone.waitForCurrent(Form.class), "Tamam");
		assertEquals(fajr, MainCanvas.missedPrayers[0]);
		Form form = settingsForm(0);
		CepVakitMidlet.settingsScreen.aksamSound.setSelectedIndex(2, true);
		// An empty reminder refuses the alert form, so choice 2 of aksamSound is not saved into
		// alertKinds[4].
		CepVakitMidlet.settingsScreen.reminderMinutes3.setString("");
		refused(form, "Tamam");
		assertNotEquals(2, MainCanvas.alertKinds[4]);
		MainCanvas.alertKinds[4] = 0;
		Phone.show(CepVakitMidlet.mainScreen);
		form = settingsForm(3);
		CepVakitMidlet.settingsScreen.districtOffsetField.setString("x");
		refused(form, "Tamam");
	}

	/**
	 * Opens settings (menu entry 7), then the given entry of its list, and returns the form that
	 * entry shows.
	 */
	static Form settingsForm(int entry) throws Exception {
		Phone.select(Phone.menu(), 7);
		Phone.waitForCurrent(SettingsScreen.class);
		Phone.select(CepVakitMidlet.settingsScreen, entry);
		return (Form) Phone.waitForCurrent(Form.class);
	}

	static void reload() {
		// Forces loadSettings to read the store again instead of keeping what is in memory.
		MainCanvas.readSettings = true;
		MainCanvas.loadSettings();
	}

	@Test
	public void alertSettingsAreStored() throws Exception {
		Form form = settingsForm(0);
		SettingsScreen settings = CepVakitMidlet.settingsScreen;
		settings.aksamSound.setSelectedIndex(1, true);
		settings.reminderMinutes5.setString("10");
		// A volume above 100 is expected to come back as "100".
		settings.volumeField.setString("150");
		settings.soundDirField.setString("/tmp/cv/");
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		// Cleared in memory so the asserts can only pass on values read back from storage.
		MainCanvas.alertKinds[4] = MainCanvas.reminderMinutes[4] = 0;
		MainCanvas.volume = MainCanvas.dataDirectory = null;
		reload();
		assertEquals(1, MainCanvas.alertKinds[4]);
		assertEquals(10, MainCanvas.reminderMinutes[4]);
		assertEquals("100", MainCanvas.volume);
		assertEquals("/tmp/cv/", MainCanvas.dataDirectory);
		MainCanvas.alertKinds[4] = 0;
	}

	@Test
	public void citySelectionSwitchesNameAndTimes() throws Exception {
		String adana = MainCanvas.cityData;
		// while another month is browsed
		int other = (MainCanvas.month + 6) % 12;
		MainCanvas.showSummary = false;
		MainCanvas.viewMonth = other;
		CepVakitMidlet.mainScreen.viewDay = 1;
		Phone.paint(CepVakitMidlet.mainScreen);
		Form form = settingsForm(1);
		// Index 5 is Ankara; the browsed month's table must switch to table06 at once.
		CepVakitMidlet.settingsScreen.cityChoice.setSelectedIndex(5, true);
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		assertEquals("Ankara", MainCanvas.cityName);
		assertEquals(PrayerTableTest.row(PrayerTableTest.month(PrayerTable.encodedTable06, other), 1), PrayerTableTest.times(Phone.paint(CepVakitMidlet.mainScreen)));
		MainCanvas.showSummary = true;
		assertTrue(Phone.paint(CepVakitMidlet.mainScreen).texts.contains("ANKARA"));
		// cityData holds only the current month of the chosen city's table.
		assertEquals(PrayerTableTest.month(PrayerTable.encodedTable06, MainCanvas.month), MainCanvas.cityData);
		form = settingsForm(1);
		CepVakitMidlet.settingsScreen.cityChoice.setSelectedIndex(0, true);
		Phone.press(form, "Tamam");
		// Choosing index 0 again restores the starting city's data.
		assertEquals(adana, MainCanvas.cityData);
	}

	@Test
	public void screenSettingsAreStored() throws Exception {
		Form form = settingsForm(2);
		SettingsScreen settings = CepVakitMidlet.settingsScreen;
		settings.screenOptions.setSelectedIndex(0, false);
		settings.screenOptions.setSelectedIndex(1, false);
		settings.screenOptions.setSelectedIndex(2, true);
		settings.fontSizeChoice.setSelectedIndex(4, true);
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		MainCanvas.showCountdown = MainCanvas.screenStyle = 1;
		MainCanvas.lockScreen = MainCanvas.fontIndex = 0;
		reload();
		// The flags are read back in the order showCountdown, screenStyle, lockScreen, fontIndex
		// and reset below to 1, 1, 0, 1 for the other tests.
		assertArrayEquals(new int[] { 0, 0, 1, 4 }, new int[] { MainCanvas.showCountdown, MainCanvas.screenStyle, MainCanvas.lockScreen, MainCanvas.fontIndex });
		MainCanvas.showCountdown = MainCanvas.screenStyle = 1;
		MainCanvas.lockScreen = 0;
		MainCanvas.fontIndex = 1;
	}

	static List<String> dayTable() throws InterruptedException {
		MainCanvas.showSummary = false;
		MainCanvas canvas = CepVakitMidlet.mainScreen;
		canvas.viewDay = MainCanvas.dayOfMonth;
		MainCanvas.viewMonth = MainCanvas.month;
		List<String> times = new ArrayList<String>();
		// Keeps texts made of a space and HH:MM, the form the day table paints its times in, and
		// drops the space.
		for (String text : Phone.paint(canvas).texts) if (text.matches(" \\d\\d:\\d\\d")) times.add(text.trim());
		MainCanvas.showSummary = true;
		return times;
	}

	@Test
	public void largeFontDayTableTakesTheNamesThatFit() throws Exception {
		// two columns of "Gns 00:00" need more than the 176 pixels of the emulated screen
		assertTrue(2 * CepVakitMidlet.mainScreen.largeFont.stringWidth("XXGns 00:00XX") > CepVakitMidlet.mainScreen.getWidth());
		MainCanvas.fontIndex = 2;
		MainCanvas.showSummary = false;
		CepVakitMidlet.mainScreen.viewDay = MainCanvas.dayOfMonth;
		MainCanvas.viewMonth = MainCanvas.month;
		String shown = Phone.paint(CepVakitMidlet.mainScreen).all();
		MainCanvas.showSummary = true;
		MainCanvas.fontIndex = 1;
		// With the large font the day table uses one-letter names such as "İ".
		assertTrue(shown, shown.contains("İ " + MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 0)));
	}

	@Test
	public void districtOffsetShiftsEveryShownTime() throws Exception {
		List<String> before = dayTable();
		assertEquals(6, before.size());
		Form form = settingsForm(3);
		CepVakitMidlet.settingsScreen.districtOffsetField.setString("-7");
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		List<String> after = dayTable();
		// Each of the six times must be exactly 7 minutes earlier; the offset is reset after.
		for (int i = 0; i < 6; i++) assertEquals(minutes(before.get(i)) - 7, minutes(after.get(i)));
		MainCanvas.districtOffset = 0;
	}

	@Test
	public void clockSettingQuitsThenShiftsTheClock() throws Exception {
		Form form = settingsForm(4);
		CepVakitMidlet.settingsScreen.clockChoice.setSelectedIndex(1, true);
		Phone.press(form, "Tamam");
		// Changing the clock choice ends the app; the new choice shows up after a restart.
		assertFalse(Phone.running());
		Phone.start();
		assertEquals(1, MainCanvas.useCustomDate);
		form = settingsForm(4);
		CepVakitMidlet.settingsScreen.timeOffsetField.setString("bir");
		refused(form, "Tamam");
		CepVakitMidlet.settingsScreen.timeOffsetField.setString("60");
		Phone.press(form, "Tamam");
		Phone.waitForCurrent(MainCanvas.class);
		MainCanvas.refreshTime();
		// 60 minutes must put MainCanvas.calendar 3,600,000 ms ahead of the system clock, within 5
		// s to allow for the time the steps take.
		long shift = MainCanvas.calendar.getTime().getTime() - System.currentTimeMillis();
		assertTrue("" + shift, Math.abs(shift - 3600000) < 5000);
		// Reset so the other tests see the real clock.
		MainCanvas.useCustomDate = MainCanvas.clockOffset = MainCanvas.timeOffset = 0;
		MainCanvas.refreshTime();
	}

	@Test
	public void aboutNamesTheDataYear() throws Exception {
		Phone.select(Phone.menu(), 8);
		Form about = (Form) Phone.waitForCurrent(Form.class);
		// The About text must name the tables' year.
		assertTrue(((StringItem) about.get(0)).getText().contains(" 2025 yılı"));
		Phone.press(about, "Geri");
		Phone.waitForCurrent(MainMenu.class);
	}

	@Test
	public void updatePromptNoReturnsYesHandsOnTheJadAndEnds() throws Exception {
		// Runs only outside the tables' year, the only case where menu entry 9 exists.
		if (MainCanvas.year == 2025) return;
		Phone.select(Phone.menu(), 9);
		update prompt = (update) Phone.waitForCurrent(update.class);
		Phone.press(prompt, "Hayır");
		Phone.waitForCurrent(MainCanvas.class);
		final List<String> requests = new ArrayList<String>();
		// Catches the emulator's messages, where the platform request for the download shows up.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.add(text);
			}
		});
		Phone.select(Phone.menu(), 9);
		Phone.press(Phone.waitForCurrent(update.class), "Evet");
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				return !requests.isEmpty();
			}
		});
		// The request must name the application's .jad descriptor, and the app ends after making
		// it.
		assertTrue(requests.get(0).endsWith("http://download.example/PrayerTimes/PrayerTimes.jad"));
		assertFalse(Phone.running());
	}
}
