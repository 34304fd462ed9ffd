/*
 * View helpers for backgrounds, text sizes and button images, plus text and date checks used
 * across pages. setStateColor keeps each view's three state colours in a weak map, so changing one
 * state rebuilds the background without losing the others; applyColor goes through it.
 */
package util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.WeakHashMap;

/** Small helpers shared by the app's views and pages. */
public final class ViewUtil {
  /** The expiry date that stands for "no expiry" (good till cancel). */
  public static final Date NO_EXPIRY = new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTime();

  /**
   * Per view, the normal, pressed and disabled colours at indices 0, 1 and 2. Weak keys let views
   * that are no longer used be collected together with their entries.
   */
  private static final WeakHashMap<View, int[]> stateColors = new WeakHashMap<View, int[]>();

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

  /** Today, at midnight, so that it equals other dates of the same day. */
  public static Date now() {
    // Uses the default time zone, so "today" is the device's local day.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTime();
  }

  public static boolean isNoExpiry(Date date) {
    // Null counts as no expiry, as does any date on or after NO_EXPIRY.
    return date == null || !date.before(NO_EXPIRY);
  }

  public static void setFontSize(TextView view, int px) {
    if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
  }

  /** Sets the background colour of one state: 1 normal, 2 pressed, 3 disabled. */
  public static void setStateColor(View view, int color, int state) {
    if (view == null) return;
    int[] colors = stateColors.get(view);
    if (colors == null) {
      // A view's first call fills all three states with the colour. Setting pressed to red on a
      // new view therefore also makes normal and disabled red until they are set.
      colors = new int[] {color, color, color};
      stateColors.put(view, colors);
    }
    // state must be 1, 2 or 3; any other value falls outside the array.
    colors[state - 1] = color;
    StateListDrawable d = new StateListDrawable();
    // Order matters. The drawable takes the first state set that matches, so disabled wins over
    // pressed, and the empty set added last catches everything else.
    d.addState(new int[] {-android.R.attr.state_enabled}, new ColorDrawable(colors[2]));
    d.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(colors[1]));
    d.addState(new int[0], new ColorDrawable(colors[0]));
    view.setBackground(d);
  }

  public static void setBorder(View view, int width, int color) {
    GradientDrawable d = new GradientDrawable();
    d.setStroke(width, color);
    view.setBackground(d);
  }

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.length() == 0;
  }

  /** Gives the view a plain background with rounded corners of the given radius. */
  public static void setRoundedBackground(View view, int radius) {
    GradientDrawable shape = new GradientDrawable();
    shape.setCornerRadius(radius);
    view.setBackground(shape);
  }

  public static void setCornerRadius(View view, int radius) {
    Drawable background = view.getBackground();
    // An existing shape keeps its fill and stroke and only gets the new radius; any other
    // background, a plain colour included, is replaced by an uncoloured rounded shape.
    if (background instanceof GradientDrawable) {
      ((GradientDrawable) background).setCornerRadius(radius);
    } else {
      setRoundedBackground(view, radius);
    }
  }

  /** The colour of one state of the view's background: slot 1 normal, 2 pressed, 3 disabled. */
  public static void applyColor(View view, int color, int slot) {
    setStateColor(view, color, slot);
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
    // The pressed image is added before the disabled one, so a button that is both pressed and
    // disabled shows the pressed image. normal and pressed must be real drawable ids; only
    // disabled may be 0.
    images.addState(new int[] {android.R.attr.state_pressed}, context.getDrawable(pressed));
    if (disabled != 0) {
      images.addState(new int[] {-android.R.attr.state_enabled}, context.getDrawable(disabled));
    }
    images.addState(new int[0], context.getDrawable(normal));
    button.setImageDrawable(images);
  }
}
