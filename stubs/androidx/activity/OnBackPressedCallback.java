/*
 * Stand-in for androidx.activity.OnBackPressedCallback (served only as an AAR): a back press handler,
 * on or off as it is made.
 */
package androidx.activity;

public abstract class OnBackPressedCallback {
  /**
   * This value is fixed at construction here; androidx can change it with setEnabled.
   */
  private boolean enabled;

  public OnBackPressedCallback(boolean enabled) {
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public abstract void handleOnBackPressed();
}
