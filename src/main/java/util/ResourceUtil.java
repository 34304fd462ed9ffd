package util;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.AppContext;

import java.util.Locale;

import model.SymbolType;
import xml.ParseUtil;

/** App-wide access to resources, theme colours and the UI thread. */
public final class ResourceUtil {
  private ResourceUtil() {
  }

  /** A symbol as shown: style 2 drops the leading zeros of its code part. */
  public static String formatSymbol(String symbol, SymbolType type, int style) {
    if (symbol == null) return null;
    symbol = symbol.trim();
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

  private static Resources.Theme theme() {
    Activity activity = AppContext.currentActivity;
    if (activity != null) {
      return activity.getTheme();
    }
    Context app = ActivityThread.currentApplication();
    Resources.Theme theme = app.getResources().newTheme();
    theme.applyStyle(app.getApplicationInfo().theme, true);
    return theme;
  }

  /** The colour a theme attribute (ColorKey) holds in the current theme; 0 when it holds none. */
  public static int getColor(int attr) {
    TypedValue value = new TypedValue();
    if (!theme().resolveAttribute(attr, value, true)) {
      return 0;
    }
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      return value.data;
    }
    return app().getColor(value.resourceId);
  }

  /** The drawable resource a theme attribute (ColorKey) holds in the current theme. */
  public static int getImageId(int attr) {
    TypedValue value = new TypedValue();
    theme().resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  public static float getDimension(int id) {
    return app().getResources().getDimension(id);
  }

  public static String getString(int id) {
    return app().getString(id);
  }

  public static int dp(int dp) {
    return Math.round(dp * app().getResources().getDisplayMetrics().density);
  }

  /** value with the given decimals; "" for NaN. */
  public static String formatDecimal(double value, int decimals) {
    return Double.isNaN(value) ? "" : String.format(Locale.US, "%." + decimals + "f", value);
  }

  public static boolean hasText(String text) {
    return text != null && !text.isEmpty();
  }

  public static void post(Runnable task) {
    new Handler(Looper.getMainLooper()).post(task);
  }

  public static void runOnUiThread(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }
}
