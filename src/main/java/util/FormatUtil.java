package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Display text of numbers and dates by FormatMode. */
public final class FormatUtil {

  /**
   * number as text: whole counts grouped, percentages with 2 decimals and a "%", ratios with 2
   * decimals, prices with 3; decimals other than Integer.MIN_VALUE override. "" for null or NaN.
   */
  public static String format(FormatMode mode, Number number, int decimals) {
    if (number == null || Double.isNaN(number.doubleValue())) {
      return "";
    }
    String suffix = "";
    int places = 3;
    switch (mode) {
      case FormatLotsize: case Volume: case Turnover: case FormatMktCap: case IssuedSh: case IEV:
        places = 0;
        break;
      case PctChg: case FormatTheorePChg: case FormatPremium: case FormatYield: case FormatIV: case PctOmv:
        places = 2;
        suffix = "%";
        break;
      case FormatRSI14: case FormatPE: case FormatEPS: case FormatPBook: case FormatDelta: case FormatCVRatio:
      case FormatEffGear: case OMV:
        places = 2;
        break;
      default:
        break;
    }
    if (decimals != Integer.MIN_VALUE) {
      places = decimals;
    }
    return String.format(Locale.US, "%,." + places + "f", number.doubleValue()) + suffix;
  }

  /** yyyy/MM/dd of a time in milliseconds; "" for 0. */
  public static String formatDate(FormatMode mode, long time) {
    return time == 0 ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(time));
  }

  /** The imbalance side followed by its quantity, e.g. "B 12,000"; "" without a quantity. */
  public static String formatImbalance(String state, double quantity) {
    return Double.isNaN(quantity) ? "" : (state == null ? "" : state + " ") + format(FormatMode.Volume, quantity, Integer.MIN_VALUE);
  }
}
