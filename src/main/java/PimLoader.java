import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

/**
 * Runnable that rebuilds the owner's name and item vectors from one PIM list, then builds one cell
 * per item on the owner's panel. All of this happens while it holds the owner's monitor.
 */
final class PimLoader implements Runnable {

    /**
     * Reference to our owning ContactListScreen instance.
     */
    private final ContactListScreen owner;

    /**
     * A list of PIM items (contacts, calendar entries, notes etc.) that we need to present to our user.
     */
    private final PIMList pimList;

    /**
     * Creates a new PIM loader that will assign the items fetched from <code>pimList</code> to <code>owner</code>.
     *
     * @param owner   The ContactListScreen instance that should "own" this loader.
     * @param pimList A list of PIM items (contacts, calendar entries, notes etc.) that we need to present to our user.
     */
    PimLoader(final ContactListScreen owner, final PIMList pimList) {
        super();
        this.owner = owner;
        this.pimList = pimList;
    }

    /**
     * Do not call manually. This method is automatically called on a worker thread to retrieve our PIM items.
     */
    public final void run() {
        // The owner's lock is held for the whole rebuild. Any code that also locks the owner never
        // sees the entries, names or items half replaced.
        synchronized (this.owner) {
            // A PIMException from reading the list ends the load without showing the panel. By
            // then the old entries may already be removed and the vectors only partly filled.
            // An error is shown then, and the list is closed either way.
            try {
                // Remove the old entries.
                int j = 0;
                while (j < this.owner.entries.length) {
                    this.owner.removeItem(this.owner.entries[j]);
                    j++;
                }

                // Clear the name and PIM item lists before refilling them.
                ContactListScreen.getNames(this.owner).removeAllElements();
                ContactListScreen.getPimItems(this.owner).removeAllElements();
                Enumeration e = this.pimList.items();
                while (e.hasMoreElements()) {

                    final PIMItem line = (PIMItem) e.nextElement();

                    // Try to find the name for this contact. (It may be empty since the user may choose not to use that field.)

                    String contactName = null;
                    String[] n;
                    StringBuffer fullName;

                    boolean hasName = false;

                    // First, we look at the Contact.FORMATTED_NAME field.
                    if (line.countValues(Contact.FORMATTED_NAME) != 0) {

                        // Get the contact name.
                        contactName = line.getString(Contact.FORMATTED_NAME, 0);
                        if (contactName != null && contactName.trim().length() > 0) {
                            hasName = true;
                        }
                    }


                    // Without a formatted name, build one from the Contact.NAME field and store it.
                    if (!hasName && line.countValues(Contact.NAME) != 0 && (n = line.getStringArray(Contact.NAME, 0)) != null) {

                        fullName = new StringBuffer();
                        // The NAME array is indexed by the Contact.NAME_* constants, and either
                        // part may be null. For example, given "Ann" and family "Lee" gives "Ann
                        // Lee", while family "Lee" alone gives "Lee" with no leading space.
                        if (n[Contact.NAME_GIVEN] != null) {
                            fullName.append(n[Contact.NAME_GIVEN]);
                        }
                        if (n[Contact.NAME_FAMILY] != null) {
                            // Make sure we have a space between the Family name and the Given name.
                            if (fullName.length() > 0) {
                                fullName.append(" ");
                            }
                            fullName.append(n[Contact.NAME_FAMILY]);
                        }
                        String grabbedName;
                        if ((grabbedName = fullName.toString().trim()).length() > 0) {
                            // A field with no value needs addString. A present but blank value is
                            // replaced at index 0 with setString. The item changes in memory only,
                            // because nothing here calls commit.
                            if (line.countValues(Contact.FORMATTED_NAME) == 0) {
                                line.addString(Contact.FORMATTED_NAME, 0, grabbedName);
                            } else {
                                line.setString(Contact.FORMATTED_NAME, 0, 0, grabbedName);
                            }
                        }
                    }


                    // Read the formatted name again; a missing or blank one is stored as null.
                    contactName = null;
                    String formattedName;
                    if (line.countValues(Contact.FORMATTED_NAME) != 0
                            && (formattedName = line.getString(Contact.FORMATTED_NAME, 0)) != null
                            && formattedName.trim().length() != 0) {
                        contactName = formattedName;
                    }


                    // Store the name and the item.
                    ContactListScreen.getNames(this.owner).addElement(contactName);
                    ContactListScreen.getPimItems(this.owner).addElement(line);
                }


                // Create a cell for each entry.
                if (ContactListScreen.getPimItems(this.owner).size() > 0) {
                    // Only a list with at least one item switches the layout and shows the panel.
                    // With an empty list the panel is neither cleared nor shown again.
                    owner.layout = owner.listLayout;

                    if (owner.panel == null) {
                        // The panel starts one row below the top. Its height leaves room for that
                        // row and a bottom margin.
                        owner.panel = new Panel(0, Metrics.rowHeight, AppCanvas.width, AppCanvas.height - Metrics.rowHeight - Metrics.margin);
                    }

                    if (owner.cells == null || owner.cells.length < ContactListScreen.getNames(owner).size()) {
                        owner.cells = new Cell[ContactListScreen.getNames(owner).size()];
                    }

                    // Old cells are dropped before new ones are added, so cells from an earlier
                    // load do not remain.
                    owner.panel.clearChildren();
                    int i = 0;
                    while (i < ContactListScreen.getNames(owner).size()) {
                        // Construct and add the cell.
                        final String entry = (String) ContactListScreen.getNames(owner).elementAt(i);
                        owner.cells[i] = new Cell(entry);
                        // Every cell starts at 0,0 with the panel's width. The stacked layout set
                        // below assigns the y positions. addChild with false defers layout to that
                        // single call.
                        owner.cells[i].setBounds(0, 0, owner.panel.width, Metrics.rowHeight);
                        owner.cells[i].command = owner.cellCommand;
                        owner.panel.addChild(owner.cells[i], false);
                        i++;
                    }

                    owner.panel.ready = true;
                    owner.panel.setLayoutMode(1);
                    owner.showPanel(owner.panel);
                }
            } catch (PIMException e) {
                // Loading stops when the list cannot be read.
                Screen.showMessage(LocaleStrings.getString(105), false);
            }
            try {
                this.pimList.close();
            } catch (PIMException e) {
            }
        }
        // synchronized
    }
    // run
}
