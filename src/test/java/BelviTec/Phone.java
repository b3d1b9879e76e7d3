package BelviTec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: runs the real MIDlet under MicroEmulator's Headless, sharing its classes, and
 * works the screens as a user would (soft keys, list entries, keys, paints).
 */
public class Phone {

	/**
	 * Stays false until the first start of this class. Only that start deletes the record stores.
	 */
	private static boolean started;

	/**
	 * Starts the app unless it is running, and shows its main screen. The first start of a test
	 * class (each has its own phone) begins from the default settings; a later one keeps the record
	 * stores, as a phone does.
	 */
	public static void start() throws Exception {
		if (running()) {
			show(CepVakitMidlet.mainScreen);
		} else {
			// Each store is deleted in its own try, so a missing first store still lets the second
			// be deleted. Missing stores are ignored.
			for (int i = 0; !started && i < 2; i++) {
				try {
					RecordStore.deleteRecordStore(i == 0 ? "S17" : "Ts");
				} catch (Exception e) {
				}
			}
			started = true;
			// A phone ends the VM with the app; here the last start's name-scroll timer would go on
			// beside the new one, as a task that never cancels itself.
			if (MainCanvas.refreshTimer != null) MainCanvas.refreshTimer.cancel();
			// Cleared so that the wait below sees the instance of this start and not one left from
			// an earlier run.
			CepVakitMidlet.instance = null;
			// The system class loader lets the app and the tests share the same statics. That is
			// why the tests can read and set CepVakitMidlet and MainCanvas fields directly.
			Headless.main(new String[] { "--usesystemclassloader", "BelviTec.CepVakitMidlet" });
			waitFor(new Check() {
				public boolean ok() {
					return CepVakitMidlet.instance != null && current() == CepVakitMidlet.mainScreen;
				}
			});
		}
		// Runs on every start, including one that only brings the main screen back.
		awayFromPrayerTimes();
	}

	/**
	 * Waits while a prayer time of today is this minute or the next: then ClockThread brings the
	 * main screen forward, which would cut into a test's screens.
	 */
	static void awayFromPrayerTimes() throws InterruptedException {
		// Waits at most 150 tries of 1 s each. After that it returns without failing.
		for (int wait = 0; wait < 150; wait++) {
			java.util.Calendar now = java.util.Calendar.getInstance();
			int minute = 60 * now.get(java.util.Calendar.HOUR_OF_DAY) + now.get(java.util.Calendar.MINUTE), near = 0;
			for (int i = 0; i < 6; i++) {
				String time = MainCanvas.formatPrayerTime(now.get(java.util.Calendar.DAY_OF_MONTH), now.get(java.util.Calendar.MONTH), i);
				// Times are read as "HH:MM". For example, "05:07" gives 60 × 5 + 7 = 307.
				int prayer = 60 * Integer.parseInt(time.substring(0, 2)) + Integer.parseInt(time.substring(3, 5));
				if (prayer == minute || prayer == minute + 1) near++;
			}
			if (near == 0) return;
			Thread.sleep(1000);
		}
	}

	public static boolean running() {
		// An instance that is no longer MicroEmulator's current MIDlet does not count as running.
		return CepVakitMidlet.instance != null && MIDletBridge.getCurrentMIDlet() == CepVakitMidlet.instance;
	}

	public interface Check {
		boolean ok();
	}

	public static void waitFor(Check check) throws InterruptedException {
		// Allows 200 × 50 ms = 10 s. The check after the loop still lets a success that arrives at
		// the last moment pass.
		for (int i = 0; i < 200 && !check.ok(); i++) Thread.sleep(50);
		if (!check.ok()) throw new AssertionError("timed out");
	}

	/** Opens the menu with the main screen's Menü soft key. */
	public static MainMenu menu() throws Exception {
		press(CepVakitMidlet.mainScreen, "Menü");
		return (MainMenu) waitForCurrent(MainMenu.class);
	}

