/*
 * Holds a table of named style properties (colors as Integer values, fonts as TextRenderer
 * objects) that the constructor fills with defaults, plus static helpers that turn style strings
 * into colors, alignments, sizes and fonts. A Cache must be constructed before parseColor can
 * resolve color names, because the constructor is what fills the shared static colorNames table.
 * applyStyle splits a declaration list and routes color values through parseColor, while
 * font-weight and font-size values produce a new TextRenderer built from the node's current one.
 * getFont and getColor read the per-instance table and fall back to a default when an alias is
 * missing.
 */
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains information about styles, including colors
 * and fonts, as well as functions for parsing and constructing objects
 * from their string representations.
 */
public final class Cache {
  // Filled in by the constructor.
  public static Hashtable colorNames = new Hashtable();

  public static Hashtable entries;

  /**
   * Maps aliases to either an Integer or a TextRenderer; the value type depends on the key, so
   * callers must pick getFont or getColor to match it.
   */
  private Hashtable styleProperties;
	
  /**
   * Each construction re-puts the same entries into the shared static colorNames table, so later
   * instances overwrite rather than duplicate them; the name entries come first because the
   * styleProperties defaults are read from them.
   */
  public Cache() {
    colorNames.put("black", new Integer(0x000000));
	  colorNames.put("green", new Integer(0x008000));
	  colorNames.put("silver", new Integer(0xc0c0c0));
	  colorNames.put("lime", new Integer(0x00ff00));
	  colorNames.put("gray", new Integer(0x808080));
	  colorNames.put("olive", new Integer(0x808000));
    colorNames.put("white", new Integer(0xffffff));
	  colorNames.put("yellow", new Integer(0xffff00));
	  colorNames.put("maroon", new Integer(0x800000));
	  colorNames.put("navy", new Integer(0x000080));
	  colorNames.put("red", new Integer(0xff0000));
	  colorNames.put("blue", new Integer(0x0000ff));
	  colorNames.put("purple", new Integer(0x800080));
	  colorNames.put("teal", new Integer(0x008080));
	  colorNames.put("fuchsia", new Integer(0xff00ff));
	  colorNames.put("aqua", new Integer(0x00ffff));
	  // Only the top byte is set here, which is also the value parseColor returns when it cannot
	  // parse its input.
	  colorNames.put("transparent", new Integer(0xff000000));
    styleProperties = new Hashtable();
    styleProperties.put("bg.color", colorNames.get("white"));
    styleProperties.put("bg.alt1.color", new Integer(0x99d0ff));
    styleProperties.put("bg.alt2.color", new Integer(0x99d0ff));
    styleProperties.put("fg.color", colorNames.get("black"));
    styleProperties.put("fg.alt1.color", colorNames.get("black"));
    styleProperties.put("fg.alt2.color", colorNames.get("black"));
    // Font entries hold TextRenderer objects and must be read with getFont; getColor casts to
    // Integer and would throw ClassCastException on them.
    styleProperties.put("font", parseFont("system,plain,medium"));
    styleProperties.put("font.disabled.color", new Integer(0x666666));
    styleProperties.put("label.font", parseFont("system,bold,medium"));
    // Alignments are stored boxed as Integer, so they are read back with getColor, not getFont.
    styleProperties.put("label.align", new Integer(parseAlign("left")));
    styleProperties.put("label.valign", new Integer(parseVAlign("top")));
    styleProperties.put("link.fg.color", new Integer(0x0000ff));
    styleProperties.put("link.bg.color", new Integer(0xffffff));
    styleProperties.put("link.active.fg.color", new Integer(0xffffff));
    styleProperties.put("link.active.bg.color", colorNames.get("gray"));
    styleProperties.put("link.font", parseFont("system,underlined,medium"));
    styleProperties.put("border.color", new Integer(0xbbbbbb));
    styleProperties.put("xhtml.bg.color", new Integer(0xe9eff5));
    styleProperties.put("xhtml.fg.color", colorNames.get("black"));
    styleProperties.put("xhtml.font", parseFont("system,plain,normal"));
  }
  /**
   * Create the TextRenderer font object as described by string s
   * ("family,style,size").
   * Acceptable families: system | monospace | proportional
   */ 
  private static TextRenderer parseFont(String s) {
    // Each part is trimmed and then matched case-sensitively, and a missing or unrecognised part
    // leaves its value at 0, so "monospace" alone gives family 32 with style and size 0, and
    // "Bold" falls back to style 0.
    Vector v = TextUtils.splitString(s, ",");
    int family = 0;
    String part;
    if (v.size() > 0) {
      part = (String) v.elementAt(0);
      part = part.trim();
      if (part.equals("system"))
        family = 0;
      else if (part.equals("monospace"))
        family = 32;
      else if (part.equals("proportional"))
        family = 64;
    }
    int style = 0;
    if (v.size() >= 2) {
      part = (String) v.elementAt(1);
      part = part.trim();
      if (part.equals("plain"))
        style = 0;
      else if (part.equals("bold"))
        style = 1;
      else if (part.equals("italic"))
        style = 2;
      else if (part.equals("underlined"))
        style = 4;
    }
    // These size codes 0, 8 and 16 are the same ones applyStyle passes for medium, small and
    // large.
    int size = 0;
    if (v.size() >= 3) {
      part = (String) v.elementAt(2);
      part = part.trim();
      if (part.equals("medium"))
        size = 0;
      else if (part.equals("small"))
        size = 8;
      else if (part.equals("large"))
        size = 16;
    }
    return TextRenderer.createFont(family, style, size);
  }

