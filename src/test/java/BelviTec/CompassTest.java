/*
 * Exercises the qibla features through the Phone harness and checks the astronomy classes
 * directly. The screen tests call choose to open the main menu, wait for the qibla list and pick
 * an entry. They then paint the resulting canvas onto a recording Screen and read back its texts,
 * their positions or private fields. The astronomy tests build positions and rise and set times
 * from fixed days and compare them with known ranges. The clock test overrides the static
 * MainCanvas hour and minute, which other tests share, and calls refreshTime at its end.
 */
package BelviTec;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;

/** Kıble Tayini: the sun-and-moon compass, its astronomy, the compass and the qibla clock. */
public class CompassTest {
	@Before
	public void start() throws Exception {
		Phone.start();
	}

	/**
	 * Picks entry 4 of the main menu, then waits until qiblaList is both set and current before
	 * selecting on it. Selecting sooner would act on a null field or on a list not yet shown.
	 */
	static void choose(int entry) throws Exception {
		MainMenu menu = Phone.menu();
		Phone.select(menu, 4);
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				return CepVakitMidlet.mainMenu.qiblaList != null && Phone.current() == CepVakitMidlet.mainMenu.qiblaList;
			}
		});
		Phone.select(menu.qiblaList, entry);
	}

	@Test
	public void sunAndMoonCompassWaitsThenShowsQiblaForAdana() throws Exception {
		choose(0);
		final CompassCanvas compass = (CompassCanvas) Phone.waitForCurrent(CompassCanvas.class);
		assertSame(CepVakitMidlet.compassCanvas, compass);
		// With this flag set, the first paint must show the wait text, and the wait below runs
		// until a paint no longer does.
		CepVakitMidlet.preferences.RecalcSunMoon = true;
		assertTrue(Phone.paint(compass).texts.contains("Bekleyin!"));
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				try {
					return !Phone.paint(compass).texts.contains("Bekleyin!");
				} catch (InterruptedException e) {
					return false;
				}
			}
		});
		// The position field is private, so it is read by reflection.
		Field position = CompassCanvas.class.getDeclaredField("sunMoonPosition");
		position.setAccessible(true);
		assertEquals(164, ((SunMoonPosition) position.get(compass)).getPrayerHeading().getHeading());
	}

	@Test
	public void sunAtTheSolsticeAndOverAdana() {
		// 21 June 2025, 02:42 UTC (MJD 60847.1125)
		Float solstice = new Float(608471125L, -4L);
		// The longitude is converted to degrees, scaled by 1000, truncated by toLong and scaled
		// back, which keeps three decimals.
		assertEquals(90.0, Float.toDegrees(Astrometric.sunPosition(solstice).getLongitude()).Mul(1000L).toLong() / 1000.0, 0.1);
		// 60847375 times 10 to the -3 is 60847.375, a quarter day plus an eighth past midnight, so
		// 09:00 UTC on the same day.
		Float nineUtc = new Float(60847375L, -3L);
		HorizontalPosition sun = Astrometric.sunPosition(nineUtc).toEquitorialPosition().toHorizontalPosition(new EarthPosition(2220, 2119), nineUtc);
		assertTrue("" + sun.getAzimuth(), sun.getAzimuth() > 90 && sun.getAzimuth() < 180);
		assertTrue("" + sun.getElevation(), sun.getElevation() >= 72 && sun.getElevation() <= 74);
	}

	@Test
	public void moonTransitFallsWhileTheMoonIsUp() {
		EarthPosition adana = new EarthPosition(2220, 2119);
		int setFirst = 0;
		// the days of January 2025 (MJD 60676 is the 1st)
		for (long day = 60676; day < 60707; day++) {
			RiseSetTime moon = new RiseSetTime(RiseSetTime.MOONRISESET, new Float(day), new Float(3), adana);
			// Days with no rise or no set have no pair to compare, so they are skipped.
			if (moon.getRiseString().equals("yok") || moon.getSetString().equals("yok")) continue;
			int rise = AppTest.minutes(moon.getRiseString()), set = AppTest.minutes(moon.getSetString());
			int transit = AppTest.minutes(moon.getTransitString());
			if (set < rise) setFirst++;
			// When set comes before rise, the moon is up across midnight. Rise 1320 and set 600
			// then accept a transit of 180, because 180 < 600.
			assertTrue(rise + " " + set + " " + transit, set > rise ? transit > rise && transit < set : transit > rise || transit < set);
		}
		// Requires that the midnight case ran at least once.
		assertTrue(setFirst > 0);
	}

	@Test
	public void horizontalPositionOnTheRings() {
		CompassCanvas canvas = CepVakitMidlet.compassCanvas;
		// The ring radius is the smaller half of the canvas size, so both rings fit on a
		// non-square screen.
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2, ring = Math.min(x, y);
		HorizontalPosition east = new HorizontalPosition(90, 0);
		ScreenPosition p = east.toScreenPosition(canvas, 0, false);
		assertArrayEquals(new int[] { x + ring, y }, new int[] { p.x, p.y });
		// The true flag mirrors x, so east lands on the left of the ring.
		p = east.toScreenPosition(canvas, 0, true);
		assertArrayEquals(new int[] { x - ring, y }, new int[] { p.x, p.y });
		// A rotation of 90 carries east to the top of the ring.
		p = east.toScreenPosition(canvas, 90, false);
		assertArrayEquals(new int[] { x, y - ring }, new int[] { p.x, p.y });
		p = new HorizontalPosition(0, 90).toScreenPosition(canvas, 0, false);
		assertArrayEquals(new int[] { x, y }, new int[] { p.x, p.y });
	}

	@Test
	public void compassDrawsQiblaAlongTheCityBearing() throws Exception {
		choose(1);
		AlarmScreen screen = (AlarmScreen) Phone.waitForCurrent(AlarmScreen.class);
		Phone.Screen drawn = Phone.paint(screen);
		assertTrue(drawn.texts.contains("160\u00BA"));
		int[] k = drawn.places.get(drawn.texts.lastIndexOf("K"));
		// Screen y grows downward, so atan2(dx, -dy) measures clockwise from up. A K drawn
		// straight right of centre gives 90.
		double bearing = Math.toDegrees(Math.atan2(k[0] - screen.getWidth() / 2, -(k[1] - screen.getHeight() / 2)));
		assertEquals(160, bearing, 3);
	}

	@Test
	public void qiblaClockShowsQiblaTimeByDayAndRestsAtNight() throws Exception {
		// the clock at today's Öğle: the sun is up
		int noon = AppTest.minutes(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 2));
		MainCanvas.hour = noon / 60;
		MainCanvas.minute = noon % 60;
		choose(2);
		Alert info = (Alert) Phone.waitForCurrent(Alert.class);
		// The spaces on both sides make the time match as a whole word.
		assertTrue(info.getString().contains(" " + MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 6) + " "));
		AlarmScreen screen = CepVakitMidlet.alarmScreen;
		MainCanvas.hour = 23;
		String night = Phone.paint(screen).all();
		assertTrue(night, night.contains("Güneş gözlem dışında!") || night.contains("dışında !"));
		// Runs only after both paints, because the alert and the night text depend on the hour and
		// minute set above.
		MainCanvas.refreshTime();
	}
}
