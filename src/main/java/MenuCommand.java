/**
 * Dispatches on the item's string form: LOGIN opens a LoginScreen and, when formState is 1, also
 * resets it to 0, refills the fields from the saved nickname and password and shows any pending
 * SMS prompt; MAINMENU and GAMEMENU open MenuScreen 0 or 1; anything else goes back; null does
 * nothing.
 */
final class MenuCommand implements Callback
{
	public final void invoke(Object item)
	{
		if(item == null) return;
		if("LOGIN".equals(item.toString())) {
			if(LoginScreen.formState == 0) {
                                new LoginScreen().switchTo(0);
			}
			else if(LoginScreen.formState == 1) {
                                new LoginScreen().switchTo(0);
				LoginScreen.formState = 0;
				((LoginScreen)AppCanvas.getCurrent()).reset();
				((LoginScreen)AppCanvas.getCurrent()).nickField.setText(LoginScreen.nickname);
				((LoginScreen)AppCanvas.getCurrent()).passField.setText(LoginScreen.password);
				((LoginScreen)AppCanvas.getCurrent()).confirmField.setText(LoginScreen.password);
				if(SessionController.smsPrompt != null)
				SessionController.showSmsPrompt();
			}
		}
		else if("MAINMENU".equals(item.toString()))
		new MenuScreen(0).switchTo(1);
		else if("GAMEMENU".equals(item.toString()))
		new MenuScreen(1).switchTo(0);
		else
		AppCanvas.getCurrent().back(null);
	}

}
