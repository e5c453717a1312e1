/** The "Event" tile: marked "!" while the server says there is something new (AppController.hasNewEvent). */
public class RequestMenuItem extends MenuTile {
	public RequestMenuItem(int iconIndex, String label, UiCommand cmd) {
		super(iconIndex, label, cmd);
	}

	public void paintContent() {
		super.paintContent();
		// Same badge as the message tile, with "!" in place of a count.
		if (AppController.hasNewEvent)
			MessageMenuItem.paintBadge(this, "!");
	}
}
