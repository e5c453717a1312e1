/**
 * Callback that sets the owner MainScreen's progress state to the code and sets its label to a
 * localized prefix plus the message, or a fixed localized text when the code is -1.
 */
class StatusUpdater implements Callback {
	private final String message;
  private final byte code;
  private final MainScreen owner;

	StatusUpdater(MainScreen owner, String message, byte code) {
    this.owner = owner;
		this.message = message;
		this.code = code;
	}
	
	public final void invoke(Object caller) {
		MainScreen.getLabel(owner).text = message;
		owner.progress.state = code;

		if (owner.progress.state == -1) {
			MainScreen.getLabel(owner).text = LocaleStrings.getString(187) + ": " +
					LocaleStrings.getString(216);
		} else {
			MainScreen.getLabel(owner).text = LocaleStrings.getString(187) + ": " + message;
		}
	}
}
