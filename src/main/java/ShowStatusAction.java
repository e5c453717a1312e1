/**
 * Submits the login form. formState 0 shows notice 191 and sends nickname, password and app
 * version as a login; formState 1 shows notice 277 and registers. Any other state does nothing.
 */
final class ShowStatusAction
    implements Callback {

	ShowStatusAction(){
	}
	

    public final void invoke(Object obj)
    {
		if ( LoginScreen.formState == 0)
		{
			Screen.showNotice(LocaleStrings.getString(191), true);
			ServerSession.sendLogin(LoginScreen.nickname, LoginScreen.password, AppController.getAppVersion());
		}else if ( LoginScreen.formState == 1 )
		{
			Screen.showNotice(LocaleStrings.getString(277), true);
			ServerSession.sendRegister(LoginScreen.nickname, LoginScreen.password);
		} 
		
   }
}
