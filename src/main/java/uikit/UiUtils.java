/*
 * Static helpers through which the root screen reaches the UI thread, resources and theme values,
 * each passing straight through to ResourceUtil except scaledSize.
 */
package uikit;

import app.AppContext;

import core.AppSettings;

import util.ResourceUtil;

/** The root screen's access to the UI thread, labels, sizes and theme values. */
public final class UiUtils {
  /**
   * Private, so the class is never instantiated.
   */
  private UiUtils() {
  }

  /** Posts task to the UI thread; it runs after the current work there. */
  public static void runOnUi(Runnable task) {
    ResourceUtil.post(task);
  }

  public static String getString(int id) {
    return ResourceUtil.getString(id);
  }

  /** size dp in pixels, scaled by the font ratio. */
  public static int scaledSize(int size) {
    AppSettings settings = AppSettings.getInstance();
    // For example, if dpToPx gives 30 px and fontRatio is 1.2, the result is round(36.0) = 36.
    return Math.round(settings.dpToPx(size) * settings.fontRatio);
  }

  /** A dimension in pixels. */
  public static float getDimen(int id) {
    return ResourceUtil.getDimension(id);
  }

  public static int getThemeColor(int attr) {
    return ResourceUtil.getColor(attr);
  }

  /**
   * Resolves a theme attribute to an image resource id.
   */
  public static int getThemeResId(int attr) {
    return ResourceUtil.getImageRes(attr);
  }
}
