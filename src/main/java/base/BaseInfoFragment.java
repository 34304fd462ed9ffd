package base;

import androidx.fragment.app.Fragment;

import locale.Language;

import types.ThemeConfig;

/**
 * Base of the app's pages: the hooks the app calls on a page when the theme, language or font size
 * change. The hooks do nothing here; each page overrides the ones it needs.
 */
public class BaseInfoFragment extends Fragment {
  public void applyTheme(ThemeConfig themeConfig) {
  }

  public void onLanguageChanged(Language language) {
  }

  public void onFontSizeChanged(float scale) {
  }
}
