/** "Contact us": asks the server for the hotline (72 sub 2); its answer dials it. */
final class CategoryTask implements Callback {
	CategoryTask(AppController owner) {
	}

	public void invoke(Object data) {
		// The data argument is ignored; the request goes out on every call.
		ServerSession.requestMenu(2);
	}
}
