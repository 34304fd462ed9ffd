package core;

/** The app's settings. */
public class AppSettings {
  /** Whether the fund pages are offered. */
  public static boolean fundEnabled;
}
