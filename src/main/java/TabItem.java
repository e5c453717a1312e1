/*
 * A tab cell that, once given an extra image through setInactiveImage, draws that image over its
 * content while focused or checked and skips the normal background.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TabItem extends Cell {
	
	private Image image;
	public int selectedColor, unselectedColor;

  public TabItem(String text) {
    super(text);
    normalFont = Fonts.boldFont;
    alignment = 17;
    bgColor = 0xfafafa;
    fgColor = 0x1967c9;
  }

  /**
   * Unlike the text constructor, this keeps the inherited font and alignment.
   */
  public TabItem(Image image) {
    super(image);
    bgColor = 0xfafafa;
    fgColor = 0x1967c9;
  }
  
  public final void setInactiveImage(Image image) {
  	this.image = image;
  }

  public final void paintContent() {
  	super.paintContent();
  	if (image != null && (focused | checked))
  		AppCanvas.graphics.drawImage(image, 0, 0,
      Graphics.TOP | Graphics.LEFT);
  }

  public final void paintBackground() {
  	if (image == null)
  		Metrics.drawBackground(this);
  }
}
