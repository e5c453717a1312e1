import javax.microedition.lcdui.Image;

/**
 * Label component. Supports an icon and scrolling text.
 */
public class ImageLabel extends Component {
   // The text of the label
   public String text;

   // The icon of the label
   public SpriteSheet icon;

   // Passed to the icon when drawing it
   public int iconFrame = 0;

   // Alignment of the text
   public int alignment = 20;

   // Position of the icon relative to the text
   private int iconAlign = 8;
   
   // The space between the icon and the text
   private int gap = 2;

   // The current position of the text when scrolling
   private int scrollX = 0;

   // The maximum number of pixels for scrolling
   private int scrollMax = 0;

   // Indicates whether the label is actually scrolling
   private boolean scrollReady = false;

   // Indicates wheter auto-scrolling is enabled
   private boolean autoScroll = true;

   // The font of the text
   public TextRenderer normalFont = Fonts.font;

   // The highlighted font of the text
   public TextRenderer focusedFont = Fonts.boldFont;

   // Flag indicating if the label should blink
   public boolean blinking = false;

   // Display mode of the label
   public byte filled = 0;

   // With scrolling, starting time
   private long scrollStartTime;

   // With scrolling, delay before starting to scroll, in milliseconds
   private long scrollDelay = -1;

   // With scrolling, starting timestamp of a pause
   private long pauseStartTime;

   // With scrolling, duration of a pause (in ms)
   private long pauseDuration = -1;

   /**
    * Constructs an empty label.
    */
   public ImageLabel() {
      // Labels are not focusable by default.
      focusable = false;
   }

   /**
    * Constructs a label with specified text.
    */
   public ImageLabel(String text) {
      // Uses the bold font for both the normal and focused state.
      this(text, Fonts.boldFont);
   }

   /**
    * Constructs a label with specified text and normal font.
    */
   public ImageLabel(String text, TextRenderer normalFont) {
      this(text, normalFont, normalFont);
   }

   /**
    * Constructs a label.
    */
   private ImageLabel(String text, TextRenderer normalFont, TextRenderer focusFont) {
      this.normalFont = normalFont;
      this.focusedFont = focusFont;

      this.padding = Metrics.padding;

      setText(text);
      focusable = false;
   }

   public final void setText(String text) {
      this.text = text;

      // Size is taken from the larger of both fonts, so switching focus never needs a resize.
      preferredSize.height = Math.max(normalFont.lineHeight(), focusedFont.lineHeight());
      if (this.text != null)
         preferredSize.width = Math.max(normalFont.textWidth(this.text), focusedFont.textWidth(this.text));
      if (icon != null) {
         preferredSize.width += icon.frameWidth + gap;
         preferredSize.height = Math.max(icon.frameHeight, preferredSize.height);
      }
      // The outer size adds padding and margin on each side: text 40 wide, padding 2, margin 1
      // gives width 46.
      height = preferredSize.height + (padding + margin) * 2;
      width = preferredSize.width + (padding + margin) * 2;
   }

   public final void setImage(Image image) {
      setImageInternal(image, new Dimension(image.getWidth(), image.getHeight()), false);
   }

   public final void setImage(Image image, Dimension d) {
      if (image == null)
         return;

      setImageInternal(image, d, false);
   }

   private void setImageInternal(Image image, Dimension d, boolean forceAlpha) {
      if (image == null)
         return;

      // The icon becomes a single frame of d.width by d.height, and preferredSize becomes that
      // frame size.
      icon = new SpriteSheet(image, d.width, d.height, false);
      preferredSize = new Dimension(d.width, d.height);
   }

