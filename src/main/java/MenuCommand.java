final class MenuCommand implements Callback
{
	public final void invoke(Object item)
	{
		if(item == null) return;
		if("LOGIN".equals(item.toString())) {
			// State 0 only starts the login; state 1 also resets it to 0 and refills the fields
			// with their defaults.
			if(LoginScreen.formState == 0) {
                                new LoginScreen().switchTo(0);
			}
			else if(LoginScreen.formState == 1) {
                                new LoginScreen().switchTo(0);
				LoginScreen.formState = 0;
				((LoginScreen)Display2.getCurrent()).reset();
				((LoginScreen)Display2.getCurrent()).nickField.setText(LoginScreen.nickname);
				((LoginScreen)Display2.getCurrent()).passField.setText(LoginScreen.password);
				((LoginScreen)Display2.getCurrent()).confirmField.setText(LoginScreen.password);
				// A pending SMS is sent only after the login screen has been restored.
				if(SessionController.smsPrompt != null)
				SessionController.showSmsPrompt();
			}
		}
		else if("MAINMENU".equals(item.toString()))
		new MenuScreen(0).switchTo(1);
		else if("GAMEMENU".equals(item.toString()))
		new MenuScreen(1).switchTo(0);
		else
		Display2.getCurrent().back(null);
	}

}
