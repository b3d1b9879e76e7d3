/*
 * Stand-in for the phone's agenda (JSR-75 PIM), which MicroEmulator lacks: only the members that
 * AgendaForm and ReligiousDaysForm call. The agenda is kept in memory for the run.
 */
package javax.microedition.pim;

import java.util.Vector;

public class PIM {
	public static final int EVENT_LIST = 2;
	public static final int READ_WRITE = 3;

	// every committed Event, in order
	public static final Vector agenda = new Vector();

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	/**
	 * Type and mode are ignored here and an EventList is always returned. JSR-75 returns a list of
	 * the requested type.
	 */
	public EventList openPIMList(int pimListType, int mode) throws PIMException {
		return new EventList();
	}
}
