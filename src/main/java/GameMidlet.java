import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the JAD names: starts the application once and hands pause, resume and destroy on.
 */
public class GameMidlet extends MIDlet {
    private boolean started;

    protected void startApp() {
        // startApp runs again on every resume, so initialization happens once and later calls only
        // resume.
        if (!started) {
            started = true;
            AppController.initApp(this);
        } else {
            AppController.resume();
        }
    }

    protected void pauseApp() {
        AppController.suspend();
    }

    protected void destroyApp(boolean unconditional) {
        // The running flag is cleared before any open session is disconnected.
        AppCanvas.running = false;
        if (ServerSession.session != null)
            ServerSession.session.disconnect();
    }
}