	public static Display display() {
		return Display.getDisplay(CepVakitMidlet.instance);
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/** Shows d, as the app itself does, and waits until it is current. */
	public static void show(final Displayable d) throws InterruptedException {
		if (current() == d) return;
		display().setCurrent(d);
		waitFor(new Check() {
			public boolean ok() {
				return current() == d;
			}
		});
	}

	/** Waits until a displayable of the given class is current. */
	public static Displayable waitForCurrent(final Class type) throws InterruptedException {
		waitFor(new Check() {
			public boolean ok() {
				return type.isInstance(current());
			}
		});
		return current();
	}

	/** Presses the soft key labelled label on displayable d. */
	public static void press(Displayable d, String label) throws Exception {
		// Both methods are reached by reflection. getDeclaredMethod finds them only if Displayable
		// itself declares them.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Vector list = (Vector) commands.invoke(d);
		for (int i = 0; i < list.size(); i++) {
			Command c = (Command) list.elementAt(i);
			// Labels must match exactly, and the first command that matches is the one fired.
			if (c.getLabel().equals(label)) {
				((CommandListener) listener.invoke(d)).commandAction(c, d);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	/** Picks entry index of an implicit list. */
	public static void select(javax.microedition.lcdui.List list, int index) throws Exception {
		// The index is set before SELECT_COMMAND is fired, so the listener sees the chosen entry.
		// The listener then runs on the test thread, not the event thread.
		list.setSelectedIndex(index, true);
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		((CommandListener) listener.invoke(list)).commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
	}

	/** A Graphics that keeps the text drawn on it and the colours of its fills. */
	public static class Screen extends Graphics {
		public final List<String> texts = new ArrayList<String>();
		// where each text was drawn
		public final List<int[]> places = new ArrayList<int[]>();
		public final List<Integer> fills = new ArrayList<Integer>();
		private int colour;
		private Font font = Font.getDefaultFont();

		public void drawString(String s, int x, int y, int anchor) {
			texts.add(s);
			places.add(new int[] { x, y });
		}

		public void setColor(int rgb) {
			colour = rgb;
		}

		public void setColor(int r, int g, int b) {
			// For example, (255, 128, 0) becomes 0xFF8000.
			colour = (r << 16) | (g << 8) | b;
		}

		public int getColor() {
			return colour;
		}

		public void setFont(Font f) {
			font = f;
		}

		public Font getFont() {
			return font;
		}

		public void fillRect(int x, int y, int w, int h) {
			// Each entry is the colour set at the time of the fill, in drawing order.
			fills.add(colour);
		}

		public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
			fills.add(colour);
		}

		public void fillArc(int x, int y, int w, int h, int s, int a) {
		}

		public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
		}

		public void drawArc(int x, int y, int w, int h, int s, int a) {
		}

		public void drawRect(int x, int y, int w, int h) {
		}

		public String all() {
			return texts.toString();
		}
	}

	/** Runs r in the display's event thread, where the phone's own paints and key events run. */
	public static void serially(final Runnable r) throws InterruptedException {
		// An array, so that the inner Runnable can set the flag.
		final boolean[] done = { false };
		display().callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} finally {
					done[0] = true;
				}
			}
		});
		waitFor(new Check() {
			public boolean ok() {
				return done[0];
			}
		});
	}

	/** Paints the canvas onto a recording Screen. */
	public static Screen paint(final javax.microedition.lcdui.Canvas canvas) throws InterruptedException {
		final Screen screen = new Screen();
		serially(new Runnable() {
			public void run() {
				try {
					// paint must be declared on the canvas's own class. One that is only inherited
					// gives NoSuchMethodException here.
					Method paint = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
					paint.setAccessible(true);
					paint.invoke(canvas, screen);
				} catch (java.lang.reflect.InvocationTargetException e) {
					// The cause is unwrapped so that the failure shows the paint's own exception.
					throw new RuntimeException(e.getCause());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return screen;
	}
}
