/**
 * "Yes" to rejecting all next invitations: they are declined without asking.
 */
final class ResumeListener implements Callback {
	ResumeListener(ReplyListener owner) {
	}

	public final void invoke(Object data) {
		// The flag is set before the dialog closes, and nothing here clears it.
		LobbyController.rejectInvites = true;
		((AppScreen) AppCanvas.getCurrent()).closeDialog();
	}
}
