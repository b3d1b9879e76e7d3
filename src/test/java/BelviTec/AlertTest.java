/*
 * Checks the alerts raised by ClockThread, the wake-up exit's PushRegistry alarm, the idle wall
 * clock and RefreshTask on the emulated phone. Most tests arrange for ClockThread's next minute
 * tick to match a reminder. They then poll shared MainCanvas state, the current displayable or a
 * device proxy until the effect shows. alertsOff resets the alert arrays and flags after each test
 * so no tick can fire in later ones.
 */
package BelviTec;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** Prayer alerts from ClockThread, Çık(Uyarımda Aç), the idle wall clock and RefreshTask. */
public class AlertTest {
	MainCanvas canvas;

	@Before
	public void start() throws Exception {
		Phone.start();
		canvas = CepVakitMidlet.mainScreen;
	}

	@After
	public void alertsOff() {
		MainCanvas.alertKinds = new int[6];
		MainCanvas.reminderMinutes = new int[6];
		MainCanvas.tasbihHidden = true;
		MainCanvas.refreshTime();
	}

	/** Sets Yatsı's alert to kind so that it falls in the current minute, and lets ClockThread see it. */
	void alertNow(int kind) throws Exception {
		// ClockThread's minute work, in the threads of earlier starts too, comes up to 5 s after the
		// minute turns
		for (int s; (s = Calendar.getInstance().get(Calendar.SECOND)) < 6 || s > 45;) Thread.sleep(500);
		MainCanvas.refreshTime();
		MainCanvas.alertKinds[5] = kind;
		// Chosen so that Yatsı's time minus the reminder equals now, e.g. Yatsı at 20:30 (1230)
		// and now 13:05 (785) give 445; after Yatsı the reminder is negative and still matches.
		MainCanvas.reminderMinutes[5] = AppTest.minutes(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 5)) - 60 * MainCanvas.hour - MainCanvas.minute;
		// Cleared so waitForSound reacts only to this alert.
		MainCanvas.soundPlaying = false;
		// The current minute number never equals 0, so ClockThread's next wake, within five
		// seconds, runs its minute work.
		canvas.lastTickTime = 0;
	}

	static void waitForSound() throws InterruptedException {
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				return MainCanvas.soundPlaying;
			}
		});
	}

	@Test
	public void ezanPlaysAtTheStoredVolumeBringsTheAppForwardAndAKeyStopsIt() throws Exception {
		MainCanvas.volume = "70";
		Phone.menu();
		alertNow(1);
		waitForSound();
		Player player = MainCanvas.player;
		assertEquals("audio/amr", player.getContentType());
		assertEquals(Player.STARTED, player.getState());
		// The level comes from the volume string "70" set above.
		assertEquals(70, ((VolumeControl) player.getControl("VolumeControl")).getLevel());
		Phone.waitForCurrent(MainCanvas.class);
		// FIRE on the canvas is expected to close the player and clear soundPlaying.
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertEquals(Player.CLOSED, player.getState());
		assertFalse(MainCanvas.soundPlaying);
		MainCanvas.volume = "100";
	}

	@Test
	public void vibrationKindVibrates() throws Exception {
		final Device phone = DeviceFactory.getDevice();
		final List<Integer> vibrations = new ArrayList<Integer>();
		// Wraps the emulated device so every call still reaches it while vibrate durations are
		// recorded.
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("vibrate")) vibrations.add((Integer) args[0]);
				return method.invoke(phone, args);
			}
		}));
		try {
			alertNow(3);
			Phone.waitFor(new Phone.Check() {
				public boolean ok() {
					return vibrations.contains(30000);
				}
			});
		} finally {
			DeviceFactory.setDevice(phone);
		}
	}

	@Test
	public void missingPackedMp3WarnsAndTheClockGoesOn() throws Exception {
		// as on the tasbih counter: the main screen is not brought over the warnings
		MainCanvas.tasbihHidden = false;
		alertNow(4);
		Alert warning = (Alert) Phone.waitForCurrent(Alert.class);
		assertEquals("Uygulama paketi içersinde cv1.mp3 dosyası bulunamadı !", warning.getString());
		assertFalse(MainCanvas.soundPlaying);
		// A failed alert does not stop the clock: the next minute's WAV alert still plays.
		alertNow(2);
		waitForSound();
		assertEquals("audio/x-wav", MainCanvas.player.getContentType());
		// a sound of the memory card, with the directory field left empty
		MainCanvas.dataDirectory = "";
		alertNow(9);
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				return Phone.current() instanceof Alert && ((Alert) Phone.current()).getString().startsWith("Dosya bulunamadı.");
			}
		});
	}

	static long registered() throws Exception {
		// Returns the time previously registered for the midlet, 0 when none, and registers 0 in
		// its place, so each call reads the last alarm.
		return PushRegistry.registerAlarm("BelviTec.CepVakitMidlet", 0);
	}

	/** Çık(Uyarımda Aç) with the clock an hour before Öğle. */
	static void wakeUpExit() throws Exception {
		MainMenu menu = Phone.menu();
		// One hour before Öğle (index 2), so Öğle itself and the later prayers are still ahead.
		int beforeNoon = AppTest.minutes(MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 2)) - 60;
		MainCanvas.hour = beforeNoon / 60;
		MainCanvas.minute = beforeNoon % 60;
		MainCanvas.prayerIndex = 2;
		Phone.select(menu, 1);
	}

	/**
	 * The epoch time of a prayer, minus before minutes, on the given month and day of the current
	 * year. The month is 0-based, and a month of 12 rolls into the next year under the lenient
	 * Calendar.
	 */
	static long expected(int month, int day, int prayer, int before) {
		int time = AppTest.minutes(MainCanvas.formatPrayerTime(day, month, prayer)) - before;
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, day);
		c.set(Calendar.HOUR_OF_DAY, time / 60);
		c.set(Calendar.MINUTE, time % 60);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime().getTime();
	}

	@Test
	public void wakeUpExitRegistersTheNextEnabledAlert() throws Exception {
		registered();
		// With all alerts off no alarm is registered and the app stays up.
		wakeUpExit();
		Alert warning = (Alert) Phone.waitForCurrent(Alert.class);
		assertTrue(warning.getString().startsWith("Hiçbir vakit için uyarım"));
		assertTrue(Phone.running());
		assertEquals(0, registered());

		Phone.start();
		MainCanvas.alertKinds[4] = 1;
		MainCanvas.reminderMinutes[4] = 10;
		wakeUpExit();
		assertFalse(Phone.running());
		assertEquals(expected(MainCanvas.month, MainCanvas.dayOfMonth, 4, 10), registered());

		// İmsak has passed: tomorrow's
		Phone.start();
		MainCanvas.alertKinds = new int[] { 1, 0, 0, 0, 0, 0 };
		wakeUpExit();
		assertFalse(Phone.running());
		boolean monthEnd = MainCanvas.dayOfMonth == MainCanvas.daysInMonth(MainCanvas.month);
		// On the month's last day the next İmsak falls on day 1 of the following month.
		assertEquals(expected(MainCanvas.month + (monthEnd ? 1 : 0), monthEnd ? 1 : MainCanvas.dayOfMonth + 1, 0, 0), registered());
	}

	@Test
	public void idleWallClockFillsTheScreenUntilAKey() throws Exception {
		MainCanvas.screenStyle = 1;
		// A count of 1 together with lastTickTime 0 lets the next minute tick bring idleCounter to
		// 0, which turns on the wall clock.
		MainCanvas.idleCounter = 1;
		canvas.lastTickTime = 0;
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				return MainCanvas.idleCounter == 0;
			}
		});
		Phone.Screen wall = Phone.paint(canvas);
		assertTrue(wall.texts.isEmpty());
		assertEquals(0, (int) wall.fills.get(0));
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		// A key puts the counter back to 3 and brings back the usual screen with the city name.
		assertEquals(3, MainCanvas.idleCounter);
		assertTrue(Phone.paint(canvas).texts.contains("ADANA"));
	}

	@Test
	public void refreshTaskStopsOutsideTheDataYearAndPromptsOnTheFirst() throws Exception {
		// Runs only outside the tables' year, the case this test covers.
		if (MainCanvas.year == 2025) return;
		Phone.paint(canvas);
		MainCanvas.refreshTimer.cancel();
		final Timer timer = new Timer();
		MainCanvas.refreshTimer = timer;
		// Runs every 20 ms on a fresh timer stored in refreshTimer, since the task cancels
		// whatever refreshTimer holds.
		timer.schedule(new RefreshTask(canvas), 0, 20);
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				try {
					// Timer.schedule throws IllegalStateException once the timer is cancelled, so
					// a successful schedule means the task has not stopped yet.
					timer.schedule(new TimerTask() {
						public void run() {
						}
					}, 1000);
					return false;
				} catch (IllegalStateException cancelled) {
					return true;
				}
			}
		});
		// A live timer again for any later code that schedules on refreshTimer.
		MainCanvas.refreshTimer = new Timer();
		// on the 1st; ClockThread puts today back each minute, so each try sets the day again
		Phone.waitFor(new Phone.Check() {
			public boolean ok() {
				MainCanvas.dayOfMonth = 1;
				new RefreshTask(canvas).run();
				return Phone.current() == CepVakitMidlet.updateChecker;
			}
		});
	}
}
