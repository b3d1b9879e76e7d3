/*
 * Drives the agenda form and the religious days form through the emulated phone and checks the
 * events they write into PIM.agenda. Each test restarts the app and empties the agenda, then
 * counts and inspects the events in the order they were added.
 */
package BelviTec;

import static org.junit.Assert.*;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;

import org.junit.Before;
import org.junit.Test;

/** Çık(Ajanda Uyarsın) and Dini Günler write the phone's agenda. */
public class AgendaTest {
	@Before
	public void start() throws Exception {
		Phone.start();
		PIM.agenda.removeAllElements();
	}

	/**
	 * Epoch milliseconds for a minute of MainCanvas.year, with a 0-based month. Seconds and
	 * milliseconds are zeroed so event starts compare exactly, e.g. at(0, 1, 21, 0) is 21:00 on
	 * day 1 of month 0.
	 */
	static long at(int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(MainCanvas.year, month, day, hour, minute, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime().getTime();
	}

	/**
	 * Opens menu entry 2, ticks prayer choices 0 and 4 on top of any already selected, types the
	 * last day and confirms.
	 */
	static AgendaForm agenda(String day) throws Exception {
		Phone.select(Phone.menu(), 2);
		AgendaForm form = (AgendaForm) Phone.waitForCurrent(AgendaForm.class);
		form.prayerChoices.setSelectedIndex(0, true);
		form.prayerChoices.setSelectedIndex(4, true);
		form.dayField.setString(day);
		Phone.press(form, "Tamam");
		return form;
	}

	@Test
	public void agendaGetsChosenPrayersUpToTheDayThenTheAppEnds() throws Exception {
		// last stays inside the month, so near the month's end fewer days are written.
		int today = MainCanvas.dayOfMonth, last = Math.min(today + 2, MainCanvas.daysInMonth(MainCanvas.month));
		MainCanvas.alertKinds[4] = 1;
		MainCanvas.reminderMinutes[4] = 10;
		agenda("" + last);
		// Cleared straight away so the alert setting does not leak into later tests.
		MainCanvas.alertKinds[4] = MainCanvas.reminderMinutes[4] = 0;
		assertFalse(Phone.running());
		assertEquals(2 * (last - today + 1), PIM.agenda.size());
		for (int day = today, i = 0; day <= last; day++) {
			// prayer goes 0 then 4, the two ticked choices, and i follows the events, so they must
			// be written day by day with İmsak before Akşam.
			for (int prayer = 0; prayer < 6; prayer += 4, i++) {
				Event event = (Event) PIM.agenda.elementAt(i);
				int time = AppTest.minutes(MainCanvas.formatPrayerTime(day, MainCanvas.month, prayer));
				assertEquals(at(MainCanvas.month, day, time / 60, time % 60), event.start);
				assertEquals(prayer == 0 ? "İmsak" : "Akşam  )))  10dk", event.summary);
				// İmsak has no reminder set and gets -1; Akşam's 10-minute reminder becomes 600
				// seconds.
				assertEquals(prayer == 0 ? -1 : 600, event.alarm);
			}
		}
	}

	@Test
	public void aDayPastTheMonthIsCutToItsLastDay() throws Exception {
		agenda("40");
		assertFalse(Phone.running());
		// No month has 40 days, so the events run to the month's last day.
		assertEquals(2 * (MainCanvas.daysInMonth(MainCanvas.month) - MainCanvas.dayOfMonth + 1), PIM.agenda.size());
	}

	@Test
	public void aDayBeforeTodayWritesNothingAndEnds() throws Exception {
		agenda("" + (MainCanvas.dayOfMonth - 1));
		assertFalse(Phone.running());
		assertEquals(0, PIM.agenda.size());
	}

	@Test
	public void anEmptyDayWarnsAndTheFormStays() throws Exception {
		agenda("");
		assertEquals("Geçerli bir sayı giriniz !", ((Alert) Phone.waitForCurrent(Alert.class)).getString());
		assertTrue(Phone.running());
		assertEquals(0, PIM.agenda.size());
	}

	@Test
	public void religiousDaysAreListedAndWrittenAtNine() throws Exception {
		Phone.select(Phone.menu(), 6);
		Form form = (Form) Phone.waitForCurrent(ReligiousDaysForm.class);
		String[] lines = ((StringItem) form.get(0)).getText().split("\n");
		// One line more than the 20 events written; lines[0] is not checked.
		assertEquals(21, lines.length);
		assertEquals("01 Ocak Üç Aylar Baş.", lines[1]);
		assertEquals("25 Aralık Regaib Kand.", lines[20]);
		Phone.press(form, "Ajandaya Gir");
		assertFalse(Phone.running());
		assertEquals(20, PIM.agenda.size());
		Event first = (Event) PIM.agenda.elementAt(0), eighth = (Event) PIM.agenda.elementAt(7);
		assertEquals("Üç Aylar Baş.", first.summary);
		assertEquals(at(0, 1, 21, 0), first.start);
		assertEquals("Ramazn Bay.1g", eighth.summary);
		assertEquals(at(2, 30, 21, 0), eighth.start);
	}

	@Test
	public void withoutAgendaBothFormsSayNotSupported() throws Exception {
		// Without this property both forms report no support; finally puts "1.0" back for the
		// other tests.
		System.clearProperty("microedition.pim.version");
		try {
			agenda("" + MainCanvas.dayOfMonth);
			Alert warning = (Alert) Phone.waitForCurrent(Alert.class);
			assertEquals("Cihazınız bu özelliği desteklememektedir !", warning.getString());
			Phone.show(CepVakitMidlet.mainScreen);
			Phone.select(Phone.menu(), 6);
			Phone.press(Phone.waitForCurrent(ReligiousDaysForm.class), "Ajandaya Gir");
			assertEquals("Cihazınız bu özelliği desteklememektedir !", ((Alert) Phone.waitForCurrent(Alert.class)).getString());
			assertTrue(Phone.running());
			assertEquals(0, PIM.agenda.size());
		} finally {
			System.setProperty("microedition.pim.version", "1.0");
		}
	}
}
