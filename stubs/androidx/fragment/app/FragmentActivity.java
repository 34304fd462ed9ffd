/*
 * Stand-in for androidx.fragment.app.FragmentActivity (served only as an AAR): an activity whose
 * support fragment manager holds the fragments it shows, with its back press dispatcher.
 */
package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class FragmentActivity extends Activity {
  private FragmentManager fragmentManager;
  private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

  public FragmentManager getSupportFragmentManager() {
    if (fragmentManager == null) {
      fragmentManager = new FragmentManager(this);
    }
    return fragmentManager;
  }

  public OnBackPressedDispatcher getOnBackPressedDispatcher() {
    return backDispatcher;
  }

  @Override
  public void onBackPressed() {
    if (!backDispatcher.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
