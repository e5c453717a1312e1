/*
 * Shows a fetched page inside an app screen. open() saves the current screen's name on the
 * history, makes a new BrowserScreen current and calls load(). load() starts a BrowserView loader
 * whose LoaderThread reports back through onPageStart, showPage or showError. While loading is
 * true, update() steps a spinner frame and paintContent() draws only the white fill. Once a page
 * arrives, its layout panel becomes the screen's content; after a failure the wrapped message
 * lines are drawn centred, with a retry command. Link commands, the close command and both reload
 * commands all come through invoke().
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class BrowserScreen extends AppScreen implements BrowserViewListener {
    /**
     * Receives the popped history tag when the right command (id 1) closes the browser; when null,
     * closing only cancels the loader and clears state.
     */
    public Callback callback;

    /**
     * URLs walked from the end by nextPendingUrl() for command id 2; set to null when the browser
     * is closed.
     */
    private Vector pendingUrls;

    public BrowserView loader;

    /**
     * True from a load request until showPage or showError finishes; it drives the spinner in
     * update() and hides the message lines in paintContent().
     */
    private boolean loading;

    /**
     * URL re-requested by command id 3; load() sets it and each shown page replaces it with its
     * own URL.
     */
    private String currentUrl;

    /**
     * Failure message split to fit the screen width; cleared once a page is shown.
     */
    private String[] wrappedLines;

    /**
     * Spinner frame index, kept in the range 0 to frameCount - 1.
     */
    private int frame;

    /**
     * Created by the first constructor call and shared by every later browser screen, so
     * getCache() returns null until one has been built.
     */
    private static Cache sharedCache;

    /**
     * Static, so each new BrowserScreen replaces it; nextPendingUrl() sets it as the left command
     * only while pending URLs remain.
     */
    private static UiCommand reloadItem;

    /**
     * Layout of the page on display, null while loading or after a failure; onFocus() scrolls only
     * when it is set.
     */
    private Panel page;

    /**
     * Current loaded page
     */
    public PageLoader currentPage;

    /**
     * Open URL in browser screen
     */
    public static void open(String url, String method, Hashtable headers, byte[] body) {
        // The name of the screen being left is saved so the close command can pop it and hand it
        // to the callback.
        AppScreen.history.push(AppCanvas.getCurrent().name);
        // switchTo(-1) is expected to make this screen current, as the next lines cast the current
        // screen to BrowserScreen.
        new BrowserScreen().switchTo(-1);
        ((BrowserScreen) AppCanvas.getCurrent()).title = "Portal Browser";
        ((BrowserScreen) AppCanvas.getCurrent()).load(url, method, headers, body);
    }

    public BrowserScreen() {
        super(true);
        this.pendingUrls = new Vector();
        this.loading = false;
        this.frame = 0;
        this.name = "Browser";

        // Id 1 closes the browser, id 2 steps through pending URLs and id 3 reloads the current
        // URL; the id 3 command built here is not kept in a field, and the retry commands set
        // later are new ones with the same id.
        this.rightCommand = new UiCommand(1, Messages.get(2), this);
        reloadItem = new UiCommand(2, Messages.get(18), this);
        new UiCommand(3, Messages.get(6), this);
        if (sharedCache == null) {
            sharedCache = new Cache();
        }
    }

    private void load(String url, String method, Hashtable headers, byte[] body) {
        // A null or empty URL is ignored, leaving the current display as it is.
        if (url != null && !url.equals("")) {
            this.currentUrl = url;

            // The old page is cleared before the request, so only the white fill shows until a
            // reply arrives.
            this.panel.clearChildren();
            this.page = null;

            this.loading = true;
            // The old loader is cancelled, so its thread no longer delivers a page to this listener.
            if (this.loader != null) {
                this.loader.cancel();
            }
            this.loader = null;

            this.loader = new BrowserView();
            this.loader.listener = this;
            this.loader.start(url, method, headers, body);
        }
    }

    public final void invoke(Object data) {
        // data is an Object[] whose first element is the UiCommand; a command that carries data is
        // a link, and that data is its href.
        UiCommand cmd = (UiCommand) ((Object[]) data)[0];

        if (cmd.data != null) {
            String href = (String) cmd.data;
            if (href.startsWith("wtai://wp/mc;")) {
                String phone = href.substring(href.lastIndexOf(';') + 1);
                try {
                    if (phone != null) {
                        AppCanvas.instance.midlet.platformRequest("tel:" + phone);
                    }
                } catch (ConnectionNotFoundException ex) {
                } catch (Throwable t) {
                }
            } else if (!href.endsWith("jar") && !href.endsWith("jad")) {
                // Links not ending in jar or jad are navigated inside the browser, after the
                // current page is cleared.
                this.panel.clearChildren();
                this.currentPage = null;
                // a page still loading is dropped; the reply comes to a fresh loader
                this.loader.cancel();
                this.loader = new BrowserView();
                this.loader.listener = this;
                Screen.showExitPrompt(true);
                Navigator.navigate(href);
            } else {
                // Hrefs ending in jar or jad are handed to the platform instead of being loaded as
                // pages.
                try {
                    AppCanvas.instance.midlet.platformRequest(href);
                } catch (ConnectionNotFoundException ex2) {
                }
            }
        } else {
            switch (cmd.id) {
                case 1:
                    // Closing stops the loader and drops the pending list, the cache entries and
                    // the current navigation before returning to the previous screen.
                    if (this.loader != null) {
                        this.loader.cancel();
                    }
                    this.pendingUrls = null;
                    Cache.entries = null;
                    Navigator.current = null;
                    if (this.callback != null) {
                        // An empty tag is passed when the history is empty or popping it throws.
                        String prevTag = "";
                        try {
                            if (!AppScreen.history.isEmpty()) {
                                prevTag = AppScreen.history.pop().toString();
                            }
                        } catch (Exception ex3) {
                        }
                        this.callback.invoke(prevTag);
                    }

                    break;
                case 2:
                    // Command 2 loads the next pending URL that differs from the loader's current
                    // one, if there is any.
                    String nextUrl = this.nextPendingUrl();
                    if (nextUrl != null) {
                        this.load(nextUrl, "GET", null, null);
                    }
                    break;
                case 3:
                    // Command 3 reloads currentUrl with a plain GET, with no headers and no body.
                    this.load(this.currentUrl, "GET", null, null);
                    break;
                default:
                    super.invoke(data);
                    break;
            }
        }
    }

    public final void paintContent() {
        // 16777215 is 0xFFFFFF, which is white in RGB.
        AppCanvas.graphics.setColor(16777215);
        AppCanvas.graphics.fillRect(0, 0, AppCanvas.width, AppCanvas.height);

        if (!this.loading && this.wrappedLines != null && this.wrappedLines.length > 0) {
            // The block height is n line heights plus 2 px between each pair of lines. Three lines
            // of height 14 give 42 + 4 = 46, so on a 320 px screen the first line starts at y =
            // (320 - 46) / 2 = 137.
            int totalHeight = this.wrappedLines.length * TextRenderer.getDefault().lineHeight() +
                    ((this.wrappedLines.length - 1) << 1);
            int y = (AppCanvas.height - totalHeight) >> 1;
            for (int i = 0; i < this.wrappedLines.length; i++) {
                // Anchor 17 equals HCENTER | TOP in MIDP Graphics terms, so each line is centred
                // on centerX.
                TextRenderer.getDefault().drawText(AppCanvas.graphics, this.wrappedLines[i], AppCanvas.centerX, y, 17, 0);
                y += TextRenderer.getDefault().lineHeight() + 2;
            }
        }
    }

    /**
     * Get shared cache instance
     */
    public static Cache getCache() {
        return sharedCache;
    }

    public final void onFocus(Component comp) {
        // With no page shown, focus handling falls back to AppScreen.
        if (this.page == null) {
            super.onFocus(comp);
        } else if ((comp.preferredSize.width > comp.viewWidth && comp.preferredSize.height > comp.viewHeight)
                || comp.getX() < 0 || comp.getX() > AppCanvas.width
                || comp.getY() < Metrics.barHeight || comp.getY() > AppCanvas.height - Metrics.barHeight
                || comp.getX() + comp.viewWidth > AppCanvas.width
                || comp.getY() + comp.viewHeight > AppCanvas.height - Metrics.barHeight) {
            // The page scrolls when the focused component is larger than its view in both
            // directions or has an edge outside the area between the bars. The target is the
            // page's focusable item, moved to content coordinates by adding the page scroll, then
            // shifted up by the bar height and down by twice margin plus padding.
            Component focusItem = this.page.findFocusable(true);
            this.page.scrollTo(
                    focusItem.getX() + this.page.scrollX,
                    focusItem.getY() + this.page.scrollY - Metrics.barHeight + ((this.page.margin + this.page.padding) << 1),
                    focusItem.preferredSize.width,
                    focusItem.preferredSize.height
            );
        }
    }

    public final void update() {
        super.update();
        // The spinner advances only on even ticks, half the tick rate, and wraps to 0 at
        // Fonts.spinnerFrames.frameCount.
        if (this.loading && AppCanvas.tick % 2 == 0) {
            this.frame++;
            if (this.frame >= Fonts.spinnerFrames.frameCount) {
                this.frame = 0;
            }
        }
    }

    private String nextPendingUrl() {
        // Walks from the last entry down, skips nulls and discards entries equal to the loader's
        // current URL, then removes and returns the first different one. For example, [A, B, C]
        // with C current drops C and returns B; [A] remains, so the reload item stays as left
        // command. Returns null once the list runs out.
        String current = this.loader.getCurrentUrl();
        for (int i = this.pendingUrls.size(); --i >= 0;) {
            String url = (String) this.pendingUrls.elementAt(i);
            if (url == null) {
                continue;
            }
            if (url.equals(current)) {
                this.pendingUrls.removeElementAt(i);
            } else {
                this.pendingUrls.removeElementAt(i);
                this.leftCommand = this.pendingUrls.isEmpty() ? null : reloadItem;
                return url;
            }
        }

        this.leftCommand = this.pendingUrls.isEmpty() ? null : reloadItem;
        return null;
    }

    public final void onPageStart(int code) {
        // Called as a load begins: the old page is removed and the spinner state is switched back
        // on.
        this.panel.clearChildren();
        this.page = null;
        this.loading = true;
    }

    public final void showPage(PageLoader pageData) {
        // a page the game server sent is reloaded (retry) from its own URL
        if (pageData != null) {
            this.currentUrl = pageData.getUrl();
        }
        // the "please wait" notice shown while the page was requested
        this.closeDialog();
        // Only a page with a layout is shown here; a null page, or one without a layout, gets the
        // failure text and a retry command (id 3).
        if (pageData != null && pageData.layout != null) {
            PageLoader pageInfo = pageData;
            BrowserScreen screen = this;

            // A page with no items shows the failure text and the retry command, unless it came
            // over HTTP and redirects: LoaderThread then loads the redirect target.
            if (pageInfo == null || pageInfo.layout == null || pageInfo.layout.getChildCount() <= 0) {
                // The failure text shows unless the page has a redirect URL and its browser is
                // still fetching.
                if (pageInfo.getRedirectUrl() == null || !pageInfo.browser.fetching) {
                    this.showError("T\u1ea3i d\u1eef li\u1ec7u th\u1ea5t b\u1ea1i.");
                }
                return;
            }

            screen.currentPage = pageInfo;
            screen.title = pageInfo.getTitle();
            screen.page = pageInfo.layout;

            // The layout fills the width between the two bars; a 320 px screen with 30 px bars
            // gives a view 260 px tall starting at y = 30.
            pageInfo.layout.scrollable = true;
            pageInfo.layout.setBounds(
                    0,
                    Metrics.barHeight,
                    screen.panel.viewWidth,
                    (AppCanvas.height - Metrics.barHeight) - Metrics.barHeight
            );

            screen.panel.clearChildren();
            screen.panel.addChild(pageInfo.layout, false);
            // Clearing loading and wrappedLines stops the spinner and the message drawing, so only
            // the page remains.
            screen.loading = false;
            screen.wrappedLines = null;

            screen.panel.layoutChildren();
        } else {
            this.wrapLines("T\u1ea3i d\u1eef li\u1ec7u th\u1ea5t b\u1ea1i.");
            this.loading = false;
            this.leftCommand = new UiCommand(3, "T\u1ea3i l\u1ea1i", this);
        }
    }

    public final void showError(String message) {
        // LoaderThread also calls this for fetch failures; the retry command it sets reloads
        // currentUrl.
        this.closeDialog();
        this.wrapLines(message);
        this.loading = false;
        this.leftCommand = new UiCommand(3, "T\u1ea3i l\u1ea1i", this);
    }

    private void wrapLines(String text) {
        // The wrap width leaves 10 px of the screen unused, which is 5 px on each side once the
        // lines are centred.
        this.wrappedLines = TextRenderer.getDefault().wrapText(text, AppCanvas.width - 10);
    }
}
