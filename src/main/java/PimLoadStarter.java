import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMList;

/**
 * A class implementing a Runnable (and intended to be used in a worker thread) that fetches
 * the internal PIM items list and starts a new PimLoader to retrieve the PIM items and update
 * the User Interface.
 */
final class PimLoadStarter implements Runnable {

    /**
     * Reference to our owning ContactListScreen instance.
     */
    private final ContactListScreen owner;

    /**
     * Creates a new PIM loader starter that will assign the retrieved items to <code>owner</code> via
     * a dedicated PimLoader instance.
     *
     * @param owner The ContactListScreen's instance that should "own" this starter.
     */
    PimLoadStarter(final ContactListScreen owner) {
        super();
        this.owner = owner;
    }

    /**
     * Do not call manually. This method is automatically called on a secondary thread to retrieve our PIMList and
     * then start a new worker thread of type PimLoader.
     */
    public final void run() {
        PIMList pimList;
        try {
            // The list name is chosen by the index of the last selectable child of the owner's
            // panel. pimListNames must follow the panel's child order.
            final String listName = owner.pimListNames[ContactListScreen.getPanel(this.owner).getFocusedIndex()];
            // The list is opened READ_WRITE because PimLoader may add or set FORMATTED_NAME on the
            // items.
            pimList = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE, listName);
            // Loading runs on a further thread, and this thread ends right after starting it. A
            // list that fails to open starts no loader.
            new Thread(new PimLoader(owner, pimList)).start();
        } catch (PIMException e) {
            // Nothing is loaded when the list cannot be opened.
        }
    }
}