  /**
   * Return the font associated with an alias. If the alias is not known 
   * the system default font is returned.
   */ 
  public final TextRenderer getFont(String alias) {
    // A key holding an Integer, such as a color alias, makes this cast throw ClassCastException;
    // only a missing key reaches the default.
    TextRenderer f = (TextRenderer) styleProperties.get(alias);
    if (f != null)
      return f;
    return TextRenderer.getDefault();
  }

  /**
   * Return the Integer value of the property. If the property is 
   * not known 0 is returned.
   */
  public final int getColor(String alias) {
    // Because a missing alias returns 0, black cannot be told apart from an unknown key by the
    // return value alone.
    Integer i = (Integer) styleProperties.get(alias);
    if (i == null)
      return 0;
    return i.intValue();  
  }
  
  /**
   * Apply a style string to a DomNode.
   */ 
  public static void applyStyle(DomNode n, String s) {
    // Each semicolon-separated declaration is split at the colon into key and value; keys are
    // compared exactly after trimming, so they are case-sensitive and unknown ones are skipped.
    // Example: "color: #f00; font-size: large" sets textColor to 0xff0000 and swaps the renderer
    // for one of size 16.
    Vector v = TextUtils.splitString(s, ";");
    String part, key;
    int i;
    for (i=0; i<v.size(); i++) {
      part = ((String) v.elementAt(i)).trim();
      TextUtils u = new TextUtils(part);
      key = u.nextSegment(':').trim();
      if ("color".equals(key)) {
        n.textColor = parseColor(u);
      } else if ("background-color".equals(key)) {
        n.bgColor = parseColor(u);
      } else if ("background".equals(key)) {
        n.bgColor = parseColor(u);
      } else if ("border".equals(key)) {
        // Only the exact word "1" sets decoration; any other border value leaves it unchanged.
        String value = u.nextWord();
        if ("1".equals(value))
          n.decoration = 1;
      } else if ("font-weight".equals(key)) {
        String value = u.nextSegment(';');
        if (value != null) {
          // Matching by prefix after lowercasing means a value such as "bolder" also counts as
          // bold.
          value = value.toLowerCase().trim();
          // n.renderer must be non-null here; its face and size are kept.
          TextRenderer r = n.renderer;
          if (value.startsWith("bold")) {
            // OR-ing in or clearing bit 1 changes only the bit parseFont maps "bold" to, so italic
            // or underlined bits already set survive.
            n.renderer = TextRenderer.createFont(r.getFace(),
                                             r.getStyle()|1,
                                             r.getSize());
          } else if (value.startsWith("normal")) {
            n.renderer = TextRenderer.createFont(r.getFace(),
                                             r.getStyle()&~1,
                                             r.getSize());
          }
        }
      } else if ("font-size".equals(key)) {
        String value = u.nextSegment(';'); 
        if (value != null) {
          value = value.toLowerCase().trim();
          TextRenderer r = n.renderer;
          // A value starting with none of the three words keeps the current renderer unchanged.
          if (value.startsWith("large")) {
            n.renderer = TextRenderer.createFont(r.getFace(),
                                             r.getStyle(),
                                             16);
          } else if (value.startsWith("small")) {
            n.renderer = TextRenderer.createFont(r.getFace(),
                                             r.getStyle(),
                                             8);
          } else if (value.startsWith("medium")) {
            n.renderer = TextRenderer.createFont(r.getFace(),
                                             r.getStyle(),
                                             0);
          }
        }
      }
    }
  }

