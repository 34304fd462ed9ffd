package util;

import android.util.TypedValue;
import android.widget.TextView;

/** Text helpers. */
public final class TextUtil {
  private TextUtil() {
  }

  /** Sets the text size, in pixels when pixels is set (as resource dimensions give it), else in sp. */
  public static void setTextSize(TextView view, float size, boolean pixels) {
    view.setTextSize(pixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, size);
  }
}
