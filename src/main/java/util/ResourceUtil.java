package util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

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

  private static Context app() {
    return ActivityThread.currentApplication();
  }

  /** The colour a theme attribute (ColorKey) holds in the manifest's app theme; 0 when it holds none. */
  public static int getColor(int attr) {
    Resources.Theme theme = app().getResources().newTheme();
    theme.applyStyle(app().getApplicationInfo().theme, true);
    TypedValue value = new TypedValue();
    return theme.resolveAttribute(attr, value, true) ? value.data : 0;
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
