/*
 * Central point through which code reaches Android resources, theme attributes, the shared
 * settings and the main thread. Resources are read from the activity on screen when AppContext has
 * one, else from the application, so strings, dimensions and colours follow that activity. theme()
 * chooses which theme attributes resolve against, from the theme field and the settings. The class
 * also keeps the order type code lists behind the price and market checks, one background thread
 * for runInBackground, and small text and flag helpers.
 */
package util;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.AppContext;

import com.taltelin.mobilecore.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AppSettings;

import model.SymbolType;
import types.MarketType;
import types.ThemeConfig;
import xml.ParseUtil;

/** App-wide access to resources, theme colours, the settings and the UI thread. */
public final class ResourceUtil {
  /**
   * Shared singleton: theme() reads its theme choice and TextUtil reads its font ratio.
   */
  public static AppSettings settings = AppSettings.getInstance();
  /** The theme style in use; 0 for the one the settings' theme picks. */
  public static int theme;
  /**
   * One worker thread, so background tasks run one at a time in the order they were submitted.
   */
  private static final ExecutorService background = Executors.newSingleThreadExecutor();

  // Order types by code, and the prices each one uses: price1 the order price, price2 the trigger
  // price, price3 the limit price once triggered.
  static final List<String> PRICE1_TYPES = Arrays.asList("04", "012", "204");
  static final List<String> PRICE2_TYPES = Arrays.asList("203", "204", "206");
  static final List<String> PRICE3_TYPES = Arrays.asList("203");
  /**
   * Read together: "203" uses trigger and limit prices, "204" order and trigger prices, "206" is a
   * market order with a trigger price, and "01" a market order with no price.
   */
  static final List<String> MARKET_TYPES = Arrays.asList("01", "206");

  private ResourceUtil() {
  }

  /** A symbol as shown: style 2 drops the leading zeros of its code part. */
  public static String formatSymbol(String symbol, SymbolType type, int style) {
    if (symbol == null) return null;
    symbol = symbol.trim();
    // Style 2 strips every leading "0" of the whole trimmed text but keeps one when nothing else
    // remains: "00700.HK" becomes "700.HK", "000" becomes "0".
    return (style == 2 ? ParseUtil.trimLeading(symbol, "0") : symbol);
  }

  /**
   * The activity on screen (app.AppContext.currentActivity), so texts follow its language and theme
   * colours its theme; before there is one, the application with the manifest's app theme.
   */
  private static Context app() {
    Activity activity = AppContext.currentActivity;
    return activity != null ? activity : ActivityThread.currentApplication();
  }

  /** The drawable a theme attribute points at in the theme in use. */
  public static int getDrawableId(int attr) {
    return getImageId(attr);
  }

  /**
   * The theme in use: the style set in theme, else the dark style when the settings choose the dark
   * theme, else the activity's theme, else the manifest's app theme.
   */
  private static Resources.Theme theme() {
    // An explicit theme wins over the settings. With theme 0 and the settings on Dark, the dark
    // style is used even while an activity is on screen.
    int style = theme != 0 ? theme : settings.theme == ThemeConfig.Dark ? R.style.AppTheme_Dark : 0;
    Activity activity = AppContext.currentActivity;
    // The activity's own theme is reused only when no style was picked; a chosen style is applied
    // to a fresh theme below, not to the activity's theme, which would change it for the whole
    // activity.
    if (activity != null && style == 0) {
      return activity.getTheme();
    }
    Context context = app();
    // A fresh theme is built on every call; with no style chosen it takes the manifest's
    // application theme.
    Resources.Theme current = context.getResources().newTheme();
    current.applyStyle(style != 0 ? style : context.getApplicationInfo().theme, true);
    return current;
  }

  /**
   * The colour a theme attribute (ColorKey) holds in the current theme, or the fill colour of the
   * plain shape it names; 0 when it holds none.
   */
  public static int getColor(int attr) {
    TypedValue value = new TypedValue();
    if (!theme().resolveAttribute(attr, value, true)) {
      return 0;
    }
    // A colour literal is returned as is; otherwise the attribute resolved to a resource, which
    // Context.getColor reads.
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      return value.data;
    }
    return app().getColor(value.resourceId);
  }

  /** The drawable resource a theme attribute (ColorKey) holds in the current theme. */
  public static int getImageId(int attr) {
    TypedValue value = new TypedValue();
    // When the attribute is not found, resourceId keeps the new TypedValue's 0, and that is
    // returned.
    theme().resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  /** The drawable a theme attribute (ColorKey) names; 0 when it names none. */
  public static int getImageRes(int attr) {
    return getImageId(attr);
  }

  public static float getDimension(int id) {
    return app().getResources().getDimension(id);
  }

  public static String getString(int id) {
    return app().getString(id);
  }

  public static String getLabel(int id) {
    return getString(id);
  }

  public static int dp(int dp) {
    // Rounds to the nearest pixel: 8 dp at density 2.75 is 22 px.
    return Math.round(dp * app().getResources().getDisplayMetrics().density);
  }

  /** value with the given decimals; "" for NaN. */
  public static String formatDecimal(double value, int decimals) {
    // The US locale keeps "." as the decimal mark, and there is no grouping: 1234.567 with 2
    // decimals gives "1234.57".
    return Double.isNaN(value) ? "" : String.format(Locale.US, "%." + decimals + "f", value);
  }

  public static boolean hasText(String text) {
    return text != null && !text.isEmpty();
  }

  public static void post(Runnable task) {
    // Always queues, even on the main thread, so the task runs only after the current message
    // finishes.
    new Handler(Looper.getMainLooper()).post(task);
  }

  public static void runOnUiThread(Runnable task) {
    // On the main thread the task runs at once, before this method returns; on other threads it is
    // queued as post does.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  public static void runOnUi(Runnable task) {
    runOnUiThread(task);
  }

  public static boolean isTrue(Boolean value) {
    return value != null && value;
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
    // A code with no "." counts as special: "700" is, "700.HK" is not, and null is not.
    return code != null && code.indexOf('.') < 0;
  }

  /** Codes of the local exchange end in ".HK". */
  public static MarketType toMarketType(String code) {
    // Only the exact ".HK" ending counts, case included; null gives None.
    return code != null && code.endsWith(".HK") ? MarketType.Local : MarketType.None;
  }

  public static void runInBackground(Runnable task) {
    background.execute(task);
  }

  /** Applies system UI visibility flags to the current activity's window when they differ (always when forced). */
  public static void applyUiOption(int option, boolean force) {
    Activity activity = AppContext.currentActivity;
    if (activity != null && (force || activity.getWindow().getDecorView().getSystemUiVisibility() != option)) {
      activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }
  }
}
