/*
 * The two colour themes.
 */
package types;

/** The app's colour themes. */
public enum ThemeConfig {
  Light, Dark
}
