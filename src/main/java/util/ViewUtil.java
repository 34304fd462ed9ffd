package util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

/** Small helpers shared by the app's views and pages. */
public final class ViewUtil {
  private ViewUtil() {
  }

  /** True for null or empty text. */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  /** The two parts joined in order; a null part adds nothing. */
  public static String combine(String first, String second) {
    if (first == null) {
      return second;
    }
    return second == null ? first : first.concat(second);
  }

  /**
   * Gives button the image normal, pressed while pressed and disabled while disabled (0: none).
   */
  public static void setStateImages(ImageButton button, int normal, int pressed, int disabled) {
    if (button == null) {
      return;
    }
    Context context = button.getContext();
    StateListDrawable images = new StateListDrawable();
    images.addState(new int[] {android.R.attr.state_pressed}, context.getDrawable(pressed));
    if (disabled != 0) {
      images.addState(new int[] {-android.R.attr.state_enabled}, context.getDrawable(disabled));
    }
    images.addState(new int[0], context.getDrawable(normal));
    button.setImageDrawable(images);
  }
}
