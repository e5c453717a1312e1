/**
 * Runs when the phone number of the invite dialog was edited: with a number the confirm command
 * sends the SMS ("Sent"), without one it opens the phone's contacts ("Contacts").
 */
final class PhoneInputListener implements Callback {
	private final OptionDialog owner;

	PhoneInputListener(OptionDialog owner) {
		this.owner = owner;
	}

	public void invoke(Object data) {
		// Field 0 holds the phone number. An empty field selects contacts mode (0).
		boolean typed = owner.getFieldText(0).length() > 0;
		AppController.smsMode = typed ? 1 : 0;
		AppController.itemInviteConfirm.label = LocaleStrings.getString(typed ? 313 : 480);
	}
}
