package util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

/** View helpers. */
public final class ViewUtil {
  private ViewUtil() {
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
