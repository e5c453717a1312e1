/*
 * Holds the state of one web page load: its URL, title, frame, loaded flag, and the refresh delay
 * and redirect target taken from a meta refresh tag. A static table shared by all instances maps
 * URLs to decoded images. cacheImage fills the table, and getCachedImage reads from it. When an
 * image arrives while the current screen is named "Browser", the browser view is refreshed so the
 * image can be shown. run does nothing.
 */
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;

public final class PageLoader extends Thread {

	/** the URL of the web page */
	private String url;

	/** the URL of the page to be loaded, in case the page needs to be refreshed */
	private String redirectUrl;

	/** the delay given by the page before it is reloaded */
	private int refreshDelay;

	/** title of the page */
	private String title = null;

	public Panel layout;
	private PageFrame frame = null;

	private static Hashtable imageCache = new Hashtable();

	public BrowserView browser = null;
	private boolean loaded = false;
	public boolean ready = true;

	public PageLoader(String s)
	{
		url = s;
	}
	
    public static Image getCachedImage(String id) {
        return (Image) imageCache.get(id);
    }

	public final void parseMetaRefresh(KXmlParser tag) {
		String httpEquiv = tag.getAttributeValue(null, "http-equiv");
		if (httpEquiv == null)
			return;
		httpEquiv = httpEquiv.toLowerCase();
		// The http-equiv value is matched without regard to case.
		if (httpEquiv.equals("refresh")) {
			String metaContent = tag.getAttributeValue(null, "content");
			if (metaContent == null) {
				// A refresh with no content reloads this page at once.
				refreshDelay = 0;
				redirectUrl = url;
				return;
			}
			String delayText = null;
			int i = metaContent.indexOf(";");
			// Without ";" the whole content is the delay, and redirectUrl keeps its previous
			// value.
			if (i == -1) {
				delayText = metaContent;
				metaContent = null;
			} else {
				delayText = metaContent.substring(0, i).trim();
				metaContent = metaContent.substring(i + 1).trim();
			}
			// For "5; url=next.html", delayText is "5", metaContent is "url=next.html",
			// redirectUrl becomes "next.html" and refreshDelay becomes 5.
			if (metaContent != null && metaContent.toLowerCase().startsWith("url=")) {
				redirectUrl = TextUtils.decodeEntities(
						metaContent.substring("url=".length()), false);

				// A quoted target such as 'a.html' loses its first and last characters, giving
				// a.html.
				if (redirectUrl.startsWith("'"))
					redirectUrl = redirectUrl.substring(1, redirectUrl.length()
							- 1);
			}
			if (delayText != null)
				try {
					refreshDelay = Integer.parseInt(delayText);
					return;
				} catch (NumberFormatException e) {
					return;
				}
		}
	}

	public final String getRedirectUrl() {
		return redirectUrl;
	}

	public final int getRefreshDelay() {
		return refreshDelay;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String s) {
		title = s;
	}

	public final String getUrl() {
		return url;
	}

	public final PageFrame getFrame() {
		return frame;
	}

	public final void setFrame(PageFrame pageFrame) {
		frame = pageFrame;
	}

	public final boolean isLoaded()
	{
		return loaded;
	}

	public final void markLoaded(boolean b)
	{
		loaded = b;
	}
	
	public static void cacheImage(String url, DataInputStream stream) {

        Image img = null;
        try {
            img = Image.createImage(stream);
        } catch (Exception e) {
        	
        }

        // If decoding fails, nothing is cached. A later image for the same URL replaces the
        // earlier one.
        if (img != null) {
            System.out.println("Received Image From server: " + url);
            imageCache.put(url, img);
            if ("Browser"
                    .equals(AppCanvas.getCurrent().name))
            {
              BrowserView.refresh();
            }
        }
    }

	public final void run() {
	}
}
