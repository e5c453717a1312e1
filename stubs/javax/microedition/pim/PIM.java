/*
 * STAND-IN for JSR-75 javax.microedition.pim.PIM, which MicroEmulator 2.0.4 lacks (not the real API).
 * One contact list, "Contacts", read when it is opened from the UTF-8 text file named by the system
 * property pim.contacts: one contact a line, the name, then the number as the line's last word
 * ("Ann Lee 0912345678"); blank lines are skipped. No property or no file gives an empty list.
 * Only what the program calls: getInstance, listPIMLists, openPIMList, CONTACT_LIST, READ_WRITE.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_WRITE = 3;

	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	public String[] listPIMLists(int pimListType) {
		return new String[] { "Contacts" };
	}

	/**
	 * Type, mode and name are ignored here; JSR-75 throws PIMException for an unknown list name.
	 */
	public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
		PIMList list = new PIMList();
		String path = System.getProperty("pim.contacts");
		if (path == null || !new File(path).isFile()) {
			return list;
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.replace('\t', ' ').trim();
				if (line.length() == 0) {
					continue;
				}
				int cut = line.lastIndexOf(' ');
				Contact c = new Contact();
				if (cut > 0) {
					c.addString(Contact.FORMATTED_NAME, 0, line.substring(0, cut).trim());
				}
				c.addString(Contact.TEL, 0, line.substring(cut + 1));
				list.contacts.addElement(c);
			}
		} catch (IOException e) {
			throw new PIMException(e.toString());
		}
		return list;
	}
}
