/*
 * Holds the layout and style state shared by markup element nodes: a text renderer, colours,
 * alignment flags, an attached command, and a vertical cursor with a line width. Subclasses parse
 * their tag in handleTag, collect text in appendText and finish in closeTag, using readCommonAttrs
 * and readAlignAttrs for attributes. Layout code moves the cursor with breakLine, advanceY and
 * setY, and applyTo pushes the node's style and command onto a widget.
 */
import org.kxml2.io.KXmlParser;

public abstract class DomNode {
   public TextRenderer renderer;
   public int textColor = 0;
   public int bgColor = 0xFF000000;
   protected int alignFlags;
   protected UiCommand command;
   private Callback listener;
   private String lang;
   protected int lineWidth;
   private int offset;
   private int lastShift = 0;
   protected HtmlLayoutBox parent;
   public String tagName;
   public int decoration;
   public String text = "";
   public int topGap = 0;

   public abstract void appendText(DomNode parent, String text);

   public abstract void closeTag(PageLoader loader);

   public abstract void handleTag(BrowserView browser, PageLoader loader, KXmlParser tag);

   public String getText() {
      return this.text;
   }

   public final String getTagName() {
      return this.tagName;
   }

   protected final void readCommonAttrs(KXmlParser tag) {
      // id, class and title are read and dropped; only style and lang change the node, style
      // through Cache.applyStyle.
      tag.getAttributeValue(null, "id");
      tag.getAttributeValue(null, "class");
      tag.getAttributeValue(null, "title");
      String style;
      if((style = tag.getAttributeValue(null, "style")) != null) {
         Cache.applyStyle(this, style);
      }

      String language;
      if((language = tag.getAttributeValue(null, "lang")) != null) {
         this.lang = language;
      }

   }

   public final void breakLine(int offset, boolean shift) {
      // A break happens only if forced or if text has been placed on the line. For example, with
      // lineWidth 30, breakLine(12, false) adds 12 to the y offset and records 12 as the trailing
      // space, while with lineWidth 0 the same call does nothing.
      if(shift || this.lineWidth != 0) {
         this.lineWidth = 0;
         this.offset += offset;
         this.lastShift = offset;
      }
   }

   public final void advanceY(int shift) {
      this.offset += shift;
   }

   protected final void readAlignAttrs(KXmlParser tag) {
      String align;
      if((align = tag.getAttributeValue(null, "align")) != null) {
         // Both attributes are OR-ed into the existing flags, so alignment inherited through
         // copyFrom is kept.
         this.alignFlags |= Cache.parseAlign(align);
      }

      String valign;
      if((valign = tag.getAttributeValue(null, "valign")) != null) {
         this.alignFlags |= Cache.parseVAlign(valign);
      }

   }

   /**
    * The font goes only to MultiLineText, while alignment and colours go to MultiLineText and
    * ImageItem. A command makes any widget focusable and routes it to the current canvas.
    */
   public final void applyTo(Component target) {
      if(target instanceof MultiLineText) {
         ((MultiLineText)target).font = this.renderer;
      }

      if(target instanceof MultiLineText || target instanceof ImageItem) {
         ((AlignedWidget)target).alignment |= this.alignFlags;
         ((AlignedWidget)target).textColor = this.textColor;
         ((AlignedWidget)target).bgColor = this.bgColor;
      }
      if(this.topGap > 0) {
         target.topGap = 1;
      }

      target.topGap = this.topGap;
      if(this.command != null) {
         target.command = this.command;
         target.focusable = true;
         target.command.listener = AppCanvas.getCurrent();
      }

   }

   /**
    * Only these six fields are copied; bgColor, decoration, topGap, text and cursor state keep
    * this node's own values.
    */
   public final void copyFrom(DomNode other) {
      this.renderer = other.renderer;
      this.textColor = other.textColor;
      this.alignFlags = other.alignFlags;
      this.lang = other.lang;
      this.command = other.command;
      this.listener = other.listener;
   }

   public final int getIndentX() {
      return this.lineWidth;
   }

   public final int getY() {
      return this.offset;
   }

   public final void setY(int offset) {
      this.offset = offset;
   }

   public final int getTrailingSpace() {
      return this.lastShift;
   }

   public final void setTrailingSpace(int shift) {
      this.lastShift = shift;
   }
}
