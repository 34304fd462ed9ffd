/*
 * Global layout listener that reasserts the activity's stored system UI option after every layout
 * pass of its window.
 */
package app.base;

import android.view.ViewTreeObserver;

import util.ResourceUtil;

/** After each layout of the activity's window, puts back the settings' system UI flags if they changed. */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final BaseActivity activity;

  public LayoutChangeListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // Runs on each layout pass and passes false as applyUiOption's second argument every time.
    ResourceUtil.applyUiOption(activity.settings.uiOption, false);
  }
}
