/*
 * Holds configuration values filled in at startup, plus static links to the shared app state and
 * settings.
 */
package config;

import app.AppContext;

import core.AppSettings;

import java.util.ArrayList;

import locale.Language;

import model.Account;

/** Server addresses and accounts from the app configuration. */
public class ServerConfig {
  /**
   * Assigned in SplashBaseActivity's constructor, and null before that.
   */
  public static AppContext core;
  public static AppSettings settings = AppSettings.getInstance();

  public boolean useMxUi = true;
  public String openAccountUrl;
  public String altOpenAccountUrl;
  public String finiHost;
  /** Address the e-service page opens when it is given none of its own. */
  public String eServiceUrl;
  /** Accounts the app is configured with. */
  public final ArrayList<Account> accounts = new ArrayList<>();

  /** The code the web pages take for a language. */
  public static String languageCode(Language language) {
    // Any language not listed gets "en".
    switch (language) {
      case TraditionalChinese: return "zh_TW";
      case SimplifiedChinese: return "zh_CN";
      case Vietnamese: return "vi";
      default: return "en";
    }
  }
}
