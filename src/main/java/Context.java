final class Context implements Runnable {

	Context(GameMenu menu){
	}

    public final void run()
    {
		Board2.connectNow(GameMenu.requestTarget, new ErrorAlertCallback(this));
    }
}
