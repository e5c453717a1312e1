/** Tells the top-up screen that its SMS could not be sent. */
final class SendFailCallback implements Callback {
	private final SmsMenuScreen owner;

	SendFailCallback(SmsMenuScreen owner) {
		this.owner = owner;
	}

	public void invoke(Object data) {
		// The owner identifies the failure by the exact string "smsFail".
		owner.invoke(new Object[] { UiCommand.OK, "smsFail" });
	}
}
