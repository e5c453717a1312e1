/*
 * Draws and measures text either with a MIDP system font or, when font is null, with a bitmap
 * charset cut from one image. When emoticons are enabled, it replaces emoticon codes in the text
 * with cells of emoticonSheet. drawText and textWidth both split the text at an emoticon code and
 * recurse on the parts, so the widths used for alignment match what is drawn. wrapText builds its
 * lines from textWidth.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
    /**
     * Index i is the column of that emoticon in emoticonSheet, each cell emoticonSize square.
     * Codes are tried in array order, not by their position in the text.
     */
    public static String[] EMOTICON_CODES = {":D", ":P", ":)", ":@", "(c)", "/--", "(w)", "(b)", ":(", "(d)", "(s)", "8|", "(y)", "(n)", ":*", "U-", "(l)", ":S", "(?)", ":zZ", "(B)", "(h)", "(u)", "@^", "@-"};
    public static int emoticonSize;
    public static Image emoticonSheet;
    private static String[] emoticonNames = null;
    private static Image[] emoticonImages = null;

    private boolean sequential;
    public static boolean emoticonsEnabled = true;

    public Font font;
    public String charset;
    public byte[] charWidths;
    public int charSpacing;
    public int charHeight;
    private Image charImage;

    public static TextRenderer createFont(int face, int style, int size) {
        return new TextRenderer(face, style, size);
    }

    /**
     * Builds a system-font renderer; because font is set, the bitmap paths are never taken.
     */
    private TextRenderer(int face, int style, int size) {
        sequential = true;
        font = Font.getFont(face, style, size);
    }

    /** Creates a new TextRenderer with the given charset. */
    public TextRenderer(String charset, byte[] charWidths, int charHeight, Image charImage, int charSpacing) {
        sequential = true;
        // no bitmap charset (Fonts uses the system fonts): draw with the system font
        if (charset == null)
            font = Fonts.font.font;
        this.charset = charset;
        this.charWidths = charWidths;
        this.charHeight = charHeight;
        this.charSpacing = charSpacing;
        this.charImage = charImage;
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        int x0;
        int length;

        scan:
        while (true) {
            // x0 is the left edge used for bitmap drawing: a right anchor (8) subtracts the full
            // width, and a horizontal centre (1) subtracts half of it.
            x0 = x;
            length = text.length();

            if ((anchor & 8) > 0) {
                x0 = x - textWidth(text);
            } else if ((anchor & 1) > 0) {
                x0 = x - (textWidth(text) >> 1);
            }

            // VCENTER (2) is cleared because MIDP drawString does not accept it as a text anchor.
            if ((anchor & 2) > 0) {
                anchor ^= 2;
            }

            if (!emoticonsEnabled || (emoticonSheet == null)) {
                break;
            }

            for (int i = 0; i < EMOTICON_CODES.length; i++) {
                String code = EMOTICON_CODES[i];
                int icon;

                // The part before the code is drawn top-left at x0, and the emoticon is centred
                // vertically on the line's midpoint. The loop then restarts on the rest of the
                // text, just after the emoticon, with a top-left anchor.
                if ((icon = text.indexOf(code)) >= 0) {
                    String textBefore = text.substring(0, icon);
                    String textAfter = text.substring(icon + code.length(), text.length());

                    drawText(g, textBefore, x0, y, 20);
                    int width = textWidth(textBefore);
                    g.drawRegion(emoticonSheet, i * emoticonSize, 0, emoticonSize, emoticonSize, 0, x0 + width, y + (lineHeight() >> 1), 6);
                    // Continue with the text after the emoticon
                    x = emoticonSize + x0 + width;
                    anchor = 20;
                    text = textAfter;
                    continue scan;
                }
            }

            break;
        }

        if (font == null) {
            // Characters missing from charset use glyph 0. Example: widths 5 and 6 with spacing 1
            // put the second glyph at x0 + 6, and no spacing follows the last one.
            for (int i = 0; i < length; i++) {
                int index;

                if (((index = charset.indexOf(text.charAt(i))) == -1)) {
                    index = 0;
                }

                if (index >= 0) {
                    if (sequential) {
                        // Glyph i is cut from the image at x 0 and y i * charHeight, charWidths[i]
                        // wide.
                        g.drawRegion(charImage, 0, index * charHeight, charWidths[index], charHeight, 0, x0, y, 20);
                    } else {
                        g.drawRegion(charImage, ((int[]) null)[index], 0, charWidths[index], charHeight, 0, x0, y, 20);
                    }
                }

                x0 += charWidths[index] + (i < length - 1 ? charSpacing : 0);
            }

            return;
        }

        // The system font draws at x with the caller's anchor, or top-left after an emoticon.
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
        // The colour is set only for a system font; bitmap glyphs keep the image's own colours.
        if( font == null ) {
            drawText(g, text, x, y, anchor);
        } else {
            g.setColor(color);
            drawText(g, text, x, y, anchor);
        }
    }

    public final int textWidth(String s) {
        // The first code, in array order, found in s splits it: the width is width(before) +
        // emoticonSize + width(after), each part measured recursively.
        if (emoticonsEnabled && (emoticonSheet != null) && (EMOTICON_CODES != null)) {
            for (int i = 0; i < EMOTICON_CODES.length; i++) {
                String code = EMOTICON_CODES[i];
                int pos;

                if ((pos = s.indexOf(code)) >= 0) {
                    String textBefore = s.substring(0, pos);
                    String textAfter = s.substring(pos + code.length(), s.length());

                    int width = 0;
                    width += textWidth(textBefore);
                    width += emoticonSize;
                    width += textWidth(textAfter);
                    return width;
                }
            }
        }

        // Bitmap width adds charSpacing between characters but not after the last, matching
        // drawText; for example, widths 5 and 6 with spacing 1 give 12.
        if (font == null) {
            int width = 0;
            int length = s.length();

            for (int i = 0; i < length; i++) {
                int cw;

                if (((cw = charset.indexOf(s.charAt(i))) == -1)) {
                    cw = 0;
                }

                width += charWidths[cw] + (i < length - 1 ? charSpacing : 0);
            }

            return width;
        }

        return font.stringWidth(s);
    }

    /** Wraps and trims the given text to fit in the given width. */
    public final String[] wrapText(String text, int screenWidth) {
        // Example with every character 10 wide, no emoticons and width 30: for "ab cd" the scan
        // fits "ab " and overflows at "ab c", so it breaks at the space (index 2) and yields "ab".
        // Then " cd" fits to the end and trims to "cd".
        Vector lines = new Vector();
        int i = 0;
        int length = text.length();
        int lastIndex = 0;

        while (i < length) {
            int lineEnd = i;
            int lastBreak = -1;

            while (lineEnd < length) {
                int wrapWidth = textWidth(text.substring(i, lineEnd + 1));
                if (wrapWidth <= screenWidth) {
                    // Spaces are remembered as break points; a newline ends the line at once.
                    if (text.charAt(lineEnd) == ' ') {
                        lastBreak = lineEnd;
                    } else if (text.charAt(lineEnd) == '\n') {
                        lastBreak = lineEnd;
                        break;
                    }
                    lineEnd++;
                } else {
                    // With no space seen, the line breaks just before the character that
                    // overflowed.
                    if (lastBreak == -1) {
                        lastBreak = lineEnd;
                    }
                    // A single character wider than the limit takes a line of its own.
                    if (lineEnd == i) {
                        lineEnd++;
                    }
                    break;
                }
            }

            // The break falls at the last space when that space lies after the line start and text
            // remains; at the end of the text, or with no usable break, it falls where scanning
            // stopped.
            if (lineEnd == length || lastBreak <= i) {
                i = lineEnd;
            } else {
                i = lastBreak;
            }

            // Each line is trimmed, so the space at a break point is dropped. A newline at the
            // line start yields an empty line and is then skipped below.
            lines.addElement(text.substring(lastIndex, i).trim());
            if (i >= 0 && i < length && text.charAt(i) == '\n') {
                i++;
            }
            lastIndex = i;
        }

        String[] wrappedText = new String[lines.size()];
        lines.copyInto(wrappedText);
        return wrappedText;
    }

    public final int lineHeight() {
        if (font == null) {
            return charHeight;
        }

        return font.getHeight();
    }

    public static TextRenderer getDefault() {
        return Fonts.font;
    }

    public final int charWidth(char c) {
        if (font == null) {
            // Bitmap mode: a character missing from the charset takes glyph 0's width, as in
            // textWidth.
            return charWidths[Math.max(0, charset.indexOf(c))];
        }

        return font.charWidth(c);
    }

    public final int stringWidth(String s) {
        return textWidth(s);
    }

    public final int getFace() {
        // Requires a system font; in bitmap mode font is null.
        return font.getFace();
    }

    public final int getStyle() {
        return font.getStyle();
    }

    public final int getSize() {
        return font.getSize();
    }

    public final void drawString(Graphics g, String s, int x, int y, int anchor) {
        drawText(g, s, x, y, anchor);
    }
}
