/*
 * STAND-IN for JSR-75 javax.microedition.pim.Contact (not the real API): one contact of the file
 * read by PIM, its values kept in memory (nothing is written back). Fields the program uses:
 * FORMATTED_NAME and NAME (PimLoader), TEL (the number picked from the contacts screen); NAME_GIVEN
 * and NAME_FAMILY index the NAME array. The field numbers are this stand-in's own.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

public class Contact implements PIMItem {
	public static final int FORMATTED_NAME = 1;
	public static final int NAME = 2;
	public static final int TEL = 3;
	public static final int NAME_FAMILY = 0;
	public static final int NAME_GIVEN = 1;

	private final Hashtable<Integer, Vector<Object>> values = new Hashtable<Integer, Vector<Object>>();

	Contact() {
	}

	/**
	 * Unknown fields read as empty here; JSR-75 throws UnsupportedFieldException.
	 */
	private Vector<Object> values(int field) {
		Vector<Object> v = values.get(field);
		if (v == null) {
			v = new Vector<Object>();
			values.put(field, v);
		}
		return v;
	}

	public int countValues(int field) {
		return values(field).size();
	}

	public String getString(int field, int index) {
		return (String) values(field).elementAt(index);
	}

	public String[] getStringArray(int field, int index) {
		return (String[]) values(field).elementAt(index);
	}

	public void addString(int field, int attributes, String value) {
		values(field).addElement(value);
	}

	public void setString(int field, int index, int attributes, String value) {
		values(field).setElementAt(value, index);
	}
}
