import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

/**
 * The phone's contacts (PIM): first one entry per contact list, then, filled by PimLoadStarter and
 * PimLoader, one cell per contact of the chosen list. Picking a contact goes back and opens the
 * invite dialog with the contact's first number.
 */
public class ContactListScreen extends AppScreen {
	public String[] pimListNames;
	// the contact list entries, removed by PimLoader
	public Cell[] entries;
	public int layout, listLayout = 1;
	public Cell[] cells;
	public UiCommand cellCommand;
	private Vector names = new Vector();
	private Vector pimItems = new Vector();

	public ContactListScreen() {
		super(true);
		// the invite dialog is opened again with the picked number
		flush();
		title = LocaleStrings.getString(480);
		// The panel fills the space between the top and bottom bars.
		panel.setBounds(0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - (Metrics.barHeight << 1));
		panel.scrollable = true;
		rightCommand = new UiCommand(99, LocaleStrings.getString(50), this);
		cellCommand = new UiCommand(2, LocaleStrings.getString(300), this);
		UiCommand open = new UiCommand(1, LocaleStrings.getString(300), this);
		// One cell per contact list the phone reports; with no lists nothing is focused and no
		// load starts.
		pimListNames = PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
		entries = new Cell[pimListNames.length];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new Cell(pimListNames[i]);
			entries[i].setBounds(0, 0, panel.width, Metrics.rowHeight);
			entries[i].command = open;
			panel.addChild(entries[i], false);
		}
		panel.setLayoutMode(1);
		if (entries.length > 0)
			entries[0].focus();
		// a single list is opened at once
		if (entries.length == 1)
			new Thread(new PimLoadStarter(this)).start();
	}

	public void removeItem(Component c) {
		panel.removeChild(c);
	}

	/** Shows the contacts panel and focuses its first cell. */
	public void showPanel(Panel p) {
		// An empty panel leaves the focus where it is.
		if (p.getChild(0) != null)
			p.getChild(0).focus();
	}

	/**
	 * Command ids: 1 opens a list, 2 picks a contact, any other goes back.
	 */
	public void invoke(Object data) {
		switch (((UiCommand) ((Object[]) data)[0]).id) {
		case 1:
			new Thread(new PimLoadStarter(this)).start();
			break;
		case 2:
			int i = panel.getFocusedIndex();
			if (i < 0)
				break;
			// The focused index is used as the pimItems index, so cells and items must be added in
			// the same order.
			PIMItem item = (PIMItem) pimItems.elementAt(i);
			back(null);
			// A contact without a number opens the invite dialog with null.
			AppController.openInviteTo(item.countValues(Contact.TEL) > 0 ? item.getString(Contact.TEL, 0) : null);
			break;
		default:
			back(null);
		}
	}

	static Vector getNames(ContactListScreen s) {
		return s.names;
	}

	static Vector getPimItems(ContactListScreen s) {
		return s.pimItems;
	}

	static Panel getPanel(ContactListScreen s) {
		return s.panel;
	}
}
