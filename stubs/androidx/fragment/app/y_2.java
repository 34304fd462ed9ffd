/*
 * Stand-in for androidx.fragment.app.FragmentActivity (served only as an AAR), under its R8 name:
 * an activity whose y() is the manager of the fragments it shows.
 */
package androidx.fragment.app;

import android.app.Activity;

public class y_2 extends Activity {
  private FragmentManager fragmentManager;

  public FragmentManager y() {
    if (fragmentManager == null) {
      fragmentManager = new FragmentManager(this);
    }
    return fragmentManager;
  }
}
