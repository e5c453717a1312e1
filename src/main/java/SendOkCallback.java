/** Tells the top-up screen that its SMS was sent. */
final class SendOkCallback implements Callback {
	private final SmsMenuScreen owner;

	SendOkCallback(SmsMenuScreen owner) {
		this.owner = owner;
	}

	public void invoke(Object data) {
		// The owner identifies success by the exact string "smsOK".
		owner.invoke(new Object[] { UiCommand.OK, "smsOK" });
	}
}
