package util;

import model.SymbolType;
import xml.ParseUtil;

public final class ResourceUtil {
  private ResourceUtil() {
  }

  /** A symbol as shown: style 2 drops the leading zeros of its code part. */
  public static String formatSymbol(String symbol, SymbolType type, int style) {
    if (symbol == null) return null;
    symbol = symbol.trim();
    return (style == 2 ? ParseUtil.trimLeading(symbol, "0") : symbol);
  }
}
