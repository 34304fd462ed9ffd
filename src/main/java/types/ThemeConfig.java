package types;

/** The theme a page re-applies. */
public final class ThemeConfig {
  public final Theme theme;

  public ThemeConfig(Theme theme) {
    this.theme = theme;
  }
}
