/*
 * Sensor orientation listener that writes 2 (sideways) or 1 (upright) into the activity's
 * screenMode as the device turns.
 */
package app.base;

import android.content.Context;
import android.view.OrientationEventListener;

/** Keeps the activity's screenMode in step with the device: 2 held sideways, 1 upright. */
public final class OrientationListener extends OrientationEventListener {
  private final BaseActivity activity;

  public OrientationListener(Context context, BaseActivity activity) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onOrientationChanged(int degrees) {
    if (degrees == ORIENTATION_UNKNOWN) {
      return;
    }
    // Sideways means strictly between 45 and 135 or between 225 and 315 degrees; for example 90 or
    // 270 gives 2, while 45, 180 or 0 gives 1.
    activity.screenMode = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315) ? 2 : 1;
  }
}
