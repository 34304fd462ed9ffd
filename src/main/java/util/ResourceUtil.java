package util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import app.AppContext;

/**
 * Resources of the activity on screen (app.AppContext.currentActivity), so texts follow its
 * language and theme colours (res.ColorKey attributes) follow its theme.
 */
public final class ResourceUtil {
  private ResourceUtil() {
  }

  public static String getString(int id) {
    return AppContext.currentActivity.getString(id);
  }

  public static float getDimension(int id) {
    return AppContext.currentActivity.getResources().getDimension(id);
  }

  /** The colour the current theme gives the attribute attr. */
  public static int getColor(int attr) {
    TypedValue value = resolve(attr);
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      return value.data;
    }
    return AppContext.currentActivity.getColor(value.resourceId);
  }

  /** The drawable resource the current theme gives the attribute attr. */
  public static int getImageId(int attr) {
    return resolve(attr).resourceId;
  }

  /** Runs task now when called on the UI thread, else posts it there. */
  public static void runOnUiThread(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  private static TypedValue resolve(int attr) {
    Activity activity = AppContext.currentActivity;
    TypedValue value = new TypedValue();
    activity.getTheme().resolveAttribute(attr, value, true);
    return value;
  }
}
