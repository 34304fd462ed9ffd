package core;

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

  public static AppSettings getInstance() {
    return instance;
  }
}
