final class ConfirmListener implements Callback {
  public final void invoke(Object arg) {
    // Mode 0 submits with the app version, mode 1 without it; any other mode does nothing.
    if (BoardSetup.mode == 0) {
      Screen.showNotice(LocaleStrings.getString(191),
          true);
      Board2.submitWithVersion(BoardSetup.selectedType, BoardSetup.selectedValue, AppController.getAppVersion());
    } else if (BoardSetup.mode == 1) {
      Screen.showNotice(LocaleStrings.getString(277),
          true);
      Board2.submit(BoardSetup.selectedType, BoardSetup.selectedValue);
    }
  }
}
