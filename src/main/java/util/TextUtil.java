/*
 * Sets text sizes and heights on views. Sizes are scaled by the user's font ratio from
 * ResourceUtil.settings when asked, and reach every text view inside a view group.
 */
package util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextUtil {
  private TextUtil() {
  }

  /** Sets a text size in pixels; a scalable size follows the user's font size setting. */
  public static void setTextSize(TextView view, float px, boolean scalable) {
    // 30 px with a font ratio of 1.2 becomes 36 px; the unit is pixels, so no density scaling is
    // added.
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalable ? px * ResourceUtil.settings.fontRatio : px);
  }

  /** The same for a text view, or for every text view inside a group. */
  public static void setTextSize(View view, float px, boolean scalable) {
    if (view instanceof TextView) {
      setTextSize((TextView) view, px, scalable);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Recursion reaches text views in nested groups at any depth; other views are skipped.
      for (int i = 0; i < group.getChildCount(); i++) {
        setTextSize(group.getChildAt(i), px, scalable);
      }
    }
  }

  public static void setHeight(View view, int px) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // Setting the params back, rather than only editing them, makes the view lay itself out again.
    lp.height = px;
    view.setLayoutParams(lp);
  }
}
