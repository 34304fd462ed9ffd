/*
 * Stand-in for androidx.fragment.app.FragmentActivity (served only as an AAR), under its R8 names:
 * an activity whose y() is the manager of the fragments it shows and k() its back dispatcher.
 */
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class y_2 extends Activity {
  private FragmentManager fragmentManager;
  private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

  public FragmentManager y() {
    if (fragmentManager == null) {
      fragmentManager = new FragmentManager(this);
    }
    return fragmentManager;
  }

  public OnBackPressedDispatcher k() {
    return backDispatcher;
  }

  @Override
  public void onBackPressed() {
    if (!backDispatcher.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
