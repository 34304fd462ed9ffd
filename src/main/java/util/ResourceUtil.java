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

import core.AppSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Locale;

import model.SymbolType;

import types.Theme;

import xml.ParseUtil;

/** App-wide access to resources, theme colours, the settings and the UI thread. */
public final class ResourceUtil {
  public static final AppSettings settings = AppSettings.getInstance();
  private static final ExecutorService background = Executors.newSingleThreadExecutor();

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

  /** What a theme attribute (ColorKey) holds in the theme the settings choose. */
  private static TypedValue resolve(int attr) {
    Resources.Theme theme = app().getResources().newTheme();
    theme.applyStyle(settings.theme == Theme.Dark ? R.style.AppTheme_Dark : R.style.AppTheme, true);
    TypedValue value = new TypedValue();
    return theme.resolveAttribute(attr, value, true) ? value : null;
  }

  /** The colour a theme attribute (ColorKey) holds; 0 when it holds none. */
  public static int getColor(int attr) {
    TypedValue value = resolve(attr);
    return value != null ? value.data : 0;
  }

  /** The drawable a theme attribute (ColorKey) names; 0 when it names none. */
  public static int getImageRes(int attr) {
    TypedValue value = resolve(attr);
    return value != null ? value.resourceId : 0;
  }

  public static String getString(int id) {
    return app().getString(id);
  }

  public static String getLabel(int id) {
    return getString(id);
  }

  /** A dimension in pixels, scaled by the font ratio. */
  public static float getDimension(int id) {
    return app().getResources().getDimension(id) * settings.fontRatio;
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

  public static void runOnUi(Runnable task) {
    runOnUiThread(task);
  }

  public static void runOnUiThread(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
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
