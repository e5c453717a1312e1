/**
 * Submits the login form according to LoginScreen.formState: state 0 sends a login with the app
 * version, and state 1 a registration; other states do nothing.
 */
final class ConfirmListener implements Callback {
  public final void invoke(Object arg) {
    if (LoginScreen.formState == 0) {
      Screen.showNotice(LocaleStrings.getString(191),
          true);
      ServerSession.sendLogin(LoginScreen.nickname, LoginScreen.password, AppController.getAppVersion());
    } else if (LoginScreen.formState == 1) {
      Screen.showNotice(LocaleStrings.getString(277),
          true);
      ServerSession.sendRegister(LoginScreen.nickname, LoginScreen.password);
    }
  }
}
