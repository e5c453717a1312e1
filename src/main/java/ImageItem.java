/*
 * Shows an image, or a line of text when there is no image, in a box that can take its size from
 * the image or the text. The three paint methods draw in the item's own coordinates starting at
 * (0, 0). paintContent first swaps in a cached image for src when one is found, then places the
 * image by alignment bits. Focus adds a link-coloured fill behind the item and an outline around
 * it.
 */
import javax.microedition.lcdui.Image;

public final class ImageItem
  extends AlignedWidget
{
  private Image image;
  private String text;
  /** the URL the image is looked up under when painted, or null */
  public String src;
  
  /**
   * -1 for width or height means measure: from the image, or for text from the renderer, with text
   * width capped at 100 pixels.
   */
  public ImageItem(Image image, int width, int height, TextRenderer renderer, String text)
  {
    this.focusable = false;if (text == null) {
      text = "";
    }
    this.text = text;
    this.image = image;
    if (image != null)
    {
      if (width == -1) {
        width = image.getWidth();
      }
      if (height == -1) {
        height = image.getHeight();
      }
    }
    else
    {
      if (height == -1) {
        height = renderer.lineHeight();
      }
      if ((width == -1) && (
        (width = renderer.stringWidth(text)) > 100)) {
        width = 100;
      }
    }
    this.preferredSize.width = this.width = width;
    this.preferredSize.height = this.height = height;
  }
  
  public final void paintBackground()
  {
    if (this.focused)
    {
      MainCanvas.graphics.setColor(BrowserScreen.getCache().getColor("link.active.bg.color"));
      MainCanvas.graphics.fillRect(0, 0, this.width, this.height);
      return;
    }
    if (this.bgColor != -16777216)
    {
      AppCanvas.graphics.setColor(this.bgColor);
      MainCanvas.graphics.fillRect(0, 0, this.width, this.height);
    }
  }
  
  public final void paintContent()
  {
    Image cached;
    if (this.src != null && (cached = PageLoader.getCachedImage(this.src)) != null) {
      this.image = cached;
    }
    int y = 0;int x = 0;if (this.image != null)
    {
      // An image looked up by src resets the size to the image's on every paint; other items keep
      // the size given to the constructor.
      Image img = this.image;if (img != null && this.src != null)
      {
        this.image = img;
        
        this.width = img.getWidth();
        this.height = img.getHeight();
        this.preferredSize.height = this.height;this.preferredSize.width = this.width;
      }
      // Bits match the Graphics anchors 0x10 TOP, 0x2 VCENTER, 0x20 BOTTOM, 0x4 LEFT, 0x1 HCENTER
      // and 0x8 RIGHT, tested in that order, so TOP wins over VCENTER. A 20-pixel image centred
      // vertically in a 40-pixel item gets y = 10; with no bit set it stays at 0.
      if ((this.alignment & 0x10) == 16) {
        y = 0;
      } else if ((this.alignment & 0x2) == 2) {
        y = this.height - this.image.getHeight() >> 1;
      } else if ((this.alignment & 0x20) == 32) {
        y = this.height - this.image.getHeight();
      }
      if ((this.alignment & 0x4) == 4) {
        x = 0;
      } else if ((this.alignment & 0x1) == 1) {
        x = this.width - this.image.getWidth() >> 1;
      } else if ((this.alignment & 0x8) == 0x8) {
        x = this.width - this.image.getWidth();
      }
      MainCanvas.graphics.drawImage(this.image, x, y, 20);
    }
    else
    {
      MainCanvas.graphics.setColor(this.textColor);
      MainCanvas.graphics.drawString(this.text, 0, 0, 20);
    }
    if (this.focused)
    {
      MainCanvas.graphics.setColor(BrowserScreen.getCache().getColor("link.fg.color"));
      MainCanvas.graphics.drawRect(0, 0, this.width - 1, this.height - 1);
    }
  }
  
  public final void paintBorder()
  {
    if (this.borderWidth > 0)
    {
      MainCanvas.graphics.setColor(BrowserScreen.getCache().getColor("border.color"));
      MainCanvas.graphics.drawRect(0, 0, this.width - 1, this.height - 1);
    }
  }

  /** Moves the item to the given y. */
  public final void alignTo(int y)
  {
    this.y = this.originY = y;
  }
}
