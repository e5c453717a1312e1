import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * GraphicsUtil is a collection of helper methods to create
 * gradients, reflections and so on...
 */

public final class GraphicsUtil
{	
	/**
	 * Turn on or off the cache used when painting gradient rectangles
	 */
	private static boolean useRectCache 	= true;

	/**
	 * Turn on or off the cache used when painting gradient lines
	 */
	private static boolean useLineCache = true;
	
	private static Hashtable rectCache;
	private static Hashtable lineCache;
	
	/**
	 * Scale the image to the specified width and height
	 * @param src The image to be scaled.
	 * @param width the new width of image.
	 * @param height the new height of image.
	 */
	public static Image scaleImage(Image src, int width, int height)
	{
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		
		// no need to scale image if they have same size
		if(srcWidth == width && srcHeight == height)
			return src;
		
		final int pixels[] = new int[width * height];
		   
		final int destinationImageWidth = width;
		final int destinationImageHeight = height;
		
		// Step sizes are 16.16 fixed point: a 100 pixel source scaled to 40 gives (100<<16)/40 =
		// 163840, i.e. 2.5 source pixels per output pixel.
		final int scaleWidth = (srcWidth << 16) / destinationImageWidth;
		final int scaleHeight = (srcHeight << 16) / destinationImageHeight;
		
		// Starting at half a step samples the centre of each source span; for the 2.5 step the
		// first column reads source pixel 1, then 3, 6, 8.
		int srcPosX = scaleWidth >> 1;
		int srcPosY = scaleHeight >> 1;
		
		for (int i = 0; i < destinationImageHeight; i ++ )
		{
			// One source row is fetched per output row; rows repeat when enlarging and are skipped
			// when shrinking.
			final int imgRGBArray[] = getRegionPixels(src, 0, (srcPosY >> 16), srcWidth, 1);
				
			for (int j = 0; j < destinationImageWidth; j ++ )
			{
				int index = (srcPosX >> 16);

				final int pixIndex = j + i * destinationImageWidth;
				// Guards against rounding of the fixed point index running past the fetched row.
				if(pixIndex >= 0 && pixIndex < pixels.length && index < imgRGBArray.length)
					pixels[pixIndex] = imgRGBArray[index];

				srcPosX += scaleWidth; 
			}

			srcPosY += scaleHeight;
			// Resets the column position for the next row to the same half step start.
			srcPosX = scaleWidth >> 1;	
		}
		
		return Image.createRGBImage(pixels, width, height, true);
	}
	
	public static void drawSeparator(int x, int y, int w, boolean vertical)
	{
		// from 0x4b779a to white
		drawGradientRect(AppCanvas.graphics,0x4b779a, 0xFFFFFFFF, x, y , (w >> 1) , 1, true);
		// from white to 0x4b779a
		drawGradientRect(AppCanvas.graphics,0xFFFFFFFF, 0x4b779a, x + (w >> 1), y ,(w >> 1) , 1, true);
		
	}
		
	/**
	 * Paints the solid rectangle of the specified size and location in this graphic context,
	 * filled using a gradient with the specified start and end colors. If <code>vertical</code> is
	 * true, the gradient will be painted on the vertical. If false, the gradient will be painted on
	 * the horizontal.
	 * 
	 * @param graphics the graphic context on which drawing operation are performed.
	 * @param startColor gradient color - 1st.
	 * @param endColor gradient color - 2nd.
	 * @param x the x coordinate of the rectangle.
	 * @param y the y coordinate of the rectangle.
	 * @param width the width of the rectangle.
	 * @param height the height of the rectangle.
	 * @param vertical the gradient spanning direction.
	 */
	public static void drawGradientRect(Graphics graphics, int startColor, int endColor,
			int x, int y, int width, int height, boolean vertical)
	{
		if (useRectCache)
		{
			int mode;
			Image gradientImage;
			
			// try to get the previously rendered gradient image
			mode = vertical ? 0 : 1;
			// Cached images are keyed on colours, size and direction only, never position, so one
			// image is reused at any x and y.
			if((gradientImage = findCachedImage(rectCache, startColor, endColor, 0, width, height, mode)) == null)
			{	
				gradientImage = Image.createImage(width, height);
				// The result is discarded; the call only reads the fresh image back.
				getPixels(gradientImage);
				
				Graphics gc = gradientImage.getGraphics();
				// Strips are drawn at the image origin because the image is blitted at x, y below.
				drawGradientStrips(gc, startColor, endColor, 0,0,width,height, vertical);
				
				// add to the gradient cache if this is a new image
				if (rectCache == null) 
					rectCache = new Hashtable();

				putCachedImage(gradientImage, rectCache,startColor, endColor, 0, width, height, mode);	
			}

			// draw from start position
			graphics.drawImage(gradientImage, x, y, Graphics.LEFT | Graphics.TOP);
			
			// The cached path returns here so the gradient is not painted twice.
			return;
		}
		
		drawGradientStrips(graphics, startColor, endColor, x,y,width,height,vertical);
	}
	
