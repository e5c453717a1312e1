import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A page with text, a link, an image and a form in a real BrowserScreen: laid out from the game
 * server's packet 1800, the link followed through the game-server stand-in, the form posted to
 * the web stand-in over MicroEmulator's HTTP connection.
 */
public class BrowserPageTest {
	private static final String HOME = "http://portal.example/";
	private static HttpStandIn web;

	@BeforeClass
	public static void start() throws Exception {
		AppCanvas.init(Emulator.start());
		web = new HttpStandIn(0, new File("stubs/pages")).start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(web.port()));
	}

	/** A browser screen, current, showing the home page as the game server sends it. */
	private static BrowserScreen home() throws Exception {
		BrowserScreen screen = new BrowserScreen();
		screen.switchTo(0);
		screen.loader = new BrowserView();
		screen.loader.listener = screen;
		screen.loader.load(HOME, new DataInputStream(new FileInputStream("stubs/pages/index.html")));
		return waitForPage(screen, "Giới thiệu");
	}

	private static BrowserScreen waitForPage(BrowserScreen screen, String title) throws InterruptedException {
		// Waits, up to 5 s, for both the title and laid-out widgets.
		for (int i = 0; i < 100 && !(title.equals(screen.title) && screen.panel.getChildCount() > 0); i++)
			Thread.sleep(50);
		assertEquals(title, screen.title);
		return screen;
	}

	/** The page's widgets (not its panels), in document order. */
	private static Vector widgets(Component c, Vector out) {
		if (c instanceof Panel) {
			for (int i = 0; i < ((Panel) c).getChildCount(); i++)
				widgets(((Panel) c).getChild(i), out);
		} else {
			out.addElement(c);
		}
		return out;
	}

	private static Component find(BrowserScreen screen, Class type, int n) {
		Vector all = widgets(screen.panel, new Vector());
		for (int i = 0; i < all.size(); i++)
			if (type.isInstance(all.elementAt(i)) && n-- == 0)
				return (Component) all.elementAt(i);
		return null;
	}

	private static int top(Component c) {
		int y = 0;
		// Sums the offsets up the parent chain to compare places on the page.
		for (; c != null; c = c.parent)
			y += c.y;
		return y;
	}

	private static MultiLineText link(BrowserScreen screen) {
		// The page must have a link; otherwise find returns null and this throws.
		for (int i = 0;; i++) {
			MultiLineText t = (MultiLineText) find(screen, MultiLineText.class, i);
			if (t.command != null)
				return t;
		}
	}

	@Test
	public void laysOutTextLinkImageAndForm() throws Exception {
		BrowserScreen screen = home();
		MultiLineText heading = (MultiLineText) find(screen, MultiLineText.class, 0);
		MultiLineText centred = (MultiLineText) find(screen, MultiLineText.class, 2);
		MultiLineText link = link(screen);
		ImageItem image = (ImageItem) find(screen, ImageItem.class, 3); // after two bullets and the rule
		InputBar field = (InputBar) find(screen, InputBar.class, 0);
		FormItem box = (FormItem) find(screen, FormItem.class, 0);
		// one below the other, in document order
		assertTrue(top(heading) < top(centred) && top(centred) < top(link) && top(link) < top(image)
				&& top(image) < top(field));
		// align="center" centres; color:blue is read
		assertTrue(centred.selectedLineIndex > 0);
		assertEquals(0x0000ff, centred.textColor);
		assertEquals(HOME + "component/wap/baiviet/4/", link.command.data);
		assertTrue(link.focusable);
		assertEquals(HOME + "img/logo.png", image.src);
		assertEquals("game", field.getText());
		assertTrue(box.checked);

		// the image the server sends after the page shows at its own size
		PageLoader.cacheImage(image.src, new DataInputStream(new FileInputStream("stubs/pages/img/logo.png")));
		AppCanvas.instance.step();
		// After one frame the item takes the image's own width.
		assertEquals(16, image.width);
	}

	@Test
	public void followsALinkThroughTheGameServer() throws Exception {
		GameServer server = new GameServer(0).start();
		final BrowserScreen screen = home();
		SocketClient client = new SocketClient();
		client.handler = new ConnectionListener() {
			// what MessageHandler does with packet 1800 (SessionController.handleBrowserData)
			public void onMessage(Packet p) {
				try {
					String url = p.input().readUTF();
					// The first packet is the page; once it is ready, later packets are its
					// images.
					if (screen.currentPage == null)
						screen.loader.load(url, p.input());
					else if (screen.currentPage.ready)
						PageLoader.cacheImage(url, p.input());
				} catch (Exception e) {
				}
			}

			public void onConnected() {
			}

			public void onConnectFailed() {
			}

			public void onConnectionLost() {
			}
		};
		client.connectAsync("127.0.0.1", server.port());
		// Links are then requested through this client.
		Network.connection = client;
		for (int i = 0; i < 100 && !client.connected; i++)
			Thread.sleep(50);
		// the keys: down to the link, then fire
		for (int i = 0; i < 10 && !link(screen).focused; i++)
			screen.handleKey(0, AppCanvas.DOWN);
		screen.handleKey(0, AppCanvas.FIRE);
		waitForPage(screen, "Quy định");
		assertEquals(HOME + "component/wap/baiviet/4/", Navigator.current);
		// the relative link back resolves against the new page
		assertEquals(HOME, link(screen).command.data);
		server.close();
	}

	@Test
	public void retriesAFailedPageOverHttp() throws Exception {
		BrowserScreen screen = new BrowserScreen();
		screen.switchTo(0);
		screen.loader = new BrowserView();
		screen.loader.listener = screen;
		// An empty stream makes the load fail, which shows the retry command.
		screen.loader.load(HOME, new DataInputStream(new java.io.ByteArrayInputStream(new byte[0])));
		for (int i = 0; i < 100 && screen.leftCommand == null; i++)
			Thread.sleep(50);
		// Command 3 reloads the page.
		assertEquals(3, screen.leftCommand.id);
		screen.handleKey(0, AppCanvas.SOFT_LEFT);
		waitForPage(screen, "Giới thiệu");
	}

	@Test
	public void postsTheFormOverHttp() throws Exception {
		BrowserScreen screen = home();
		((InputBar) find(screen, InputBar.class, 0)).setText("tic tac");
		find(screen, FormItem.class, 1).fire();
		waitForPage(screen, "Sent");
		// the stand-in shows what it received
		MultiLineText sent = (MultiLineText) find(screen, MultiLineText.class, 0);
		assertNotNull(sent);
		// Matching the width of the encoded query checks the exact text, space as %20.
		assertEquals(sent.font.textWidth("q=tic%20tac&all=1"), sent.getFirstLineWidth());
	}

	private static BrowserScreen serverPage(String html) throws Exception {
		BrowserScreen screen = new BrowserScreen();
		screen.switchTo(0);
		screen.loader = new BrowserView();
		screen.loader.listener = screen;
		screen.loader.load(HOME, new DataInputStream(new java.io.ByteArrayInputStream(html.getBytes("UTF-8"))));
		return screen;
	}

	@Test
	public void dropsAPageThatAReloadReplaced() throws Throwable {
		final BrowserScreen screen = home();
		final BrowserView old = screen.loader;
		java.io.PipedOutputStream out = new java.io.PipedOutputStream();
		// Threads from before, so the parse thread this load starts can be found.
		java.util.Set before = new java.util.HashSet(Thread.getAllStackTraces().keySet());
		// a page still coming from the game server when the user reloads
		old.load(HOME + "old", new DataInputStream(new java.io.PipedInputStream(out)));
		Thread parse = null;
		for (Object t : Thread.getAllStackTraces().keySet())
			if (t instanceof HtmlParseThread && !before.contains(t))
				parse = (Thread) t;
		// The panel empties while the old page is still loading.
		App.until(() -> screen.panel.getChildCount() == 0);
		screen.invoke(new Object[] { new UiCommand(3, "", screen) });
		App.until(() -> screen.panel.getChildCount() > 0);
		out.write("<html><head><title>Old</title></head><body><p>old</p></body></html>".getBytes());
		out.close();
		// Waits for the old parse to finish: it lays out its page, but the screen keeps the
		// reloaded title.
		parse.join();
		assertNotNull(((PageLoader) App.field(old, "page")).layout);
		assertEquals("Giới thiệu", screen.title);
	}

	@Test
	public void offersARetryForAnEmptyPage() throws Throwable {
		final BrowserScreen screen = serverPage("<html><head><title>Empty</title></head><body></body></html>");
		App.until(() -> screen.leftCommand != null);
		assertEquals(3, screen.leftCommand.id);
		// the failure text stands out from the white page
		AppCanvas.instance.step();
		// A 20-pixel band around the vertical centre.
		int[] band = new int[AppCanvas.width * 20];
		((javax.microedition.lcdui.Image) App.field(AppCanvas.instance, "buffer")).getRGB(band, 0, AppCanvas.width, 0,
				AppCanvas.centerY - 10, AppCanvas.width, 20);
		int text = 0;
		for (int i = 0; i < band.length; i++)
			if ((band[i] & 0xffffff) != 0xffffff)
				text++;
		assertTrue(text > 0);
		// the game server's page is not fetched again for its refresh: it fails the same way
		final BrowserScreen redirecting = serverPage("<html><head><title>Empty</title>"
				+ "<meta http-equiv=\"refresh\" content=\"1; url=/\"/></head><body></body></html>");
		App.until(() -> redirecting.leftCommand != null);
		assertEquals(3, redirecting.leftCommand.id);
	}

	@Test
	public void drawsStylesAndHollowBullets() throws Throwable {
		DomNode n = new StyledElement();
		n.renderer = TextRenderer.createFont(0, 1, 0);
		Cache.applyStyle(n, "font-weight:normal;color:rgb(0,0,255)");
		assertEquals(0, n.renderer.getStyle());
		assertEquals(0x0000ff, n.textColor);

		// a nested list's hollow bullet on a yellow background: a black border all round
		final BrowserScreen screen = serverPage("<html><head><title>L</title></head><body>"
				+ "<ul><li>a<ul><li style=\"background-color:#ffff00\">b</li></ul></li></ul></body></html>");
		App.until(() -> screen.panel.getChildCount() > 0);
		javax.microedition.lcdui.Image bullet = (javax.microedition.lcdui.Image) App.field(find(screen, ImageItem.class, 1), "image");
		int[] px = new int[16];
		// The 4 by 4 bullet: index 5 is inside, 15 the corner of the border.
		bullet.getRGB(px, 0, 4, 0, 0, 4, 4);
		assertEquals(0xffff00, px[5] & 0xffffff);
		assertEquals(0, px[15] & 0xffffff);
	}
}
