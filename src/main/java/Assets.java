/*
 * Central static store for the game's images and text renderers. Remote item and avatar images go
 * through imageCache under keys "it"+id or "ava"+id. A miss stores a default or pending image and
 * asks ServerSession for the data, and cacheItemImage or setAvatarImage replace the entry once
 * bytes arrive. Screen artwork is read by index from the packed file at dataPath. Each load method
 * fills only fields that are still null, and the matching release method nulls them so the next
 * load rebuilds them. A second block of short names maps what screens call onto these loaders and
 * fields.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class Assets {
	
	/**
	 * Item images found in the record store by getItemImage; clearCache swaps in an empty table.
	 */
	private static Hashtable itemImageCache = new Hashtable();
	
	/**
	 * Main lookup table. A key maps to the decoded image or, until data arrives, to the default or
	 * pending image stored on the first miss.
	 */
	private static Hashtable imageCache = new Hashtable();
	

	/**
	 * Every method below that loads by packed index calls PackedImageLoader.setResourcePath with
	 * this path first.
	 */
	public static String dataPath = "/main.dat";

	public static Image menuImage;

	public static Image panelImage;

	public static Image titleImage;

	public static Image fontImage;

	public static Image logoImage;

	public static Image boardImage;

	public static Image boardImages[];

	public static Image boardFrames[];

	public static Image boardBackground;

	public static Image bgImages[];

	public static TextRenderer roomDataA;

	public static TextRenderer roomDataB;

	

	public Assets() {
	}

	/**
	 * When j is 0 or more the item image j is returned instead of an avatar. A first miss for
	 * "ava"+i caches the default image and sends one avatar request. Later calls return that
	 * cached image without another request until setAvatarImage replaces it. Example:
	 * getAvatar(12, -1) on an empty cache stores and returns the default under "ava12".
	 */
	public static Image getAvatar(int i, int j) {
		if(j >= 0)
			return getItemImage(j);
		String s = (new StringBuffer()).append("ava").append(i).toString();
		Image image;
		if((image = (Image)imageCache.get(s)) == null) {
			imageCache.put(s, image = Resources.getDefaultImage());
			ServerSession.requestAvatar(i);
		}
		return image;
	}

	/**
	 * Lookup order is the memory cache, then the record store under the same key, then the default
	 * image plus a server request. The result is cached under "it"+i, so the request goes out only
	 * on the first miss.
	 */
	public static Image getItemImage(int i) {
		String s = (new StringBuffer("it")).append(String.valueOf(i)).toString();
		Image image;
		if((image = (Image)imageCache.get(s)) != null)
			return image;
		if(i >= 0) {
			Image storedImage = RecordStorage.loadImage(s);
			if(storedImage != null)
				itemImageCache.put(s, storedImage);
			image = storedImage;
			if(storedImage == null) {
				// not stored yet: show the default image and ask for it
				image = Resources.getDefaultImage();
				ServerSession.requestItemImage(i);
			}
		}
		imageCache.put(s, image);
		return image;
	}

	/**
	 * The image kept is chosen by the same rule getAvatar uses: the "it" key when avatarItemId is
	 * 0 or more, otherwise the "ava" key for iconId. Every other image is looked up or requested
	 * again on its next use.
	 */
	public static void clearCache() {
		itemImageCache = null;
		itemImageCache = new Hashtable();
		// keep only the image the player currently shows
		String s = GameController.player.avatarItemId >= 0 ?  new StringBuffer("it").append(GameController.player.avatarItemId).toString() : new StringBuffer("ava").append(GameController.player.iconId).toString();
                                               
		// Read before the table is replaced; if there is no entry, the new cache simply starts
		// empty.
		Image image = (Image)imageCache.get(s);
		imageCache = null;
		imageCache = new Hashtable();
		if(image != null)
			imageCache.put(s, image);
	}

	/**
	 * Works like getItemImage but skips the record store: a miss caches the pending image and
	 * requests the item from the server at once.
	 */
	public static Image getPlaceholderItem(int i) {
		String s = new StringBuffer("it").append(String.valueOf(i)).toString();
		Image image;
		if((image = (Image)imageCache.get(s)) != null)
			return image;
		imageCache.put(s, image = Resources.getPendingImage());
		ServerSession.requestItemImage(i);
		return image;
	}

	/**
	 * A decode failure caches the default image instead. The raw bytes are written to the record
	 * store either way, under the same "it" key that getItemImage reads back.
	 */
	public static void cacheItemImage(int i, byte imageBytes[]) {
		String s = new StringBuffer().append("it").append(String.valueOf(i)).toString();
		try {
			imageCache.put(s, Image.createImage(imageBytes, 0, imageBytes.length));
		}
		catch(Exception exception) {
			imageCache.put(s, Resources.getDefaultImage());
		}
		RecordStorage.saveImage(s, imageBytes);
	}

	/**
	 * Reloads AppScreen.backgroundImage from packed index 0 in every mode. Only mode 1 returns an
	 * array: five images from record-store keys "bg0" to "bg4", any of which may be null. Every
	 * other mode returns null.
	 */
	public static Image[] loadBackgrounds(int i) {
		PackedImageLoader.setResourcePath(dataPath);
		AppScreen.backgroundImage = PackedImageLoader.loadImage(0);

		byte backgroundCount = 5;
		Image backgroundImages[] = new Image[backgroundCount];
		if(i == 1) {
			for(int l = 0; l < backgroundCount; l++)
				backgroundImages[l] = RecordStorage.loadImage((new StringBuffer()).append("bg").append(l).toString());

		} else {
			return null;
		}
		return backgroundImages;
	}

	/**
	 * Decoding is not wrapped in a catch, so bad bytes throw before the cache changes. After
	 * caching, avatarItemId is set to -1 so getAvatar shows this avatar rather than an item. On
	 * the PROFILE screen this happens only when i is the shown profile's icon, and then also for
	 * the local player if the icons match. On other screens it happens for the local player when i
	 * is their icon.
	 */
	public static void setAvatarImage(int i, byte imageBytes[]) {
		Image image = Image.createImage(imageBytes, 0, imageBytes.length);
		String s = new StringBuffer( "ava").append(i).toString();
                                               
		imageCache.put(s, image);
		if("PROFILE".equals(AppCanvas.getCurrent().name)) {
			if(i == ((MainScreen)AppCanvas.getCurrent()).profile.iconId) {


				((MainScreen)AppCanvas.getCurrent()).profile.avatarItemId = -1;
				if(i == GameController.player.iconId)
					GameController.player.avatarItemId = -1;
			}
		} else if(i == GameController.player.iconId) {
			GameController.player.avatarItemId = -1;
		}
	}

	/**
	 * Runs at most once while logoImage is set. The record-store "logo" entry is tried before the
	 * bundled /lg.png, and the result is scaled to 60 by 30 on screens narrower than 176 px. An
	 * IOException leaves logoImage null, so the next call tries again.
	 */
	public static void loadLogo() {
		if(logoImage != null) {
			return;
		}
		try {
			logoImage = RecordStorage.loadImage("logo");
			if(logoImage == null) {
				logoImage = Image.createImage("/lg.png");
                                                                
			}
			if(AppCanvas.width < 176) {
				logoImage = GraphicsUtil.scaleImage(logoImage, 60, 30);
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Mode 0 loads the menu and font images. Mode 1 loads the panel image and cuts a five-frame
	 * sheet into bgImages. The title image loads in every mode. Each group is skipped while its
	 * guarding field is non-null, so repeated calls do nothing until releaseGameImages clears
	 * them.
	 */
	public static void loadGameImages(int i) {
		PackedImageLoader.setResourcePath(dataPath);
		SpriteSheet spritesheet;
		if(i == 0 && menuImage == null) {
			menuImage = PackedImageLoader.loadImage(10);
			if(fontImage == null)
				fontImage = PackedImageLoader.loadImage(12);
		}
		if(i == 1 && panelImage == null) {
			panelImage = PackedImageLoader.loadImage(5);
			spritesheet = new SpriteSheet(PackedImageLoader.loadImage(9), 5);
			bgImages = new Image[5];
			for(int j = 0; j < 5; j++)
				bgImages[j] = spritesheet.getFrameImage(j);

		}
		if(titleImage == null)
			titleImage = PackedImageLoader.loadImage(6);
	}

	public static void releaseGameImages() {
		menuImage = null;
		panelImage = null;
		titleImage = null;
		fontImage = null;
		bgImages = null;
	}

	public static void loadFontImage() {
		PackedImageLoader.setResourcePath(dataPath);
		if(boardImage == null)
			boardImage = PackedImageLoader.loadImage(1);
	}

	public static void releaseFontImage() {
		boardImage = null;
	}

	/**
	 * Cuts a three-frame sheet into boardImages and a four-frame sheet into boardFrames, and loads
	 * boardBackground; each step runs only while its field is null.
	 */
	public static void loadBoardImages() {
		PackedImageLoader.setResourcePath(dataPath);
		SpriteSheet spritesheet;
		if(boardImages == null) {
			spritesheet = new SpriteSheet(PackedImageLoader.loadImage(11), 3);
			boardImages = new Image[3];
			for(int i = 0; i < 3; i++)
				boardImages[i] = spritesheet.getFrameImage(i);

		}
		if(boardFrames == null) {
			spritesheet = new SpriteSheet(PackedImageLoader.loadImage(8), 4);
			boardFrames = new Image[4];
			for(int j = 0; j < 4; j++)
				boardFrames[j] = spritesheet.getFrameImage(j);

		}
		if(boardBackground == null)
			boardBackground = PackedImageLoader.loadImage(7);
	}

	/**
	 * Only boardImages is dropped. boardFrames and boardBackground stay loaded, so the next
	 * loadBoardImages rebuilds just the three frames.
	 */
	public static void releaseBoardImages() {
		boardImages = null;
	}

	/**
	 * Both renderers share Fonts.font's charset, widths, height and spacing, and differ only in
	 * their glyph image (packed indices 2 and 3). releaseRoomData undoes these steps in reverse
	 * order.
	 */
	public static void loadRoomData() {
		Resources.loadCommonImages();
		Resources.loadExtraImages();
		PackedImageLoader.setResourcePath(dataPath);
		roomDataA = new TextRenderer(Fonts.font.charset, Fonts.font.charWidths, Fonts.font.charHeight, PackedImageLoader.loadImage(2), Fonts.font.charSpacing);
		roomDataB = new TextRenderer(Fonts.font.charset, Fonts.font.charWidths, Fonts.font.charHeight, PackedImageLoader.loadImage(3), Fonts.font.charSpacing);
	}

	public static void releaseRoomData() {
		roomDataA = null;
		roomDataB = null;
		Resources.releaseExtraImages();
		Resources.releaseCommonImages();
	}

	// The names the screens use: the common icons, fonts and images, loaded once by load()

	public static Image defaultImage, banner, mainMenuIcons, gameMenuIcons, listIcon, entryIcon, tooltipArrows, readyIcon, selectedIcon, badgeImage, highlightImage, piecesImage, pointerImage;

	/** Five 16 px icons (/ic.png); the status badges are the same strip. */
	public static Image icons[], statusIcons[];

	/** [skin][board id] */
	public static Image tableImages[][], largeTableImages[][], iconsSmall[][], iconsLarge[][];

	/**
	 * Each alias copies a Fonts reference once, when Assets is initialised; reassigning a Fonts
	 * field later does not update it.
	 */
	public static TextRenderer font = Fonts.boldFont, smallFont = Fonts.smallFont, boldFont = Fonts.boldFont, listFont = Fonts.font, nameFont = Fonts.font, timeFont = Fonts.smallFont, titleFont = Fonts.boldFont, nameRenderer = Fonts.smallFont, textRenderer = Fonts.smallFont;

	/**
	 * Guarded by icons being non-null. Tiles are cut at x = i * 16 for i from 0 to 4. defaultImage
	 * reuses the logo, most single-icon names point at tile 0, and highlightImage points at tile
	 * 1. piecesImage is a blank mutable image 16 wide and 16 * 14 = 224 high.
	 */
	public static void load() {
		if (icons != null)
			return;
		loadLogo();
		defaultImage = logoImage;
		try {
			Image strip = Image.createImage("/ic.png");
			icons = statusIcons = new Image[5];
			for (int i = 0; i < 5; i++)
				icons[i] = Image.createImage(strip, i * 16, 0, 16, 16, 0);
			tooltipArrows = Image.createImage("/ta.png");
		} catch (IOException e) {
		}
		listIcon = entryIcon = badgeImage = readyIcon = selectedIcon = pointerImage = icons[0];
		highlightImage = icons[1];
		piecesImage = Image.createImage(16, 16 * 14);
	}

	/**
	 * Entry points that screens call under other names; each one only runs load().
	 */
	public static void loadIcons() { load(); }
	public static void loadTooltipImages() { load(); }
	public static void activate() { load(); }
	public static void loadCommonImages() { load(); }
	public static void loadExtraImages() { load(); }
	/**
	 * These hooks are empty, so the images set by load() stay in place.
	 */
	public static void release() { }
	public static void deactivate() { }
	public static void releaseCommonImages() { }
	public static void releaseExtraImages() { }
	public static void pauseAudio() { }
	public static void resumeAudio() { }

	/**
	 * Both return the logo held in defaultImage, which is null until load() has run and the logo
	 * has loaded.
	 */
	public static Image getDefaultImage() { return defaultImage; }
	public static Image getPendingImage() { return defaultImage; }
	public static Image getImage(int i) { return getItemImage(i); }
	public static Image getImage(int i, int j) { return getAvatar(i, j); }
	public static Image getIcon(int i, int j) { return getAvatar(i, j); }
	public static Image loadImage(int i, int j) { return getAvatar(i, j); }
	public static TextRenderer getFont() { return font; }
	public static TextRenderer getMetrics() { return font; }
	public static TextRenderer getLabelFont() { return boldFont; }

	/**
	 * loadImages, reset and clear all run loadBackgrounds, but only loadImages returns its array.
	 */
	public static Image[] loadImages(int i) { return loadBackgrounds(i); }
	public static void reset(int i) { loadBackgrounds(i); }
	public static void clear(int i) { loadBackgrounds(i); }
	/**
	 * Makes sure the logo is loaded and exposes it as banner.
	 */
	public static void reload() { loadLogo(); banner = logoImage; }
	public static void saveImage(int i, byte imageBytes[]) { cacheItemImage(i, imageBytes); }
	public static void saveBlob(int i, byte imageBytes[]) { setAvatarImage(i, imageBytes); }

	/**
	 * After loading, the screen-facing names copy menuImage and panelImage. A mode that skips one
	 * of them copies whatever that field already holds, possibly null.
	 */
	public static void load(int i) {
		loadGameImages(i);
		mainMenuIcons = menuImage;
		gameMenuIcons = panelImage;
	}

	public static void unload() { releaseGameImages(); }

	/**
	 * Built once from a single blank 40 by 40 image; iconsSmall and tableImages refer to the same
	 * array.
	 */
	public static void loadTableImages() {
		if (tableImages == null)
			iconsSmall = tableImages = tables(Image.createImage(40, 40));
	}

	/**
	 * Same as the small grid, but with a blank 60 by 60 image shared by iconsLarge and
	 * largeTableImages.
	 */
	public static void loadLargeTableImages() {
		if (largeTableImages == null)
			iconsLarge = largeTableImages = tables(Image.createImage(60, 60));
	}

	/**
	 * All 4 * 128 = 512 slots hold the same image reference, so any skin from 0 to 3 and board id
	 * from 0 to 127 gives a non-null image.
	 */
	private static Image[][] tables(Image image) {
		Image a[][] = new Image[4][128];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 128; j++)
				a[i][j] = image;
		return a;
	}

	public static void releaseTableImages() { iconsSmall = tableImages = null; }
	public static void releaseLargeTableImages() { iconsLarge = largeTableImages = null; }
}
