final class ShowStatusAction
    implements Callback {

	ShowStatusAction(){
	}
	

    public final void invoke(Object obj)
    {
		if ( ConfirmState.mode == 0)
		{
			Screen.showNotice(LocaleStrings.getString(191), true);
			Board2.sendConfirmation(ConfirmState.requestKey, ConfirmState.requestValue, AppController.getAppVersion());
		}else if ( ConfirmState.mode == 1 )
		{
			Screen.showNotice(LocaleStrings.getString(277), true);
			Board2.sendShortConfirmation(ConfirmState.requestKey, ConfirmState.requestValue);
		} 
		
   }
}
