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
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalable ? px * ResourceUtil.settings.fontRatio : px);
  }

  public static void setHeight(View view, int px) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.height = px;
    view.setLayoutParams(lp);
  }
}
