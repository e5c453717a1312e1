/**
 * Start-up work done behind the splash screen.
 */
final class LoadTask implements Runnable {
	private final SplashScreen splash;

	LoadTask(SplashScreen splash) {
		this.splash = splash;
	}

	public final void run() {
		Fonts.init();
		AppController.instance = new AppController();
		AppController.updateLabels();
		AppController.buildMenus();
		GameController.getInstance();
		// A list saved under "server_list" is used before the JAD's Server-List property.
		String list = RecordStorage.readString("server_list");
		ServerSession.serverList = ServerSession.parseServerList(list != null ? list
				: AppCanvas.instance.midlet.getAppProperty("Server-List"));
		// Set only after every step above has returned.
		splash.readyToExit = true;
	}
}
