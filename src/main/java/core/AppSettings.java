package core;

import android.content.res.Resources;

/** The app's settings. */
public class AppSettings {
  private static final AppSettings instance = new AppSettings();

  /** Whether the fund pages are offered. */
  public static boolean fundEnabled;

  /**
   * Address ("host:port") of the trade server that trade and trade stream logins go to. It points at
   * this machine unless the system property tradeServer names another.
   */
  public String tradeServer = System.getProperty("tradeServer", "127.0.0.1:7700");
  /** The font size the user chose, as a ratio of the standard size. */
  public float fontRatio = 1f;

  public static AppSettings getInstance() {
    return instance;
  }

  /** A size in dp, in pixels of this screen. */
  public int scale(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
