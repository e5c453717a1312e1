/*
 * STAND-IN for JSR-75 javax.microedition.pim.PIMException (not the real API): the checked exception
 * the program catches around opening and reading a contact list.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
	public PIMException(String message) {
		super(message);
	}
}
