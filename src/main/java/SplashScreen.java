/*
 * Startup screen that loads the language and assets, deletes two record stores, builds a reflected
 * logo and starts a background LoadTask. Update counts frames and calls the listener once the
 * loader is done, and paint draws the logo and a caption on black.
 */
import javax.microedition.lcdui.Image;

public final class SplashScreen extends AppScreen {
    private int frames;
    private Image logo;
    public boolean readyToExit = false;
    private Callback listener;

    public SplashScreen(Callback listener) {
        this.name = "SPLASH";
        this.listener = listener;
        AppController.loadLanguage();
        Assets.load();
        RecordStorage.deleteStore("question");
        RecordStorage.deleteStore("link");
        this.logo = GraphicsUtil.addReflection(Assets.defaultImage, 0, Assets.defaultImage.getHeight());
        // Background loading; sets readyToExit when finished
        new Thread(new LoadTask(this)).start();
    }

    public final void pointerPressed(int x, int y) {
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }

    public final void update() {
        // Both conditions must hold before leaving: more than 40 frames shown and readyToExit set
        // by the loader; until then only the counter grows.
        if (this.frames <= 40 || !this.readyToExit) {
            this.frames++;
            return;
        }
        this.listener.invoke(null);
        this.logo = null;
    }

    public final void paint() {
        AppCanvas.graphics.setColor(0);
        AppCanvas.graphics.fillRect(0, 0, AppCanvas.width, AppCanvas.height);
        // Anchor 3 centres the image on the point; the plain default image is drawn after the logo
        // is cleared.
        AppCanvas.graphics.drawImage(this.logo == null ? Assets.defaultImage : this.logo, AppCanvas.width >> 1, (AppCanvas.height >> 1) + 3, 3);
        if (Fonts.font != null) {
            Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(478), AppCanvas.width >= 240 ? (AppCanvas.width >> 1) - 40 : (AppCanvas.width >> 1) - 30, ((AppCanvas.height >> 1) - ((this.logo == null ? Assets.defaultImage : this.logo).getHeight() >> 1)) - 9, 2);
        }
    }

    public final void hideNotify() {
    }
}
