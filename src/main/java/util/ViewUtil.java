package util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

/** Small helpers shared by the app's views and pages. */
public final class ViewUtil {
  private ViewUtil() {
  }

  /** True for null or empty text. */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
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
    if (background instanceof GradientDrawable) {
      ((GradientDrawable) background).setCornerRadius(radius);
    } else {
      setRoundedBackground(view, radius);
    }
  }

  /**
   * Sets one state's colour of the view's rounded background: slot 1 normal, 2 pressed, 3
   * disabled.
   */
  public static void applyColor(View view, int color, int slot) {
    Drawable background = view.getBackground();
    if (!(background instanceof GradientDrawable)) {
      setRoundedBackground(view, 0);
      background = view.getBackground();
    }
    GradientDrawable shape = (GradientDrawable) background;
    ColorStateList old = shape.getColor();
    int normal = old != null ? old.getColorForState(new int[0], 0) : 0;
    int pressed = old != null ? old.getColorForState(new int[]{android.R.attr.state_pressed}, normal) : normal;
    int disabled = old != null ? old.getColorForState(new int[]{-android.R.attr.state_enabled}, normal) : normal;
    if (slot == 1) normal = color;
    if (slot == 2) pressed = color;
    if (slot == 3) disabled = color;
    shape.setColor(new ColorStateList(
        new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_pressed}, new int[0]},
        new int[]{disabled, pressed, normal}));
  }

  public static void setStateColor(View view, int color, int slot) {
    applyColor(view, color, slot);
  }

  /** Normal, pressed and disabled images of an image button. */
  public static void setStateImages(ImageButton button, int normal, int pressed, int disabled) {
    if (button == null) {
      return;
    }
    StateListDrawable images = new StateListDrawable();
    Drawable n = normal != 0 ? button.getContext().getDrawable(normal) : null;
    if (pressed != 0) images.addState(new int[]{android.R.attr.state_pressed}, button.getContext().getDrawable(pressed));
    if (disabled != 0) images.addState(new int[]{-android.R.attr.state_enabled}, button.getContext().getDrawable(disabled));
    if (n != null) images.addState(new int[0], n);
    button.setImageDrawable(images);
  }

  /** The two parts joined in order; a null part adds nothing. */
  public static String combine(String first, String second) {
    if (first == null) {
      return second;
    }
    return second == null ? first : first.concat(second);
  }
}
