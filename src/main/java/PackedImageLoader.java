/*
 * Loads images from one packed resource whose header is an int count followed by that many int
 * offsets, with the image data after it. readOffsets reads the header once per resource path and
 * caches absolute offsets. setResourcePath clears that cache, so the next load reads the header
 * again. loadFrameFrom switches the path for a single image and then restores the previous path.
 * On any failure the caller gets a placeholder, not an exception.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class PackedImageLoader
{

    private static String resourcePath;

    private static byte offsetsRaw[] = null;
    private static int offsets[];
    private static int loadCount = 0;

    public static void setResourcePath(String s)
    {
        resourcePath = s;
        offsets = null;
    }

    public static Image loadFrameFrom(String s, int i)
    {
        String previousPath = resourcePath;
        setResourcePath(s);
        Image image = loadImage(i);
        setResourcePath(previousPath);
        return image;
    }

    private static void readOffsets()
    {
        if (offsets != null)
            return;
        try
        {
            InputStream resStream = (new byte[0]).getClass().getResourceAsStream(resourcePath);
            DataInputStream dataIn = new DataInputStream(resStream);
            int i = dataIn.readInt();
            offsets = new int[i];
            // Stored offsets count from the end of the header: with 3 entries the header is 4 +
            // 3*4 = 16 bytes, so a stored 0 becomes 16.
            int j = (i << 2) + 4;
            for (int k = 0; k < i; k++)
            {
                int l = dataIn.readInt();
                offsets[k] = l + j;
            }

            dataIn.close();
        }
        catch (Exception exception) { }
    }

    private static byte[] readBytes(int i)
    {
    	readOffsets();
        byte imageBytes[] = new byte[1];	
        try
        {
            InputStream resStream = (new byte[0]).getClass().getResourceAsStream(resourcePath);
            DataInputStream dataIn = new DataInputStream(resStream);
            // An entry's length is the gap to the next entry's offset.
            int k = offsets[i+1] - offsets[i];
            int j = offsets[i];
            
            imageBytes = new byte[k];
            dataIn.skipBytes(j);
            dataIn.readFully(imageBytes);
            dataIn.close();
        }
        catch (Exception exception) { }
        // Counted here and again in loadImage, so one loadImage call adds 2.
        loadCount++;
        return imageBytes;
    }

    public static Image loadImage(int i)
    {
    	readOffsets();
        byte imageBytes[];
        // A blank 1x1 image is returned if reading or decoding fails.
        Image image = Image.createImage(1, 1);
        try
        {
            image = Image.createImage(imageBytes = readBytes(i), 0, imageBytes.length);
        }
        catch (Exception exception) { }
        loadCount++;
        return image;
    }
}