	public static void drawGradientLine(Graphics graphics,int startColor, int endColor, int x, int y, int length, int stroke)
	{
		if (useLineCache)
		{
			Image gradientImage;
			
			// try to get the previously rendered gradient image
			if((gradientImage = findCachedImage(lineCache, startColor, endColor, 1, length, 1, 0)) == null)
			{	
				gradientImage = Image.createImage(length, 1);
				Graphics g = gradientImage.getGraphics();
				g.setColor(endColor);
				g.fillRect(0,0,length,1);
				drawGradientOval(g, startColor, endColor, 0, 0, length,1);
								
				// draw from start position
				graphics.drawImage(gradientImage, x, y, Graphics.LEFT | Graphics.TOP);
				
				// add to the gradient cache if this is a new image
				if (lineCache == null) 
					lineCache = new Hashtable();

				// The key omits stroke and position, so lines of the same length and colours
				// share one image.
				putCachedImage(gradientImage, lineCache, startColor, endColor,  1, length, 1, 0);
				
				return;
			}
			
			// draw from start position
			graphics.drawImage(gradientImage, x, y, Graphics.LEFT | Graphics.TOP);
		}
		else
			drawGradientOval(graphics, startColor, endColor, x, y, length,1);
	}
	
	public static void drawGradientStrips(Graphics gc, int startColor, int endColor, int x,int y,int width,int height, boolean vertical)
	{
		int rStart = (startColor >> 16) & 0xFF;
		int gStart = (startColor >> 8) & 0xFF;
		int bStart = startColor & 0xFF;
		int rEnd = (endColor >> 16) & 0xFF;
		int gEnd = (endColor >> 8) & 0xFF;
		int bEnd = endColor & 0xFF;

		// These are the right and bottom edges, not sizes.
		int widthOfRect = (x + width);
		int heightOfRect = (y + height);

		// With vertical true the colour steps along x, one vertical line per column; with false it
		// steps along y.
		if (vertical)
		{
			for (int i = 0; i < width; i++)
			{
				setGradientColor(gc, rStart, gStart, bStart, rEnd, gEnd, bEnd,
						width, i);
				// drawLine includes both end points, so each strip covers height + 1 pixels.
				gc.drawLine(x + i, y, x + i, heightOfRect);
			}
		}
		else
		{
			for (int i = 0; i < height; i++)
			{
				setGradientColor(gc, rStart, gStart, bStart, rEnd, gEnd, bEnd,
						height, i);
				
				gc.drawLine(x, y + i, widthOfRect, y + i);
			}
		}
	}

	public static void drawGradientOval(Graphics gc, int startColor, int endColor, int x,int y,
			int width, int height)
	{
		int rStart = (startColor >> 16) & 0xFF;
		int gStart = (startColor >> 8) & 0xFF;
		int bStart = startColor & 0xFF;
		int rEnd = (endColor >> 16) & 0xFF;
		int gEnd = (endColor >> 8) & 0xFF;
		int bEnd = endColor & 0xFF;

		// Each ring's colour index is its remaining height over the starting height, so the outer
		// ring takes endColor and the centre moves toward startColor.
		int iterations = height;

		// Each pass shrinks the oval by one pixel per side; for a height of 1 there is exactly one
		// pass.
		while (width > 0 && height > 0)
		{
			setGradientColor(gc, rStart, gStart, bStart, rEnd, gEnd, bEnd, iterations, height);

			gc.fillArc(x, y, width, height, 0, 360);
			
			width -= 2;
			height -= 2;
			x++;
			y++;
		}
	}
	
