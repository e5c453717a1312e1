/**
 * Ignores the context and its payload, and shows localized message 54 as an alert.
 */
final class ErrorAlertCallback implements Callback {
    ErrorAlertCallback(Context context) {
    }

    public final void invoke(Object data) {
        Screen.showMessage(LocaleStrings.getString(54), true);
    }
}
