/*
 * Builds two strings of paired simplified and traditional characters for ParseUtil to convert
 * between. They are built once, when the class is first used.
 */
package xml;

import android.icu.text.Transliterator;

/**
 * The simplified/traditional Chinese character table: simplifiedChars and traditionalChars hold the
 * two forms of each character at the same index. It is read from the platform's ICU Hans-Hant
 * transliteration over the CJK unified ideographs.
 */
public final class ChineseCharMap {
  public static final String simplifiedChars;
  public static final String traditionalChars;

  static {
    final Transliterator toTraditional = Transliterator.getInstance("Hans-Hant");
    final StringBuilder simplified = new StringBuilder();
    final StringBuilder traditional = new StringBuilder();
    // Covers U+4E00 to U+9FFF; the char loop ends because U+9FFF + 1 still fits in a char.
    for (char c = '\u4e00'; c <= '\u9fff'; c++) {
      final String converted = toTraditional.transliterate(String.valueOf(c));
      // Only one-to-one changes are kept. Characters that stay the same or turn into more than one
      // character are left out, so both strings keep the same length and matching indices.
      if (converted.length() == 1 && converted.charAt(0) != c) {
        simplified.append(c);
        traditional.append(converted.charAt(0));
      }
    }
    simplifiedChars = simplified.toString();
    traditionalChars = traditional.toString();
  }

  private ChineseCharMap() {
  }
}
