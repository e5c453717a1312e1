/** Confirms a money transfer to a player (ServerSession.transfer); the server answers with the new balance. */
final class SmsConfirmTask implements Callback {
	private final AppController owner;
	private final String nick;
	private final int amount;

	SmsConfirmTask(AppController owner, String nick, int amount) {
		this.owner = owner;
		this.nick = nick;
		this.amount = amount;
	}

	public void invoke(Object data) {
		// The dialog is closed before the request goes out; the new balance arrives later from the
		// server.
		owner.closeDialog();
		Screen.showExitPrompt(true);
		ServerSession.transfer(nick, amount);
	}
}