   /**
    * Paints the content of the label.
    */
   public void paintContent() {
      if (icon != null || (text != null && text.length() > 0)) {
         // This is the total inset for both sides, shadowing the padding field.
         int padding = (this.padding + margin) * 2;

         if (icon != null) {
            // Drawing the icon alone ends painting here.
            if (text == null || "".equals(text)) {
               // Draw the icon alone
               icon.drawFrameAt(AppCanvas.graphics, iconFrame,
                     alignment == 17 ? (width - padding) >> 1 : (alignment == 20 ? 0 : width - padding),
                     (height - padding) >> 1, 0, alignment == 17 ? 3 : (alignment == 20 ? 6 : 10));
               return;
            }

            // Draw the icon beside the text
            switch (iconAlign) {
               case 4:
                  icon.drawFrameAt(AppCanvas.graphics, iconFrame,
                        alignment == 24 ? width - padding : gap + Math.max(normalFont.textWidth(this.text), focusedFont.textWidth(this.text)),
                        (height - padding) >> 1, 0, alignment == 24 ? 10 : 6);
                  break;
               case 8:
                  icon.drawFrameAt(AppCanvas.graphics, iconFrame,
                        alignment == 24 ? width - padding - gap - Math.max(normalFont.textWidth(this.text), focusedFont.textWidth(this.text)) : 0,
                        (height - padding) >> 1, 0, alignment == 24 ? 10 : 6);
                  break;
               case 16:
                  icon.drawFrameAt(AppCanvas.graphics, iconFrame,
                        alignment == 17 ? (width - padding) >> 1 : (alignment == 24 ? width - padding : 0),
                        height - padding, 0, 33);
                  break;
               case 32:
                  icon.drawFrameAt(AppCanvas.graphics, iconFrame,
                        alignment == 17 ? (width - padding) >> 1 : (alignment == 24 ? width - padding : 0),
                        0, 0, 17);
                  break;
            }
         }

         // Draw label
         TextRenderer font;
         // Only 17 (centered), 20 (left) and 24 (right) draw text; any other value draws at most
         // the icon.
         switch (alignment) {
            case 17:
               font = focused ? focusedFont : normalFont;
               if (icon == null)
                  font.drawText(AppCanvas.graphics, text, (width - padding) >> 1,
                        (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1, alignment);
               else
                  font.drawText(AppCanvas.graphics, text,
                        iconAlign == 8 ? width - padding : (iconAlign == 4 ? width - padding - icon.frameWidth - gap : (width - padding) >> 1),
                        iconAlign != 4 && iconAlign != 8
                              ? (iconAlign == 16 ? 0 : height - padding - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()))
                              : (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1,
                        alignment);
               break;
            case 20:
               // Text is vertically centered: height 20, line height 12 and inset 4 give y 2.
               if (icon == null)
                  (focused ? focusedFont : normalFont).drawText(AppCanvas.graphics, text, scrollX,
                        (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1, alignment);
               else
                  (focused ? focusedFont : normalFont).drawText(AppCanvas.graphics, text,
                        iconAlign == 8 ? icon.frameWidth + gap : 0,
                        (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1, 20);
               break;
            case 24:
               font = focused ? focusedFont : normalFont;
               if (icon == null)
                  font.drawText(AppCanvas.graphics, text, width - padding,
                        (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1, alignment);
               else
                  font.drawText(AppCanvas.graphics, text,
                        iconAlign == 8 ? width - padding : width - padding - icon.frameWidth - gap,
                        (height - (focused ? focusedFont.lineHeight() : normalFont.lineHeight()) - padding) >> 1, alignment);
               break;
         }
      }
   }

   /**
    * Paints the background of the label.
    */
   public void paintBackground() {
      // Blinks red on ticks 4 to 9 of every 10; the blink overrides the filled background.
      if (blinking && (AppCanvas.tick % 10) > 3) {
         AppCanvas.graphics.setColor(0xee0000);
         AppCanvas.graphics.fillRect(0, 0, width, height);
      } else if (filled == 1) {
         AppCanvas.graphics.setColor(0x0c3e88);
         AppCanvas.graphics.fillRect(0, 0, width, height);
      }
   }

   public final void startScroll(long delay) {
      int textWidth = text == null ? 0 : focusedFont.textWidth(text);
      if (filled == 0)
         scrollMax = textWidth - (width - (padding << 1) - (icon != null && alignment != 1 ? gap + icon.frameWidth : 0));
      else
         scrollMax = textWidth;

      boolean ok = false;
      // Scrolling is armed only when the text overflows; update() starts it 1000 ms later.
      if (scrollMax > 0 && width > 0)
         ok = true;

      if (ok) {
         scrollStartTime = System.currentTimeMillis();
         scrollDelay = 1000;
      }
   }

   private void pauseScroll(int waitTime) {
      scrollReady = false;
      pauseStartTime = System.currentTimeMillis();
      pauseDuration = waitTime;
   }

   public void update() {
      super.update();
      
      long currentTime = System.currentTimeMillis();
      // -1 in scrollDelay or pauseDuration means nothing is pending.
      if (scrollDelay != -1 && currentTime - scrollStartTime >= scrollDelay) {
         scrollDelay = -1;
         scrollReady = true;
      }

      if (pauseDuration != -1 && currentTime - pauseStartTime >= pauseDuration) {
         pauseDuration = -1;
         
         // After a pause a filled label slides up out of view, while other labels restart from the
         // left.
         if (filled == 1) {
            // Move the label above its area
            targetY = -height;
         } else {
            scrollX = 0;
            scrollReady = true;
         }
      }

      // Scrolls 2 pixels per update, only while the label is at its target position: scrollMax 34
      // pauses after 18 updates.
      if (scrollReady && y == targetY && x == targetX) {
         scrollX -= 2;
         if (scrollX < -scrollMax) {
            // Pause before restarting
            pauseScroll(1000);
         }
      }

      // Once fully above its area the label is no longer the screen's scrolling label.
      if (y <= -height) {
         AppScreen.scrollingLabel = null;
      }
   }

   public void onShow() {
      super.onShow();
      if (autoScroll) {
         startScroll(1000);
      }
   }

   public void onHide() {
      super.onHide();
      if (autoScroll && scrollReady) {
         // A zero pause makes the next update reset scrollX, or move a filled label away.
         pauseScroll(0);
      }
   }
}
