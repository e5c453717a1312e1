public abstract class DomNode {
   public TextRenderer renderer;
   public int spacing = 0;
   public int color = 0xFF000000;
   protected int alignFlags;
   protected Command2 command;
   private Callback listener;
   private String lang;
   protected int pending;
   private int offset;
   private int lastShift = 0;
   protected HtmlLayoutBox layoutBox;
   public String text = "";
   public int topGap = 0;

   public abstract void appendText(DomNode parent, String text);

   public abstract void closeTag(PageLoader loader);

   public abstract void handleTag(BrowserView browser, PageLoader loader, HtmlTag tag);

   public String getText() {
      return this.text;
   }

   protected final void readCommonAttrs(HtmlTag tag) {
      tag.attribute((String)null, "id");
      tag.attribute((String)null, "class");
      tag.attribute((String)null, "title");
      String style;
      if((style = tag.attribute((String)null, "style")) != null) {
         Cache.applyStyle(this, style);
      }

      String language;
      if((language = tag.attribute((String)null, "lang")) != null) {
         this.lang = language;
      }

   }

   public final void shift(int offset, boolean shift) {
      if(shift || this.pending != 0) {
         this.pending = 0;
         this.offset += offset;
         this.lastShift = offset;
      }
   }

   public final void shift(int shift) {
      this.offset += shift;
   }

   protected final void readAlignAttrs(HtmlTag tag) {
      String align;
      if((align = tag.attribute((String)null, "align")) != null) {
         this.alignFlags |= Cache.parseAlign(align);
      }

      String valign;
      if((valign = tag.attribute((String)null, "valign")) != null) {
         this.alignFlags |= Cache.parseValign(valign);
      }

   }

   public final void applyTo(Component target) {
      if(target instanceof TextItem) {
         ((TextItem)target).renderer = this.renderer;
      }

      if(target instanceof TextItem || target instanceof BlockItem) {
         ((AlignedItem)target).alignment |= this.alignFlags;
         ((AlignedItem)target).spacing = this.spacing;
         ((AlignedItem)target).gap = this.color;
      }
      if(this.topGap > 0) {
         target.topGap = 1;
      }

      target.topGap = this.topGap;
      if(this.command != null) {
         target.command = this.command;
         target.hasCommand = true;
         target.command.listener = (Screen2)Display2.getScreen();
      }

   }

   public final void copyFrom(DomNode other) {
      this.renderer = other.renderer;
      this.spacing = other.spacing;
      this.alignFlags = other.alignFlags;
      this.lang = other.lang;
      this.command = other.command;
      this.listener = other.listener;
   }

   public final int pending() {
      return this.pending;
   }

   public final int getOffset() {
      return this.offset;
   }

   public final void setOffset(int offset) {
      this.offset = offset;
   }

   public final int getLastShift() {
      return this.lastShift;
   }

   public final void setLastShift(int shift) {
      this.lastShift = shift;
   }
}
