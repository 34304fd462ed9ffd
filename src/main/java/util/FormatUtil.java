package util;

import java.util.Locale;

/** Display text of numbers by FormatMode. */
public final class FormatUtil {
  private FormatUtil() {
  }

  /**
   * number as text, grouped by thousands: quantities whole, amounts with 2 decimals, KMBT modes
   * abbreviated to K, M, B or T above a thousand; decimals other than Integer.MIN_VALUE override.
   * "" for null or NaN.
   */
  public static String format(FormatMode mode, Number number, int decimals) {
    if (number == null || Double.isNaN(number.doubleValue())) {
      return "";
    }
    double value = number.doubleValue();
    int places = mode == FormatMode.FormatQty ? 0 : 2;
    if (decimals != Integer.MIN_VALUE) {
      places = decimals;
    }
    String suffix = "";
    if (mode == FormatMode.FormatCashAmtKMBT || mode == FormatMode.FormatProfitKMBT) {
      String[] units = {"K", "M", "B", "T"};
      for (int i = units.length - 1; i >= 0; i--) {
        double scale = Math.pow(1000, i + 1);
        if (Math.abs(value) >= scale) {
          value /= scale;
          suffix = units[i];
          break;
        }
      }
    }
    return String.format(Locale.US, "%,." + places + "f", value) + suffix;
  }
}
