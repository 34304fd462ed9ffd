package xml;

import android.graphics.Color;

/** Parses numbers and colours from text, falling back to a default. */
public final class ParseUtil {
  private ParseUtil() {
  }

  public static double parseNumber(double def, String text, boolean grouped) {
    try {
      return Double.parseDouble(grouped ? text.replace(",", "") : text);
    } catch (RuntimeException e) {
      return def;
    }
  }

  public static long parseLong(long def, String text, boolean grouped) {
    try {
      return Long.parseLong(grouped ? text.replace(",", "") : text);
    } catch (RuntimeException e) {
      return def;
    }
  }

  public static int parseColor(String text, int def) {
    try {
      return Color.parseColor(text);
    } catch (RuntimeException e) {
      return def;
    }
  }
}
