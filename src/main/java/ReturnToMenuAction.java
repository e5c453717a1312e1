/**
 * Callback that opens the start screen through AppController and ignores its argument.
 */
final class ReturnToMenuAction
    implements Callback {

    public final void invoke(Object obj)
    {
        AppController.openStartScreen();
    }
}
