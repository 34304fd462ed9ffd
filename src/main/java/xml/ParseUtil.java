package xml;

/**
 * Lenient parsing of the text the app reads: each parse returns its fallback for text it cannot read.
 */
public final class ParseUtil {
  private ParseUtil() {
  }

  /** Parses a whole number; with removeCommas, thousands separators are dropped first. */
  public static int parseInt(int fallback, String text, boolean removeCommas) {
    if (text == null) return fallback;
    try {
      return Integer.parseInt((removeCommas ? text.replace(",", "") : text).trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  public static short parseShort(String text, short fallback) {
    if (text == null) return fallback;
    try {
      return Short.parseShort(text.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }

  /** "true" in any case is true; anything else is false. */
  public static boolean parseBoolean(String text) {
    return text != null && text.trim().equalsIgnoreCase("true");
  }

  /** A Y/N flag: "Y", "1" or "true" is set. */
  public static boolean parseFlag(String text) {
    if (text == null) return false;
    text = text.trim();
    return text.equalsIgnoreCase("Y") || text.equals("1") || text.equalsIgnoreCase("true");
  }

  /** Removes every leading occurrence of prefix; text made only of it keeps its last one. */
  public static String trimLeading(String text, String prefix) {
    if (text == null || prefix == null || prefix.length() == 0) return text;
    while (text.startsWith(prefix) && text.length() > prefix.length()) {
      text = text.substring(prefix.length());
    }
    return text;
  }

  /** Replaces each character found in from with the character at the same index in to. */
  public static String convertChars(String from, String to, String text) {
    if (text == null) return null;
    final char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      final int index = from.indexOf(chars[i]);
      if (index >= 0) {
        chars[i] = to.charAt(index);
      }
    }
    return new String(chars);
  }

  /** Traditional Chinese characters to simplified ones. */
  public static String toSimplified(String text) {
    return convertChars(ChineseCharMap.traditionalChars, ChineseCharMap.simplifiedChars, text);
  }
}