	private static void setGradientColor(Graphics gc, int rStart, int gStart,
			int bStart, int rEnd, int gEnd, int bEnd, int iterations, int i)
	{
		// The masks keep each interpolated channel in its own byte of a 0xRRGGBB value.
		int r = ((interpolateColor(rStart, rEnd, iterations, i) << 16) & 0xFF0000) ;
		int g = ((interpolateColor(gStart, gEnd, iterations, i) << 8) & 0xFF00);
		int b = (interpolateColor(bStart, bEnd, iterations, i) & 0xFF);		
		int color = r | g | b;
		gc.setColor(color);
	}

	private static int interpolateColor(int startValue, int endValue, int max, int i)
	{
		if (startValue == endValue) return startValue;
		
        // i/max is taken in 10 bit fixed point to avoid floats: i = 3, max = 12 gives k = 3072/12
        // = 256, a quarter.
        final int x = (i << 10);

        int k = (x) / (max);
        final int delta = Math.abs(startValue - (endValue));
        // With the quarter above, a channel going from 0 to 200 gets diff = 256*200 >> 10 = 50.
        final int diff = (k * delta) >> 10;
        int color = 0;
                
        // Moving by the absolute difference in the right direction keeps the result between startValue
        // and endValue while i is within 0..max.
        if (startValue > endValue)
        {
        	color = startValue - diff;
        }
        else 
        {
        	color = startValue + diff;
        }
        
        return color;
	}
	private static void putCachedImage(Image image, Hashtable cache, int startColor, int endColor, int kind, int w,
			 int h,int mode)
	{ 
		// Array keys use identity hashing, so a lookup must scan all keys and compare fields; get
		// with a new array never matches.
		int[] key = new int[6];
		
		key[0] = startColor;
		key[1] = endColor;
		key[2] = kind;
		key[3] = w;
		key[4] = h;
		key[5] = mode;
		
		cache.put(key,image);
	}
	
	private static Image findCachedImage(Hashtable cache, int startColor, int endColor, int kind, int w, 
											int h,int mode) 
	{
	    // A null cache is a miss, so callers may look up before the table is created.
	    if (cache != null) 
	    {
	        Enumeration e = cache.keys();
	        while (e.hasMoreElements()) 
	        {
	            int[] key = (int[])e.nextElement();
	            // The scan is linear in the number of cached images.
	            if (key[0] == startColor && key[1] == endColor && key[2] == kind &&
	            		key[3] == w && key[4] == h && key[5] == mode) 
		            {
		            	return (Image)cache.get(key);
		            }
		        }
	    	}
	    
	    return null;
	}

	/**
	 * Add a reflection to image.
	 * @param src The image to which the reflection will be added.
	 * @return A new image with the reflection on it.
	 */
	public static Image addReflection(Image src,int color,int reflection)
	{
		int srcWidth = src.getWidth();
		int	srcHeight = src.getHeight();
		// The output is the source height plus reflection rows, on an opaque black background.
		Image 	image 	= Image.createImage(srcWidth, srcHeight + (reflection));
		Graphics	g = image.getGraphics();
		
		// Set default backgroud color to black
		g.setColor(0x000000);
		g.fillRect(0, 0, srcWidth, srcHeight + (reflection));
	
		// Draw original image to top
		g.drawImage(src, 0, 0, Graphics.LEFT | Graphics.TOP);
				
		// Start making reflection;
		
		int alpha;
		
		// buffer
		int[] rgb = new int[srcWidth];		
		
		for(int i = 0 ; i < reflection ; i++){
			
			// Maps reflection row i back to source rows bottom up, stretched to the source height:
			// source 100 and reflection 50 reads rows 99, 97, 95 and so on.
			int srcy = srcHeight - 1 - (i * srcHeight / reflection);
			// srcy never goes below 0 for i below reflection, so this guard always passes.
			if(srcy != -1){
				rgb = getRegionPixels(src, 0, srcy, srcWidth, 1);
			}
			
			// alpha fades toward transparent
			alpha = 255 - (i * 255 / reflection);
	
			for(int j = 0 ; j < srcWidth ; j++){
	
				// apply alpha
				int channelAlpha = (rgb[j] >> 24) & 0xff;
				// The source alpha is scaled by the fade value.
				channelAlpha = channelAlpha * alpha / 255;
				rgb[j] &= 0x00ffffff;
				rgb[j] |= (channelAlpha << 24);
			}
	
			// put at the bottom of image.
			g.drawRGB(rgb, 0, srcWidth, 0, srcHeight + i, srcWidth, 1, true);
		}
	
		return image;
	}
	
