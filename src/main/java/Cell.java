/*
 * Makes a focusable label whose listener runs when it gains the focus and whose background colour
 * shows its state. Focus paints selectionFill, highlighted paints fgColor, otherwise bgColor is
 * used.
 */
import javax.microedition.lcdui.Image;

/**
 * A focusable label: text and/or icon, a command run by the fire key and a listener run when
 * the cell gains the focus.
 */
public class Cell extends ImageLabel {
   public Callback listener;
   public int mode;
   public String code;
   public int bgColor, fgColor;
   public boolean highlighted, checked;

   public Cell() {
      focusable = true;
   }

   public Cell(int mode) {
      this();
      this.mode = mode;
   }

   public Cell(String text) {
      super(text);
      focusable = true;
   }

   public Cell(Image image) {
      this();
      setImage(image);
   }

   public Cell(UiCommand cmd, TextRenderer font) {
      super(cmd.label, font);
      command = cmd;
      focusable = true;
   }

   public final void setFont(TextRenderer font) {
      normalFont = focusedFont = font;
   }

   public void setFocused(boolean f) {
      boolean was = focused;
      super.setFocused(f);
      // The listener runs only on the change from unfocused to focused, so focusing an already
      // focused cell does not run it again. It gets the same {command, cell} pair a command
      // receives.
      if (f && !was && listener != null)
         listener.invoke(new Object[] { command, this });
   }

   public void paintBackground() {
      super.paintBackground();
      int c = focused ? Metrics.selectionFill : highlighted ? fgColor : bgColor;
      // A colour of 0 means no fill, so only the base background shows.
      if (c != 0) {
         AppCanvas.graphics.setColor(c);
         AppCanvas.graphics.fillRect(0, 0, width, height);
      }
   }
}
