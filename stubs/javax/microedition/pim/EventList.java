/*
 * Stand-in for the agenda's event list (JSR-75 PIM): see PIM.
 */
package javax.microedition.pim;

public class EventList {
	public Event createEvent() {
		return new Event();
	}

	public boolean isSupportedField(int field) {
		return field == Event.SUMMARY || field == Event.START || field == Event.ALARM;
	}

	public void close() throws PIMException {
	}
}
