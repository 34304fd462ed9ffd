package uikit;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Sizes of views. */
public final class ViewUtils {
  private ViewUtils() {
  }

  public static void setHeight(View view, int height) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params != null) {
      params.height = height;
      view.setLayoutParams(params);
    }
  }

  /** Text size in pixels (or sp when inPixels is false) of a text view, or of every one inside a group. */
  public static void setTextSize(View view, float size, boolean inPixels) {
    if (view instanceof TextView) {
      ((TextView) view).setTextSize(inPixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, size);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        setTextSize(group.getChildAt(i), size, inPixels);
      }
    }
  }
}
