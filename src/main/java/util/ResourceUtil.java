package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;

import core.AppSettings;
import types.MarketType;

/**
 * The app's resources and settings: strings, theme colours and images resolved through the current
 * theme, dimensions, the UI thread, and the order type rules (which prices each type uses).
 */
public final class ResourceUtil {
  /** The context whose resources and theme are current; set when the app starts. */
  public static Context context;
  public static AppSettings settings = new AppSettings();

  // Order types by code, and the prices each one uses: price1 the order price, price2 the trigger
  // price, price3 the limit price once triggered.
  static final List<String> PRICE1_TYPES = Arrays.asList("04", "012", "204");
  static final List<String> PRICE2_TYPES = Arrays.asList("203", "204", "206");
  static final List<String> PRICE3_TYPES = Arrays.asList("203");
  static final List<String> MARKET_TYPES = Arrays.asList("01", "206");

  private ResourceUtil() {
  }

  public static boolean isPrice1Order(String type) {
    return PRICE1_TYPES.contains(type);
  }

  public static boolean isPrice2Order(String type) {
    return PRICE2_TYPES.contains(type);
  }

  public static boolean isPrice3Order(String type) {
    return PRICE3_TYPES.contains(type);
  }

  public static boolean isMarketOrder(String type) {
    return MARKET_TYPES.contains(type);
  }

  /** Products quoted without an exchange suffix trade at auction only. */
  public static boolean isSpecialType(String code) {
    return code != null && code.indexOf('.') < 0;
  }

  /** Codes of the local exchange end in ".HK". */
  public static MarketType toMarketType(String code) {
    return code != null && code.endsWith(".HK") ? MarketType.Local : MarketType.None;
  }

  /** Runs at once on the UI thread, else posts to it. */
  public static void runOnUi(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  public static String getString(int id) {
    return context.getString(id);
  }

  /** The colour a theme attribute gives. */
  public static int getColor(int attr) {
    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(attr, value, true);
    return value.data;
  }

  /** The drawable a theme attribute points at. */
  public static int getDrawableId(int attr) {
    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  public static float getDimension(int id) {
    return context.getResources().getDimension(id);
  }

  public static int dp(int value) {
    return Math.round(value * context.getResources().getDisplayMetrics().density);
  }

  public static boolean isTrue(Boolean value) {
    return value != null && value;
  }
}
