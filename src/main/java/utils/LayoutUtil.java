/*
 * Sets a view's minimum width in pixels, as a static helper.
 */
package utils;

import android.view.View;

/** Layout helpers. */
public final class LayoutUtil {
  public static void setMinWidth(View view, int px) {
    view.setMinimumWidth(px);
  }
}
