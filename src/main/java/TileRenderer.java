/*
 * Paints one square grid tile in one of three looks, each drawn once into an off-screen Image of
 * space by space pixels and then reused. The tile lands at column*space across and (row-1)*space
 * down, and rows at or below 0 are skipped, so row 1 is the top row. style picks the colour pair
 * for the selected look; caches belong to each instance, and copy starts with empty ones.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileRenderer
{
	/**
	 * Each entry is two RGB ints: the first fills the tile, the second starts the gradient and
	 * draws the bottom and right edges.
	 */
	private static int[][] palette = new int[][] {
		{15790080, 11316262}, {61680, 43176}, {10486000, 8393132}, {40960, 24576}, {240, 2500268}, {15728640, 11281958},
		{61440, 2534438}, {10066329, 5592405}
};
        private Image[] selectedImages;
        private Image[] plainImages;

	private Image borderImage;
	private int style;
	public int column;
	public int row;

public final TileRenderer copy()
{
    return new TileRenderer(style, column, row);
}

public TileRenderer(int i, int x, int y)
{
        selectedImages = new Image[palette.length];
        plainImages = new Image[palette.length];
	style = i;

        	column = x;

		row = y;

}

	public final void setPosition(int s, int i)
	{
		column = s;

		row = i;

	}

	public final void paintSelected(Graphics g, int space)
	{
		if(row > 0) {
			// The image is built at the first call's space; later calls with another space reuse
			// it unchanged.
			if(selectedImages[style] == null) {
				int size = space;
				selectedImages[style] = Image.createImage(size, size);
				Graphics g2 = selectedImages[style].getGraphics();
				g2.setColor(palette[style][0]);
				g2.fillRect(0, 0, size, size);
				GraphicsUtil.drawGradientStrips(g2, palette[style][0], palette[style][1], 2, 2, size - 4, size - 4, true);
				// A light top and left edge against shade-coloured bottom and right edges gives a
				// raised look.
				g2.setColor(0xeeeeee);
				g2.drawLine(0, 0, 0, size - 2);
				g2.drawLine(0, 0, size - 2, 0);
				g2.setColor(palette[style][1]);
				g2.drawLine(size - 1, 1, size - 1, size - 1);
				g2.drawLine(1, size - 1, size - 1, size - 1);
			}
			g.drawImage(selectedImages[style], column * space, (row - 1) * space, 20);
		}
	}

        
	public final void paintOutline(Graphics g, int space)
	{
		if(row > 0) {
			if(borderImage == null) {
				int size = space;
				borderImage = Image.createImage(size, size);
				Graphics g2 = borderImage.getGraphics();
				g2.setColor(0);
				g2.fillRect(0, 0, size, size);
				g2.setColor(0x303333);
				g2.drawRect(0, 0, size, size);
			}
			g.drawImage(borderImage, column * space, (row - 1) * space, 20);
		}
	}

	public final void paintFrame(Graphics g, int space)
	{
		if(row > 0) {
			if(plainImages[style] == null) {
				int size = space;
				plainImages[style] = Image.createImage(size, size);
				Graphics g2 = plainImages[style].getGraphics();
				g2.setColor(0);
				g2.fillRect(0, 0, size, size);
				g2.setColor(0x704141);
				// Two nested outlines, inset 2 and 4 pixels.
				g2.drawRect(2, 2, size - 4, size - 4);
				g2.drawRect(4, 4, size - 8, size - 8);
			}
			g.drawImage(plainImages[style], column * space, (row - 1) * space, 20);
		}
	}
}
