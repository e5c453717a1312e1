/*
 * Draws a popup box whose layout is picked by a mode byte that each constructor sets. The modes
 * are an info box with one command, a titled list of options, a status panel of gold and player
 * items, or a list of player results. The constructors size and place the box, and paintScreen and
 * paintContent branch on the mode every frame. Status data and bounds arrive through setResults,
 * which must run before the panel is painted. invoke closes the popup on command id -1.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupScreen extends Screen implements Callback {

  // Constants (mode)
  private final static byte INFO_MODE = 0;
  private final static byte OPTIONS_MODE = 1;
  private final static byte FOOTPRINT = 2;
  private final static byte STATUS_MODE = 3;
  private final static byte RESULTS_MODE = 4;

  // Attributes
  private int spacing;
  private byte mode;
  private PlayerInfo[] items = null;
  private int count = 0, max = 0;
  private long gold = 0L;
  private Vector entries;

  private String title = null;
  private String[] options;
  public String text;
  private int padding = 2;

  // Mode == RESULTS_MODE
  public PopupScreen(Vector entries) {
    // Each entry takes 40 plus twice the side margin, and the box is centred in the space above
    // the bar; e.g. margin 4 and 2 entries give height 96, so with screen height 320 and bar 20, y
    // = (320-20-96)/2 = 102.
    super(Metrics.sideMargin,
          (AppCanvas.height -
           Metrics.barHeight -
           (40 + (Metrics.sideMargin << 1)) * entries.size()) / 2,
          AppCanvas.width - (Metrics.sideMargin << 1),
          (40 + (Metrics.sideMargin << 1)) * entries.size());
    Fonts.font.lineHeight();
    // Starts the box one full height above the top edge, so it begins off-screen.
    y = -height;
    mode = RESULTS_MODE;
    rightCommand = UiCommand.OK;
    this.entries = entries;
  }

  // Mode == 0
  public PopupScreen() {
    Fonts.font.lineHeight();
    mode = INFO_MODE;

    InfoListener l = new InfoListener(this);
    leftCommand = new UiCommand(LocaleStrings.getString(7), l);

    // Room for 40 pixels plus six bar heights, with padding above and below.
    height = 40 + 6 * Metrics.barHeight + 2 * padding;
    width = AppCanvas.width - 2 * padding;

    // With width reduced by twice the padding, setting x to the padding leaves equal gaps on both
    // sides.
    targetX = x = padding;
    // Centres the box vertically in the screen height less two bar heights.
    targetY = (AppCanvas.height -
           (Metrics.barHeight << 1)) / 2 - height / 2;

    y = -height;
  }

  // Mode == 1
  public PopupScreen(String title,
                     String[] options) {
    Fonts.font.lineHeight();
    this.title = title;
    this.options = options;
    mode = OPTIONS_MODE;
    // Counts the title line, one small line plus padding per option, and 6 plus twice the padding;
    // e.g. line heights 16 and 12, 3 options, padding 2 give 6+4+16+36+6 = 68.
    int popupHeight = 6 + (padding << 1) +
                      Fonts.font.lineHeight() +
                      Fonts.smallFont.lineHeight() * options.length +
                      (options.length * padding);
    setBounds(10, (AppCanvas.height - popupHeight) >> 1,
              AppCanvas.width - (10 << 1), popupHeight);
    rightCommand = UiCommand.OK;
  }

  // Mode == STATUS_MODE
  public PopupScreen(byte mode) {
    Fonts.font.lineHeight();
    this.mode = STATUS_MODE;
  }

  /**
   * The status constructor sets no bounds, so this method supplies the size and place of that
   * panel.
   */
  public final void setResults(int gold,
                               byte count,
                               byte max,
                               PlayerInfo[] items) {
    this.gold = gold;
    this.count = count;
    this.max = max;
    this.items = items;
    // Screens at least 240 wide lose 20 pixels, others 6, and the x of 10 or 3 below splits that
    // loss evenly between the sides.
    width = AppCanvas.width - (AppCanvas.width >= 240 ? 20 : 6);
    spacing = 2;
    padding = margin = 3;
    // The height is taken from count, not from the length of items.
    int itemsHeight = count *
                      (Fonts.smallFont.lineHeight() + spacing);
    // + binds tighter than <<, so this is (padding+margin)*2; with both at 3 it adds 12 to the
    // line height.
    int height = Fonts.font.lineHeight() + (padding + margin << 1);
    height += itemsHeight;
    // Places the bottom of the box 3 pixels above the bar.
    setBounds(AppCanvas.width >= 240 ? 10 : 3,
              AppCanvas.height - Metrics.barHeight - 3 - height, width, height);
    // Id -1 is routed back through invoke to onClose.
    rightCommand = new UiCommand(-1, LocaleStrings.getString(50), this);
  }

  // *****************
  // PAINT

  public final void paintScreen() {
    super.paintScreen();
    if (mode == OPTIONS_MODE) {
      // Draw title separator
      GraphicsUtil.drawSeparator(5,
                                  Fonts.font.lineHeight() + (padding << 1)
                                  + 2, width - (5 << 1), true);

    }
  }

  public final void paintContent() {
    super.paintContent();
    switch (mode) {
    case INFO_MODE:
      break;

    case OPTIONS_MODE:

      Fonts.font.drawText(AppCanvas.graphics, title, width >> 1, padding,
                                  Graphics.HCENTER | Graphics.TOP,
                                  0xFFFFFF);

      for (int i = 0; i < options.length; i++) {
        // Option i starts below the title and padding, and each earlier row takes one small line
        // plus padding.
        Fonts.smallFont.drawText(AppCanvas.graphics, " - " + options[i], 5,
                                   Fonts.font.lineHeight() +
                                   (padding << 1) +
                                   (i * (Fonts.smallFont.lineHeight() + padding)),
                                   Graphics.LEFT | Graphics.TOP,
                                   0xFFFFFF);
      }
      break;

    case FOOTPRINT:

      break;

    case STATUS_MODE:

      drawStatus();
      break;

    case RESULTS_MODE:
      drawEntries();
      break;

    } // End switch
  }

  private void drawEntries() {
    // h is the running y offset, and each entry uses three font lines plus 3 pixels.
    int h = 0;
    for (int i = 0; i < entries.size(); i++) {
      PlayerRecord pr = (PlayerRecord) entries.elementAt(i);
      Image image = Resources.getImage(pr.id, pr.wins);
      if (image != null) {
        AppCanvas.graphics.drawImage(image, padding + 3, h + 3, 0);
      }

      String s = pr.name;
      // Only kinds 0, -1 and 1 add a suffix; any other kind shows the bare name.
      if (pr.kind == 0) {
        s = s + LocaleStrings.getString(93);
      }
      else
        if (pr.kind == -1) {
          s = s + LocaleStrings.getString(194);
        }
        else
          if (pr.kind == 1) {
            s = s + LocaleStrings.getString(397);
          }

      Fonts.font.drawText(AppCanvas.graphics, s,
                                  40 + padding,
                                  h,
                                  Graphics.LEFT | Graphics.TOP);
      String levelLine = LocaleStrings.getString(196) + ":";
      String moneyLine = LocaleStrings.getString(200);
      // A score of 0 shows text 56 instead of a level.
      if (pr.score == 0) {
        levelLine = levelLine + LocaleStrings.getString(56);
      }
      else {
        if (pr.level >= 0) {
          // A "+" goes only before non-negative levels, since negative numbers print their own
          // minus sign.
          levelLine = levelLine + "+" + pr.level;
        }
        else {
          levelLine = levelLine + pr.level;
        }
      }
      if (pr.rank == 0) {
        moneyLine = moneyLine + LocaleStrings.getString(56);
      }
      else {
        // The percent sign is added to the level line only when rank is non-zero.
        levelLine = levelLine + "%";
        if (pr.rank > 0) {
          moneyLine = moneyLine + "+" + TimeFormat.formatGrouped(pr.rank);
        }
        else {
          moneyLine = moneyLine + TimeFormat.formatGrouped(pr.rank);
        }
      }
      h += Fonts.font.lineHeight();
      Resources.getLabelFont().drawString(AppCanvas.graphics, moneyLine,
                                          40 + padding,
                                          h,
                                          Graphics.LEFT | Graphics.TOP);
      h += Fonts.font.lineHeight();
      Fonts.font.drawText(AppCanvas.graphics, levelLine,
                                  40 + padding,
                                  h,
                                  Graphics.LEFT | Graphics.TOP);
      h += Fonts.font.lineHeight();
      // Separators go only between entries, never after the last one.
      if (i < entries.size() - 1) {
        AppCanvas.graphics.setColor(Metrics.separatorColor);
        AppCanvas.graphics.drawLine(2, h + 3, width - 4, h + 3);
      }
      h = h + 3;
    }
  }

  private void drawStatus() {
    Resources.getLabelFont().drawString(AppCanvas.graphics,
                                        LocaleStrings.getString(60) + " " +
                                        gold,
                                        0, 0, Graphics.LEFT | Graphics.TOP);
    // Right-aligned at the inner width, which is the width less twice the padding plus margin.
    Resources.titleFont.drawText(AppCanvas.graphics,
                                   LocaleStrings.getString(519) + ": " + count + "/" +
                                   max,
                                   width - ( (padding + margin) << 1), 0,
                                   Graphics.RIGHT | Graphics.TOP);
    // Item rows start one title line plus the spacing below the header.
    int h = Resources.titleFont.lineHeight() + spacing;
    if (items != null) {
      for (int i = 0; i < items.length; i++) {
        Fonts.smallFont.drawText(AppCanvas.graphics, items[i].name, 0, h,
                                   Graphics.LEFT | Graphics.TOP);
        // The level column is right-aligned at the horizontal centre.
        Fonts.smallFont.drawText(AppCanvas.graphics, "Lv: " + items[i].levelInfo.base,
                                     width >> 1, h,
                                   Graphics.RIGHT | Graphics.TOP);
        Fonts.smallFont.drawText(AppCanvas.graphics, items[i].moneyText,
                                   width - ( (padding + margin) << 1), h,
                                   Graphics.RIGHT | Graphics.TOP);
        h += Fonts.smallFont.lineHeight() + spacing;
      }
    }
  }

  public final void invoke(Object source) {
    // The source must be an Object[] holding a UiCommand at index 0, or the casts throw
    // ClassCastException.
    UiCommand command = (UiCommand) ( (Object[]) source)[0];
    switch (command.id) {

    // This is the close command built in setResults.
    case -1:
      onClose();
      break;

    }
  }
}
