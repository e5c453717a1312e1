/** "Tell my friend": asks the server for the invite text (72 sub 1); its answer opens the invite dialog. */
final class ArticleTask implements Callback {
	ArticleTask(AppController owner) {
	}

	public void invoke(Object data) {
		// The data argument is ignored; the request goes out on every call.
		ServerSession.requestMenu(1);
	}
}
