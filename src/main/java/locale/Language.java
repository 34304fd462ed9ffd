/*
 * Pairs each app language with its Locale.
 */
package locale;

import java.util.Locale;

/** The app's languages and the locale each one reads its texts in (None keeps the device's). */
public enum Language {
  /**
   * Declaration order matters: MarketData stores order-type name column i under values()[i - 1],
   * so column 2 lands on English.
   */
  None(null),
  English(Locale.ENGLISH),
  TraditionalChinese(Locale.TAIWAN),
  SimplifiedChinese(Locale.CHINA),
  Vietnamese(new Locale("vi", "VN"));

  public final Locale locale;

  Language(Locale locale) {
    this.locale = locale;
  }
}
