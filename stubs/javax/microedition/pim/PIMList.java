/*
 * STAND-IN for JSR-75 javax.microedition.pim.PIMList (not the real API): the contacts PIM.openPIMList
 * read from its file, kept in memory. Only what the program calls: items(), close().
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList {
	final Vector<Contact> contacts = new Vector<Contact>();

	PIMList() {
	}

	public Enumeration items() throws PIMException {
		return contacts.elements();
	}

	/**
	 * Empty here; in JSR-75, items() after close throws PIMException.
	 */
	public void close() throws PIMException {
	}
}
