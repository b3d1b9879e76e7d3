/*
 * Checks that the main screen's day table matches the decoded city tables, and that browsing and
 * the decoder follow their rules. Each test starts the phone, takes the main screen and turns
 * showSummary back on, because browsing clears it. month decodes any table for any month by
 * briefly swapping the static viewMonth. row and times turn a decoded day and a painted screen
 * into the same "hh:mm " form for comparison. key and drag run input on the display's event
 * thread, where the canvas's own events run.
 */
package BelviTec;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The main screen reading the current month, browsing, and the decoder on the real tables. */
public class PrayerTableTest {
	MainCanvas canvas;

	@Before
	public void start() throws Exception {
		Phone.start();
		canvas = CepVakitMidlet.mainScreen;
		MainCanvas.showSummary = true;
	}

	static String month(String table, int month) {
		int shown = MainCanvas.viewMonth;
		MainCanvas.viewMonth = month;
		String rows = MainCanvas.decodeCityData(table);
		MainCanvas.viewMonth = shown;
		return rows;
	}

	static String row(String rows, int day) {
		StringBuffer times = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			// A day is 28 characters: seven four-digit minute counts. Day is counted from 1, so
			// day 2 with i = 1 reads characters 32 to 35. A value of 0345 becomes "05:45 ".
			int m = Integer.parseInt(rows.substring(day * 28 - 28 + i * 4, day * 28 - 24 + i * 4));
			times.append(m / 60 < 10 ? "0" : "").append(m / 60).append(m % 60 < 10 ? ":0" : ":").append(m % 60).append(' ');
		}
		return times.toString();
	}

	// the six times of a day table
	static String times(Phone.Screen screen) {
		StringBuffer times = new StringBuffer();
		// Painted times carry a leading space, so any other text is ignored.
		for (String text : screen.texts) if (text.matches(" \\d\\d:\\d\\d")) times.append(text.trim()).append(' ');
		return times.toString();
	}

	String shownTimes() throws InterruptedException {
		return times(Phone.paint(canvas));
	}

	@Test
	public void mainScreenShowsTodaysRowOfTheCurrentMonth() throws Exception {
		// the month-change path runs while another month is browsed
		MainCanvas.viewMonth = (MainCanvas.month + 6) % 12;
		// 99 is no month index, so the cached month can never match and the table is decoded
		// again.
		MainCanvas.cachedMonth = 99;
		MainCanvas.lockScreen = 1;
		String shown = shownTimes();
		MainCanvas.lockScreen = 0;
		assertEquals(row(month(PrayerTable.encodedTable01, MainCanvas.month), MainCanvas.dayOfMonth), shown);
	}

	void key(final int action) throws InterruptedException {
		Phone.serially(new Runnable() {
			public void run() {
				// getKeyCode turns the game action into the key code that keyPressed receives on
				// this device.
				canvas.keyPressed(canvas.getKeyCode(action));
			}
		});
	}

	void drag(final int dx, final int dy) throws InterruptedException {
		Phone.serially(new Runnable() {
			public void run() {
				canvas.pointerPressed(100, 100);
				canvas.pointerReleased(100 + dx, 100 + dy);
			}
		});
	}

	@Test
	public void browsingStepsDaysAcrossMonthsAndStopsAtTheYearsEnds() throws Exception {
		key(Canvas.RIGHT);
		assertFalse(MainCanvas.showSummary);
		assertEquals(MainCanvas.dayOfMonth, canvas.viewDay);
		MainCanvas.viewMonth = 3;
		canvas.viewDay = 30;
		// A leftward swipe of half the width steps forward one day. Day 30 of month 3 is that
		// month's last day, so the step goes to day 1 of month 4.
		drag(-canvas.getWidth() / 2, 0);
		assertEquals(4, MainCanvas.viewMonth);
		assertEquals(1, canvas.viewDay);
		assertEquals(row(month(PrayerTable.encodedTable01, 4), 1), shownTimes());
		key(Canvas.LEFT);
		assertEquals(3, MainCanvas.viewMonth);
		assertEquals(30, canvas.viewDay);
		assertEquals(row(month(PrayerTable.encodedTable01, 3), 30), shownTimes());
		drag(canvas.getWidth() / 2, 0);
		assertEquals(29, canvas.viewDay);
		// Neither a vertical drag nor a horizontal one of an eighth of the width changes the day.
		drag(0, -canvas.getHeight() / 2);
		drag(canvas.getWidth() / 8, 0);
		assertEquals(29, canvas.viewDay);
		MainCanvas.viewMonth = 0;
		canvas.viewDay = 1;
		// At the first day of the year, a step back stays put. The same holds at the year's last
		// day below.
		key(Canvas.DOWN);
		assertEquals(0, MainCanvas.viewMonth);
		assertEquals(1, canvas.viewDay);
		MainCanvas.viewMonth = 11;
		canvas.viewDay = 31;
		key(Canvas.UP);
		drag(-canvas.getWidth() / 2, 0);
		assertEquals(11, MainCanvas.viewMonth);
		assertEquals(31, canvas.viewDay);
	}

	@Test
	public void decoderRulesOnTheRealTables() {
		// Each day is 28 characters, so the lengths count the days: 30, 31 and 28.
		assertEquals(30 * 28, month(TableData.lookupData61, 10).length());
		assertEquals(31 * 28, month(TableData.lookupData61, 9).length());
		assertEquals(28 * 28, month(EncodedTables.encodedTable41, 1).length());
		String march = month(CityDataSetCyprus.lefk, 2), october = month(CityDataSetCyprus.lefk, 9);
		for (int i = 0; i < 7; i++) {
			// Compares day 30 with day 29 of March, and day 26 with day 25 of October. All seven
			// times must move by an hour, give or take up to 5 minutes.
			int spring = Integer.parseInt(march.substring(29 * 28 + i * 4, 29 * 28 + i * 4 + 4)) - Integer.parseInt(march.substring(28 * 28 + i * 4, 28 * 28 + i * 4 + 4));
			int autumn = Integer.parseInt(october.substring(25 * 28 + i * 4, 25 * 28 + i * 4 + 4)) - Integer.parseInt(october.substring(24 * 28 + i * 4, 24 * 28 + i * 4 + 4));
			assertTrue("" + spring, spring >= 55 && spring <= 63);
			assertTrue("" + autumn, autumn >= -63 && autumn <= -55);
		}
		// another month reads the current table's last row
		String rows = MainCanvas.cityData;
		// length / 28 is the current month's day count, so this reads its last day. A 30-day month
		// gives 840 / 28 = 30.
		assertEquals(row(rows, rows.length() / 28).substring(0, 5), MainCanvas.formatPrayerTime(1, (MainCanvas.month + 1) % 12, 0));
	}
}
