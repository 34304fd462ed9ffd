/*
 * Turns numbers and dates into display text and maps order type codes to captions. format picks
 * decimals and a suffix from the mode, lets an explicit decimals argument replace that choice, and
 * shrinks the two KMBT modes by powers of a thousand. It prints with US separators, so the output
 * does not change with the device locale. formatImbalance builds on format, the Date overload of
 * formatDate calls the long one, and captions come from ResourceUtil.getString.
 */
package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import res.LabelKey;
import types.DisplayMode;

/** Display text of numbers and dates by FormatMode. */
public final class FormatUtil {

  /**
   * number as text: whole counts grouped, percentages with 2 decimals and a "%", ratios with 2
   * decimals, prices with 3, ticket prices with 2 or 3, ticket and cash amounts with 2, KMBT modes
   * abbreviated to K, M, B or T from a thousand on; decimals other than Integer.MIN_VALUE override.
   * "" for null or NaN.
   */
  public static String format(FormatMode mode, Number number, int decimals) {
    if (number == null || Double.isNaN(number.doubleValue())) {
      return "";
    }
    String suffix = "";
    // Modes not listed below, prices among them, keep three decimals.
    int places = 3;
    switch (mode) {
      case FormatLotsize: case Volume: case Turnover: case FormatMktCap: case IssuedSh: case IEV:
      case FormatQty: case AmountRAW:
        places = 0;
        break;
      case PctChg: case FormatTheorePChg: case FormatPremium: case FormatYield: case FormatIV: case PctOmv:
        places = 2;
        suffix = "%";
        break;
      case FormatRSI14: case FormatPE: case FormatEPS: case FormatPBook: case FormatDelta: case FormatCVRatio:
      case FormatEffGear: case OMV: case TicketAmount: case Amount: case FormatCashAmount: case FormatProfit:
      case FormatCashAmtKMBT: case FormatProfitKMBT:
        places = 2;
        break;
      case TicketPrice:
        // Integer.MIN_VALUE means no override, and the pattern then gives two decimals, or a third
        // when it is non-zero: 1.5 gives "1.50", 1.125 gives "1.125". With an explicit decimals
        // the case falls through to the generic path.
        if (decimals == Integer.MIN_VALUE) {
          return new DecimalFormat("#,##0.00#", DecimalFormatSymbols.getInstance(Locale.US)).format(number.doubleValue());
        }
        break;
      default:
        break;
    }
    if (decimals != Integer.MIN_VALUE) {
      places = decimals;
    }
    double value = number.doubleValue();
    if (mode == FormatMode.FormatCashAmtKMBT || mode == FormatMode.FormatProfitKMBT) {
      String[] units = {"K", "M", "B", "T"};
      // The largest unit is tried first, so a value takes the biggest unit it reaches: 1,234,567
      // fails 10^12 and 10^9, meets 10^6 and prints as "1.23M". Below 1,000 no unit applies, so
      // 999 stays "999.00".
      for (int i = units.length - 1; i >= 0; i--) {
        double scale = Math.pow(1000, i + 1);
        // Comparing the absolute value lets negatives scale too: -2,500 becomes "-2.50K".
        if (Math.abs(value) >= scale) {
          value /= scale;
          suffix = units[i];
          break;
        }
      }
    }
    // The "," flag groups thousands and the US locale fixes "." as the decimal mark: 12345.6 with
    // two places gives "12,345.60".
    return String.format(Locale.US, "%,." + places + "f", value) + suffix;
  }

  /** yyyy/MM/dd of a time in milliseconds; "" for 0. */
  public static String formatDate(FormatMode mode, long time) {
    // Time 0, which the Date overload passes for null, yields ""; other times are shown in the
    // device's default time zone.
    return time == 0 ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(time));
  }

  /** The imbalance side followed by its quantity, e.g. "B 12,000"; "" without a quantity. */
  public static String formatImbalance(String state, double quantity) {
    // A NaN quantity yields "" even when a side is given; a null side drops the side and its
    // space, leaving e.g. "12,000".
    return Double.isNaN(quantity) ? "" : (state == null ? "" : state + " ") + format(FormatMode.Volume, quantity, Integer.MIN_VALUE);
  }

  public static String formatDate(FormatMode mode, Date date) {
    return formatDate(mode, date == null ? 0 : date.getTime());
  }

  /** Caption of an order type's first price. */
  public static String typeLabel(String type) {
    return ResourceUtil.getString(LabelKey.LBL_PRICE);
  }

  /** Caption of an order type's second (trigger) price. */
  public static String typeNote(String type, DisplayMode mode) {
    return ResourceUtil.getString(LabelKey.LBL_TRIGGER_PRICE);
  }

  /** Caption of an order type's third (limit) price. */
  public static String typeHint(String type) {
    return ResourceUtil.getString(LabelKey.LBL_LIMIT_PRICE);
  }

  /** Name of an order type by its code; "" for a code it does not know. */
  public static String typeText(String type) {
    int id;
    switch (type) {
      case "01": id = LabelKey.LBL_OT_MO; break;
      case "04": id = LabelKey.LBL_OT_LO; break;
      case "012": id = LabelKey.LBL_OT_ALO; break;
      case "203": id = LabelKey.LBL_OT_SL; break;
      case "204": id = LabelKey.LBL_OT_TL; break;
      case "206": id = LabelKey.LBL_OT_SM; break;
      default: return "";
    }
    return ResourceUtil.getString(id);
  }
}
