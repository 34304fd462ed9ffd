/*
 * Stand-in for androidx.fragment.app.BackStackRecord (served only as an AAR), under the R8 names the
 * app calls: f adds a fragment to a container, h removes one, j takes the slide animations (none is
 * played), c keeps the transaction off the back stack and e commits, running the operations in order.
 */
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
  final FragmentManager manager;
  final ArrayList<Object[]> ops = new ArrayList<Object[]>();

  public BackStackRecord(FragmentManager manager) {
    this.manager = manager;
  }

  public void f(int containerId, Fragment fragment, String tag, int op) {
    ops.add(new Object[]{op, containerId, fragment});
  }

  public void h(Fragment fragment) {
    ops.add(new Object[]{3, 0, fragment});
  }

  public void j(int enter, int exit) {
  }

  public void c() {
  }

  public int e(boolean allowStateLoss) {
    for (Object[] op : ops) {
      if ((Integer) op[0] == 3) {
        manager.remove((Fragment) op[2]);
      } else {
        manager.add((Integer) op[1], (Fragment) op[2]);
      }
    }
    ops.clear();
    return 0;
  }
}
