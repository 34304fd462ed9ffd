/*
 * One shared settings object, created when the class loads, holding display, language, theme, font
 * and orientation choices. Each setter notifies observers under its DataField. setLanguage also
 * passes the language to the trade session and updates the resources of the activity on screen
 * before it notifies. Fields can be written directly, but only the setters notify, so a direct
 * write goes unseen by observers.
 */
package core;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.AppContext;

import binding.ObservableData;

import java.util.Locale;

import locale.Language;

import types.DataField;
import types.ThemeConfig;

/** The app's settings; each setter tells the observers of its property. */
public class AppSettings extends ObservableData {
  private static final AppSettings instance = new AppSettings();

  /** Whether the fund pages are offered. */
  public static boolean fundEnabled;

  /**
   * Address ("host:port") of the trade server that trade and trade stream logins go to. It points at
   * this machine unless the system property tradeServer names another.
   */
  public String tradeServer = System.getProperty("tradeServer", "127.0.0.1:7700");
  /** Locale the activities' resources use; null keeps the device's. */
  public Locale locale;
  /** Display metrics the activities lay out with. */
  public final DisplayMetrics displayMetrics = new DisplayMetrics();
  /** System UI visibility flags applied to the current activity. */
  public int uiOption;
  public Language language = Language.English;
  public ThemeConfig theme = ThemeConfig.Light;
  public float fontRatio = 1.0F;
  /** 2 is the landscape layout; other values the standard one. */
  public int orientation;

  public AppSettings() {
    // Copies the system display metrics once at construction, so later changes to the device
    // metrics are not picked up here.
    displayMetrics.setTo(Resources.getSystem().getDisplayMetrics());
  }

  public static AppSettings getInstance() {
    return instance;
  }

  public int dpToPx(int dp) {
    // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
    return Math.round(dp * displayMetrics.density);
  }

  /** A size in dp, in pixels of this screen. */
  public int scale(int dp) {
    return dpToPx(dp);
  }

  public void setLanguage(Language language) {
    this.language = language;
    // The trade session's texts (e.g. the ticket's order type names) follow the app's language.
    TradeSession.getInstance().language = language;
    locale = language.locale;
    // The activity on screen reads its texts in the new locale at once; later ones take it when attached.
    Activity activity = AppContext.currentActivity;
    if (activity != null) {
      // Copies the activity's current configuration so that only the locale changes.
      Configuration config = new Configuration(activity.getResources().getConfiguration());
      config.setLocale(locale);
      activity.getResources().updateConfiguration(config, null);
    }
    // Observers are told after the locale is in place, so the texts they reload come out in the
    // new language.
    notifyChanged(DataField.CurrLang);
  }

  public void setTheme(ThemeConfig theme) {
    this.theme = theme;
    notifyChanged(DataField.CurrTheme);
  }

  /**
   * Views such as UCMenuView take this ratio as a multiplier on their base font size.
   */
  public void setFontRatio(float fontRatio) {
    this.fontRatio = fontRatio;
    notifyChanged(DataField.CurrRatio);
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
    notifyChanged(DataField.CurrOrientationUI);
  }
}
