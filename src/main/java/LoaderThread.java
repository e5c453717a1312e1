/*
 * Runs one page fetch for a BrowserView off the UI thread and reports the outcome to the loader's
 * listener. The result is dropped if the loader was cancelled or the browser is no longer the
 * current screen. A null page or a thrown exception shows an error. After showing a page that has
 * a redirect URL, it waits out the page's refresh delay on the loader's lock, then starts the
 * redirect through the same loader.
 */
import java.util.Hashtable;

final class LoaderThread extends Thread {
    private final String url;

    private final String method;

    private final Hashtable headers;

    private final byte[] body;

    private final BrowserView loader;

    LoaderThread(BrowserView loader, String url, String method, Hashtable headers, byte[] body) {
        this.loader = loader;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public final void run() {
        try {
            // fetchPage blocks this thread, and the request fields are passed to it unchanged.
            PageLoader page = this.loader.fetchPage(this.url, this.method, this.headers, this.body);
            long redirectDelay;

            // Results are dropped if the user has left the browser screen or the load was replaced.
            if (this.loader.cancelled || !(AppCanvas.getCurrent() instanceof BrowserScreen)) {
                return;
            }

            if (page == null) {
                if (AppCanvas.getCurrent() instanceof BrowserScreen) {
                    this.loader.listener.showError("Không thể lấy dữ liệu");
                }
            } else {
                // A page already marked as loaded is not shown again.
                if (page.isLoaded()) {
                    return;
                }

                this.loader.listener.showPage(page);

                if (page.getRedirectUrl() != null) {
                    // The refresh delay is taken as seconds, so a delay of 3 waits 3000 ms and a
                    // delay of 0 skips the wait; wait() can also return early on a notify of the
                    // lock.
                    redirectDelay = 1000 * page.getRefreshDelay();
                    if (redirectDelay > 0) {
                        synchronized (this.loader.lock) {
                            try {
                                this.loader.lock.wait(redirectDelay);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    // After the delay the redirect is loaded, unless the loader was cancelled.
                    if (!this.loader.cancelled) {
                        this.loader.start(Navigator.resolveUrl(page.getRedirectUrl()), "GET", null, null);
                    }
                }
            }
        } catch (OutOfMemoryError ex3) {
            // Running out of memory only triggers a garbage collection; no error is shown and the
            // screen stays as it was.
            System.gc();
        } catch (Throwable t) {
            if (!this.loader.cancelled && AppCanvas.getCurrent() instanceof BrowserScreen) {
                this.loader.listener.showError("Tải dữ liệu bị lỗi.");
            }
        }
    }
}
