/*
 * Holds one app-wide configuration object created eagerly when the class loads.
 */
package settings;

/** The app's build configuration: isMx selects the MX edition's layouts. */
public class AppConfig {
  private static final AppConfig instance = new AppConfig();
  /**
   * A mutable public flag; views that copy it at construction, such as the ticket views, do not
   * see later changes.
   */
  public boolean isMx = false;

  public static AppConfig getInstance() {
    return instance;
  }
}
