/*
 * Stand-in for the phone's push registry, which takes the place of MicroEmulator's (that refuses
 * every alarm): it keeps and prints the time at which the phone is to start the MIDlet again.
 */
package javax.microedition.io;

import java.util.Date;

public class PushRegistry {
	private static long alarm;

	// returns the wake-up time registered before, 0 if there was none
	public static synchronized long registerAlarm(String midlet, long time) throws ClassNotFoundException, ConnectionNotFoundException {
		long previous = alarm;
		alarm = time;
		if (time != 0) System.out.println("Uyandırma: " + midlet + " " + new Date(time));
		return previous;
	}
}
