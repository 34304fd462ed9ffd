/*
 * Stand-in for androidx.activity.OnBackPressedDispatcher (served only as an AAR): addCallback adds
 * a callback; the last enabled one added handles a back press.
 */
package androidx.activity;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
  private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

  public void addCallback(Object owner, OnBackPressedCallback callback) {
    // The owner is ignored here; androidx removes the callback once the owner's lifecycle is
    // destroyed.
    callbacks.add(callback);
  }

  /** Runs the last enabled callback; false when there is none. */
  public boolean onBackPressed() {
    for (int i = callbacks.size() - 1; i >= 0; i--) {
      if (callbacks.get(i).isEnabled()) {
        callbacks.get(i).handleOnBackPressed();
        return true;
      }
    }
    return false;
  }
}
