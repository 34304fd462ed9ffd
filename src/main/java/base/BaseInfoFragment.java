package base;

import androidx.fragment.app.Fragment;

import locale.Language;

import types.ThemeConfig;

import viewholders.ViewRefs;

/**
 * Base of the info pages: keeps the page's root view and has the hooks the app calls on a page
 * when the theme, language, font size, session or data change. The hooks do nothing here; each
 * page overrides the ones it needs.
 */
public class BaseInfoFragment extends Fragment {
  /** When set, pages give their image buttons separate normal and pressed images. */
  public static boolean useStateImages;
  public final ViewRefs baseViews = new ViewRefs(this);

  public void applyTheme(ThemeConfig themeConfig) {
  }

  public void updateLabels() {
  }

  public void onLanguageChanged(Language language) {
  }

  public void onFontSizeChanged(float scale) {
  }

  public void onSessionChanged() {
  }

  public void onPageShown() {
  }

  public void onPageHidden() {
  }

  public void refresh() {
  }

  public void onAttachedToUi() {
  }

  public void onDetachedFromUi() {
  }

  public void onDataCleared() {
  }
}