  public static int parseAlign(String value) {
    // value must be non-null; anything other than "right", "middle" or "center", including "left", gives 4.
    value = value.toLowerCase();
    if (value.equals("right"))
      return 8;
    else if (value.equals("middle") || value.equals("center"))
      return 1;
    return 4;
  }
  
  /**
   * Any value other than "middle" or "bottom", including "top", gives 16; like parseAlign it needs
   * a non-null value.
   */
  public static int parseVAlign(String value) {
    value = value.toLowerCase();
    if (value.equals("middle"))
      return 2;
    else if (value.equals("bottom"))
      return 32;
    return 16;
  }
  
  /**
   * Parse a color value from a style: '#rgb', '#rrggbb', 'rgb(r,g,b)' or a color name;
   * otherwise 0xff000000 is returned.
   */ 
  static int parseColor(TextUtils u) {
    // Starting from 0xff000000 means any exception caught below, such as charAt(0) on an empty
    // value, returns the same value colorNames holds for "transparent".
    int ret = 0xff000000;
    u.skipWhitespace();
    try {
      String value = u.nextSegment(';').trim().toLowerCase();
      char ch0 = value.charAt(0);
      if (ch0 == '#') {
        value = value.substring(1);
        // Example: "#1a3" becomes "11aa33" and parses to 0x11aa33; values of any other length are
        // parsed as given.
        if (value.length() == 3) {
          // expand short form to long form
          char ch1 = value.charAt(0);
          char ch2 = value.charAt(1);
          char ch3 = value.charAt(2);
          char[] chars = new char[6];
          chars[0] = chars[1] = ch1;
          chars[2] = chars[3] = ch2;
          chars[4] = chars[5] = ch3;
          value = new String(chars);
        }
        ret = Integer.parseInt(value, 16);
      } else if (value.startsWith("rgb")) {
        int start = value.indexOf('(');
        // Drops everything up to the opening parenthesis and the final character, leaving only the
        // comma-separated components.
        value = value.substring(start+1, value.length()-1);    
        u = new TextUtils(value);
        ret = 0;
        while ((value = u.nextSegment(',')) != null) {
          value = value.trim();
          int colorComponent;
          if (value.length() == 0) {
            colorComponent = 0;
          } else if (value.endsWith("%")) {
            colorComponent = Integer.parseInt(value.substring(0, value.length()-1));
            // Percentages scale to 0–255 with integer division, so 50% gives 255*50/100 = 127.
            colorComponent = 255*colorComponent/100;
          } else {
            colorComponent = Integer.parseInt(value);
          }
          if (colorComponent < 0)
            colorComponent = 0;
          else if (colorComponent > 255)
            colorComponent = 255;
          // Components are shifted in from the right, so rgb(255, 50%, 0) builds 0xff, then
          // 0xff7f, then 0xff7f00.
          ret = (ret << 8) | colorComponent;
        }
      } else {
        Integer i = (Integer) colorNames.get(value);
        if (i != null)
          ret = i.intValue();
      } 
    } catch (Exception ex) {
    }
    return ret;
  }
  
  /**
   * Returns a percentage of max or a plain or px-suffixed integer, and -1 when size is null or
   * fails to parse. Example: "50%" with max 200 gives 200*50/100 = 100.
   */
  public static int parseSize(String size, int max) {
    int ret = -1;
    if (size != null) {
      try {
        size = size.trim().toLowerCase();
        if (size.endsWith("%")) {
          ret = Integer.parseInt(size.substring(0, size.length()-1));
          ret = max*ret/100;
        } else {
          // Everything from "px" onward is dropped, so "12px 3" also gives 12.
          int i = size.indexOf("px");
          if (i != -1)
            size = size.substring(0, i);
          ret = Integer.parseInt(size);
        }
      } catch (Exception ex) {
      }
    }
    return ret;
  }
}