	/**
	 * Replace every pixel of the image that is not fully transparent with opaque red.
	 * @param src The image to be tinted.
	 * @param color Not used.
	 */
	public static Image tintOpaquePixels(Image src,int color)
	{
		int width = src.getWidth();
		int height = src.getHeight();

		// Pixels are read through the region helper, so fully masked pixels come back as alpha 0
		// and are not tinted.
		int[] pixel = getPixels(src);

		for(int i=pixel.length - 1; i >= 0; i--)
		{
			// Get the alpha component of the pixel
			if((pixel[i] >>> 24) > 0)
				pixel[i] = 0xFFFF0000;
		}
		
		return Image.createRGBImage(pixel, width, height, true);
	}
	
	/**
	 * Create a semi-transparent green circle image to be used as selection.
	 * @param width The width of the image.
	 * @param height The height of the image.
	 * @param padding Not used.
	 * @param Color Not used.
	 */
	public static Image createGlowImage(int width,int height,int padding, int Color)
	{
		Image 	image 	= Image.createImage(width,height);
		Graphics	g = image.getGraphics();
		
		// fill the circle in green
		g.setColor(0x00FF00);
		// The circle is drawn on a new mutable image, which starts as white; every pixel outside
		// it stays opaque white.
		g.fillArc(0, 0, width,height,0,360);
		
		
		// make the white pixels fully transparent
		final int[] pixel = getPixels(image);
	
		for(int i=0; i < pixel.length; i++)
		{
			if(pixel[i] == 0xFFFFFFFF)
			{
				// Clearing the alpha of pure white makes the area outside the circle transparent,
				// and any white inside it too.
				pixel[i] &= 0x00FFFFFF;
			}
		}
		
		for(int i=0;i<pixel.length;i++)
		{
			// make the opaque pixels semi-transparent
			if(pixel[i] >>> 24 == 0xFF)
			{
					pixel[i] = ((pixel[i] & 0x00FFFFFF) | 0x32000000);
			}
		}
		
		return Image.createRGBImage(pixel, width,height,true);
	}
	
	private static int[] getPixels(Image src)
	{
		return getRegionPixels(src, 0, 0, src.getWidth(), src.getHeight());
	}

	private static int[] getRegionPixels(Image src, int x, int y, int w, int h)
	{
		// Two buffers hold the region composited on black and on white, to tell transparent pixels
		// from real colours.
		final int[] onBlack = new int[w * h];
		final int[] onWhite = new int[w * h];
		
		// -----------------------------------------------
		// Get filtered RGB values with alpha masking with black
		// -----------------------------------------------
		// Draw on top of a black background
		final Image img = Image.createImage(w, h);
		Graphics g = img.getGraphics();
		g.setColor(0x000000);
		g.fillRect(0, 0, w, h);
		// drawRegion reads from source x 0, not the x argument, so x must be 0 as every caller
		// passes.
		g.drawRegion(src, 0, y, w, h, 0, 0, 0, Graphics.LEFT | Graphics.TOP);
		img.getRGB(onBlack, 0, w, 0, 0, w, h);
		
		// Draw on top of a white background
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		
		g.drawRegion(src, 0, y, w, h, 0, 0, 0, Graphics.LEFT | Graphics.TOP);

		img.getRGB(onWhite, 0, w, 0, 0, w, h);
		
		// -----------------------------------------------
		// Construct a new image with a alpha-mask
		// -----------------------------------------------
		// Get the image with the source alpha channel
		final int[] original = new int[onBlack.length];
		// The raw source pixels, with their alpha, are what is returned for every pixel not found
		// to be transparent.
		src.getRGB(original, 0, w, 0, y, w, h);
		
		// Reconstruct the transparent areas in the image
		for (int i = 0; i < onBlack.length; i++)
		{
			int val = 0x00000000;
			
			// If the filtered results correspond to the background color then indeed this
			// pixel is in reality transparent
			if(((onBlack[i] & 0x00FFFFFF) == 0) && ((onWhite[i] & 0x00FFFFFF) == 0x00FFFFFF))
				val = 0x00000000;
			else
				val = original[i];
			
			original[i] = val;
		}
		
		return original;
	}
	
	public static void clearCaches()
	{
		// Caches are dropped, not only emptied, and are built again lazily on the next draw.
		if(rectCache != null)
		{
			rectCache.clear();
			rectCache = null;
		}
		
		if(lineCache != null)
		{
			lineCache.clear();
			lineCache = null;
		}
	}
}
