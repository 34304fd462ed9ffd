package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import res.LabelKey;
import types.DisplayMode;

/** Formats numbers and dates for display, and names order types and their price fields. */
public final class FormatUtil {
  private FormatUtil() {
  }

  static String pattern(FormatMode mode) {
    switch (mode) {
      case TicketPrice: return "#,##0.00#";
      case TicketAmount: return "#,##0.00";
      default: return "#,##0";
    }
  }

  /** Formats a number; NaN and missing values give "". decimals MIN_VALUE keeps the mode's own. */
  public static String format(FormatMode mode, Object value, int decimals) {
    if (!(value instanceof Number)) return "";
    double d = ((Number) value).doubleValue();
    if (Double.isNaN(d)) return "";
    DecimalFormat f = new DecimalFormat(pattern(mode), DecimalFormatSymbols.getInstance(Locale.US));
    if (decimals != Integer.MIN_VALUE) {
      f.setMinimumFractionDigits(decimals);
      f.setMaximumFractionDigits(decimals);
    }
    return f.format(d);
  }

  public static String formatDate(FormatMode mode, Date date) {
    return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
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
