/*
 * Back-press handler for an activity. Kind 1 sends the whole task to the background instead of
 * finishing the activity; any other kind consumes the press and does nothing.
 */
package app.base;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** The activities' back handler; kind 1 moves the app to the background instead of closing the screen. */
public final class BackPressCallback extends OnBackPressedCallback {
  private final Activity activity;
  private final int kind;

  public BackPressCallback(Activity activity, boolean enabled, int kind) {
    // enabled decides whether the dispatcher routes back presses to this callback at all.
    super(enabled);
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void handleOnBackPressed() {
    if (kind == 1) {
      activity.moveTaskToBack(true);
    }
  }
}
