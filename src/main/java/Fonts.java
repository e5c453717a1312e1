import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/** The shared text renderers and the small images of the settings and spinner widgets. */
public class Fonts {
	public static TextRenderer font = TextRenderer.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static TextRenderer smallFont = TextRenderer.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static TextRenderer boldFont = TextRenderer.createFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	// image packs (PackedImageLoader format)
	public static String imagePath = "/ui.dat";
	public static String logoPath = "/logo.dat";
	public static String settingsPack = "/ui.dat";
	public static Image image, logo, sliderImage, knobImage, minusImage, plusImage;
	public static SpriteSheet spinnerFrames;

	/** Builds what cannot be built before the display exists. */
	public static void init() {
		// A 1x1 single-frame sheet is made when none was set, so spinnerFrames is never null after
		// init.
		if (spinnerFrames == null)
			spinnerFrames = new SpriteSheet(Image.createImage(1, 1), 1);
		// the emoticon strip: square icons side by side, in EMOTICON_CODES order
		try {
			// Without the image, emoticonSheet and emoticonSize keep the values they had.
			TextRenderer.emoticonSheet = Image.createImage("/em.png");
			// Icons are square, so the strip height is each icon's size.
			TextRenderer.emoticonSize = TextRenderer.emoticonSheet.getHeight();
		} catch (java.io.IOException e) {
		}
	}
}
