/*
 * Stand-in for androidx.fragment.app.FragmentTransaction (served only as an AAR): add puts a
 * fragment in a container, remove takes one away, the slide animations are taken but not played,
 * the transaction never goes on a back stack, and commit runs the operations in order.
 */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
  final FragmentManager manager;
  final ArrayList<Object[]> ops = new ArrayList<Object[]>();

  FragmentTransaction(FragmentManager manager) {
    this.manager = manager;
  }

  public void add(int containerId, Fragment fragment, String tag) {
    ops.add(new Object[]{containerId, fragment});
  }

  public void remove(Fragment fragment) {
    ops.add(new Object[]{null, fragment});
  }

  public void setCustomAnimations(int enter, int exit) {
  }

  public void disallowAddToBackStack() {
  }

  public int commit() {
    // This stub runs the operations at once; androidx's commit only schedules them on the main
    // thread.
    for (Object[] op : ops) {
      if (op[0] == null) {
        manager.remove((Fragment) op[1]);
      } else {
        manager.add((Integer) op[0], (Fragment) op[1]);
      }
    }
    ops.clear();
    // androidx returns a negative number for a transaction that is not on the back stack.
    return 0;
  }
}
