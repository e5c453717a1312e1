/*
 * STAND-IN for JSR-75 javax.microedition.pim.PIMItem (not the real API). Only the members the program
 * calls on a contact: countValues, getString, getStringArray, addString, setString.
 */
package javax.microedition.pim;

public interface PIMItem {
	int countValues(int field);

	String getString(int field, int index);

	String[] getStringArray(int field, int index);

	void addString(int field, int attributes, String value);

	void setString(int field, int index, int attributes, String value);
}
