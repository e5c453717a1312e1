/**
 * Wraps the owner's takeSnapshot call as a Runnable, invoking it each time run executes.
 */
final class ControllerRunnable implements Runnable {

    private final AppController owner;

    ControllerRunnable(AppController owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.takeSnapshot();
    }
}
