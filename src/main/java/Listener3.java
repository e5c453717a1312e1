/**
 * Listener for a selectable element.
 */
public interface Listener3 {

	/**
	 * Called when the element is selected.
	 * 
	 * @param source
	 *            The source object
	 */
	void onSelect(final Packet source);

	/**
	 * Called when the element starts.
	 */
	void onStart();

	void onStop();
	
	void onClose();
}
