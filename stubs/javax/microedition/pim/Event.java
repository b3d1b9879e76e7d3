/*
 * Stand-in for an agenda entry (JSR-75 PIM): see PIM. commit() keeps the entry in PIM.agenda and
 * prints one line for it.
 */
package javax.microedition.pim;

import java.util.Date;

public class Event {
	public static final int ALARM = 100;
	public static final int START = 106;
	public static final int SUMMARY = 107;
	public static final int ATTR_NONE = 0;

	public String summary;
	public long start;
	// seconds before start; -1 when no alarm is set
	public int alarm = -1;

	/**
	 * Fields other than SUMMARY are ignored here, while JSR-75 stores them.
	 */
	public void addString(int field, int attributes, String value) {
		if (field == SUMMARY) summary = value;
	}

	public void addDate(int field, int attributes, long value) {
		if (field == START) start = value;
	}

	public void addInt(int field, int attributes, int value) {
		if (field == ALARM) alarm = value;
	}

	public void commit() throws PIMException {
		PIM.agenda.addElement(this);
		System.out.println("Ajanda: " + summary + " " + new Date(start) + (alarm < 0 ? "" : " uyarım " + alarm + " sn önce"));
	}
}
