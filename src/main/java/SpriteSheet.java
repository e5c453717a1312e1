/*
 * Splits a strip image into equal frames, stacked top to bottom by default or side by side when
 * the flag is set. frameOffsets holds each frame's start along the strip, and drawing copies that
 * region to a Graphics. Frames outside the range, or a missing sheet, draw nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {
	private Image sheet;
	public int frameWidth;
	public int frameHeight;
	private int sheetLength;
	public int frameCount;
	private int[] frameOffsets;
	private boolean horizontal = false;

	private SpriteSheet(Image image, int i, int j) {
		this(image, i, j, false);
	}

	public SpriteSheet(Image image, int i, int j, boolean flag) {
		sheet = image;
		frameWidth = i;
		frameHeight = j;
		sheetLength = flag ? image.getWidth() : image.getHeight();
		// Any remainder is dropped: a sheet 100 high with 32-high frames gives 3 frames at offsets
		// 0, 32 and 64.
		frameCount = sheetLength / (flag ? i : j);
		frameOffsets = new int[frameCount];
		for (int k = 0; k < frameCount; k++)
			frameOffsets[k] = k * (flag ? i : j);

		horizontal = flag;
	}

	public SpriteSheet(Image pSheet, int pFrameCount) {
		// Each frame spans the full width and the strip is vertical; 4 frames on a 64-high image
		// are 16 high.
		this(pSheet, pSheet.getWidth(), pSheet.getHeight() / pFrameCount);
	}

	public final void drawFrame(int i, int j, int k, int l, Graphics g) {
		// Anchor 20 is Graphics.TOP | LEFT (16 + 4).
		drawFrameAt(g, i, j, k, l, 20);
	}

	public final void drawFrameAt(Graphics graphics, int pFrame, int pX, int pY,
			int pTransformation, int pAnchor) {
		// A vertical sheet takes the else branch and uses the offset as y; a horizontal sheet uses
		// it as x.
		if (pFrame < 0 || pFrame >= frameCount || horizontal || sheet == null) {
			if (pFrame < 0 || pFrame >= frameCount || sheet == null
					|| !horizontal) {
				return;
			} else {
				graphics.drawRegion(sheet, frameOffsets[pFrame], 0, frameWidth,
						frameHeight, pTransformation, pX, pY, pAnchor);
				return;
			}
		} else {
			graphics.drawRegion(sheet, 0, frameOffsets[pFrame], frameWidth,
					frameHeight, pTransformation, pX, pY, pAnchor);
			return;
		}
	}

	public final Image getFrameImage(int pFrame) {
		int dx = horizontal ? pFrame * frameWidth : 0;
		int dy = horizontal ? 0 : pFrame * frameHeight;
		// Copies one frame into a new image, placed by the frame index and frame size.
		return Image.createImage(sheet, dx, dy, frameWidth, frameHeight, Sprite.TRANS_NONE);
	}

	public final Image getSheet() {
		return sheet;
	}
}
