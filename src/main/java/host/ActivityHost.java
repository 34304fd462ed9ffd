/*
 * Wraps an activity; the static current field is process-wide and null until assigned.
 */
package host;

import android.app.Activity;

/** The activity that hosts the pages; current is the latest root screen. */
public final class ActivityHost {
  public static ActivityHost current;

  public final Activity activity;

  public ActivityHost(Activity activity) {
    this.activity = activity;
  }
}
