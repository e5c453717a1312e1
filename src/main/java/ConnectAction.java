final class ConnectAction
    implements Callback {

	ConnectAction(GameMenu menu){
	}

    public final void invoke(Object obj)
    {
		Screen.showExitPrompt(true);
        (new Thread(new LoadTask2(this))).start();
    }
}
