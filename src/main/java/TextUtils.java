/*
 * Parsing and formatting helpers for text. An instance is a cursor over one string: nextSegment,
 * skipWhitespace, peekChar and nextWord all move the same position, so calls on one instance
 * continue from where the last one stopped. The static methods decode character references,
 * percent-encode UTF-8 bytes, split on delimiter characters and wrap words to pixel widths.
 * wrapText uses splitString for its words and a TextRenderer for measuring.
 */
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TextUtils {
	
	private String text;
	private int position = 0;
	
	public TextUtils(String input) {
		text = input;
		position = 0;
	}
	
	/**
	 * Returns the text up to the next delimiter and skips the whole run of delimiters after it. An
	 * empty segment gives null, so ",a" yields null and then "a", and "a,,b" yields "a", "b", then
	 * null.
	 */
	public final String nextSegment(char delimiter) {
		StringBuffer result = new StringBuffer();
		char c;
		int len = text.length();
		while (position < len) {
			c = text.charAt(position);
			if (c == delimiter) {
				do {
					position++;
				} while (position < len && text.charAt(position) == delimiter);
				break;
			}
			result.append(c);
			position++;
		}
		if (result.length() == 0) {
			return null;
		}
		return result.toString();
	}
	
	public final void skipWhitespace() {
		char c;
		while (position < text.length()) {
			c = text.charAt(position);
			if (c != ' ' && c != '\t' && c != '\n') {
				return;
			}
			position++;
		}
	}
	
	/**
	 * Returns '\0' at the end. A real NUL in the text therefore also reads as the end in nextWord.
	 */
	public final char peekChar() {
		return position < text.length() ? text.charAt(position) : '\0';
	}
	
	/**
	 * Only space, tab and newline separate words; '\r' stays part of a word.
	 */
	public final String nextWord() {
		skipWhitespace();
		char c = peekChar();
		if (c == '\0') {
			return null;
		}
		int start = position;
		position++;
		while (position < text.length()) {
			c = text.charAt(position);
			if (c == ' ' || c == '\t' || c == '\n') {
				break;
			}
			position++;
		}
		return text.substring(start, position);
	}
	
	/**
	 * Leading whitespace is dropped, and without preserveSpaces every space, even one inside a
	 * name, becomes '+'. Names between '&' and ';' are looked up in HtmlEntities.table, and "#"
	 * names are read as decimal, so "&#65;" becomes char 65. A second '&' before ';' flushes the
	 * first as literal text, and an unclosed name at the end is kept without ';'.
	 */
	public static String decodeEntities(String input, boolean preserveSpaces) {
		String trimmed = trimLeading(input);
		StringBuffer result = new StringBuffer(trimmed.length());
		StringBuffer entity = null;
		for (int i = 0; i < trimmed.length(); i++) {
			char c = trimmed.charAt(i);
			if (!preserveSpaces && c == ' ') {
				c = '+';
			}
			if (c == '&') {
				if (entity != null) {
					result.append("&" + entity.toString());
				}
				entity = new StringBuffer();
				continue;
			}
			if (c == ';' && entity != null) {
				String name = entity.toString();
				String replacement;
				if ((replacement = (String) HtmlEntities.table.get(name)) != null) {
					result.append(replacement);
				} else if (name.startsWith("#")) {
					try {
						result.append((char)Integer.parseInt(name.substring(1)));
					} catch (NumberFormatException e) {
						// kept as read, like an unknown name
						result.append("&" + name + ";");
					}
				} else {
					result.append("&" + name + ";");
				}
				entity = null;
			} else if (entity != null) {
				entity.append(c);
			} else {
				result.append(c);
			}
		}
		if (entity != null) {
			result.append("&" + entity.toString());
		}
		return result.toString();
	}
	
	/**
	 * Returns an empty string when the input is all whitespace.
	 */
	public static String trimLeading(String input) {
		int i;
		char c;
		for (i = 0; i < input.length(); i++) {
			c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\n') {
				break;
			}
		}
		return input.substring(i);
	}
	
	/**
	 * Letters, digits and ". - * _" pass through, and every other byte becomes '%' plus two
	 * lowercase hex digits. Bytes are signed, so 0xff & b turns -61 into 0xc3, giving "%c3". If
	 * UTF-8 is unsupported, the default charset is used instead.
	 */
	public static String urlEncode(String input) {
		StringBuffer out = new StringBuffer();
		byte[] bytes;
		try {
			bytes = input.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = input.getBytes();
		}
		
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if ((b >= 48 && b <= 57) || (b >= 65 && b <= 90) ||
				(b >= 97 && b <= 122) || b == 46 || b == 45 ||
				b == 42 || b == 95) {
				out.append((char)b);
			} else {
				// two hex digits: byte 0x0A becomes "%0a"
				out.append((0xff & b) < 16 ? "%0" : "%").append(Integer.toHexString(0xff & b));
			}
		}
		return out.toString();
	}
	
	/**
	 * The first line may be up to firstLineMaxWidth and every later line up to restLineMaxWidth. A
	 * word fits only if the sum is strictly below the limit. Each word carries a trailing space,
	 * and only the last line loses it.
	 */
	public static Vector wrapText(String text, TextRenderer renderer, int firstLineMaxWidth, int restLineMaxWidth) {
		Vector lines = new Vector();
		if (restLineMaxWidth < renderer.charWidth('W') || text == null || text.length() == 0) {
			return lines;
		}
		
		Vector words = splitString(text, " \n\t\r");
		StringBuffer currentLine = new StringBuffer();
		int maxWidth = firstLineMaxWidth;
		int currentWidth = 0;
		int spaceWidth = renderer.stringWidth(" ");
		
		for (int i = 0; i < words.size(); i++) {
			String word = (String)words.elementAt(i);
			int wordWidth = renderer.stringWidth(word);
			
			if (currentWidth + wordWidth < maxWidth) {
				currentLine.append(word).append(" ");
				currentWidth += wordWidth + spaceWidth;
			} else {
				if (currentLine.length() > 0) {
					lines.addElement(currentLine.toString());
					currentLine.delete(0, currentLine.length());
					maxWidth = restLineMaxWidth;
				}
				if (wordWidth <= maxWidth) {
					currentLine.append(word).append(" ");
					currentWidth = wordWidth + spaceWidth;
				} else if (maxWidth >= restLineMaxWidth) {
					// the word is wider than a full line: break it character by character
					int width = 0;
					StringBuffer partial = new StringBuffer();
					for (int j = 0; j < word.length(); j++) {
						char c = word.charAt(j);
						int charWidth = renderer.charWidth(c);
						width += charWidth;
						if (width < maxWidth) {
							partial.append(c);
						} else {
							width = charWidth;
							lines.addElement(partial.toString());
							// the pieces after the first line get the rest width
							maxWidth = restLineMaxWidth;
							partial.delete(0, partial.length());
							partial.append(c);
						}
					}
					String result = partial.toString();
					currentLine.append(result).append(" ");
					currentWidth = renderer.stringWidth(result) + spaceWidth;
				} else {
					lines.addElement("");
					maxWidth = restLineMaxWidth;
					currentWidth = 0;
					i--;
				}
			}
		}
		if (currentLine.length() > 0) {
			lines.addElement(currentLine.toString());
		}
		if (lines.size() > 0) {
			int last = lines.size() - 1;
			String lastLine = (String)lines.elementAt(last);
			lines.setElementAt(lastLine.substring(0, lastLine.length() - 1), last);
		}
		
		return lines;
	}
	
	/**
	 * Runs of delimiters count as one split and are not part of any token, so " ab" gives ["ab"].
	 * If the input ends in a delimiter, the last token gets a space appended, so "ab cd " gives
	 * ["ab", "cd "].
	 */
	public static Vector splitString(String input, String delimiters) {
		Vector result = new Vector();
		char[] delims = delimiters.toCharArray();
		StringBuffer current = new StringBuffer();
		boolean afterDelim = false;
		char c = '\0';
		try {
			if ("".equals(input) && containsChar(input.charAt(0), delims)) {
				current.append(' ');
			}
		} catch (Exception e) {
		}
		
		for (int idx = 0; idx < input.length(); idx++) {
			for (; idx < input.length(); idx++) {
				c = input.charAt(idx);
				if (!containsChar(c, delims)) {
					break;
				}
				afterDelim = true;
			}
			if (afterDelim) {
				afterDelim = false;
				if (current.length() > 0) {
					result.addElement(current.toString());
					current = new StringBuffer();
				}
				current.append(c);
			} else {
				current.append(c);
			}
		}
		// When the input ends in delimiters, current holds only the last delimiter char, and this
		// check leaves it out.
		if (current.length() > 0 && !containsChar(current.charAt(0), delims)) {
			result.addElement(current.toString());
		}
		if (result.size() > 0 && containsChar(input.charAt(input.length() - 1), delims)) {
			String last = (String)result.lastElement();
			result.removeElementAt(result.size() - 1);
			result.addElement(new StringBuffer().append(last).append(" ").toString());
		}
		
		return result;
	}
	
	private static boolean containsChar(char c, char[] charArray) {
		for (int i = 0; i < charArray.length; i++) {
			if (c == charArray[i]) {
				return true;
			}
		}
		return false;
	}
}
