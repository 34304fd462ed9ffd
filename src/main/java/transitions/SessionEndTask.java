/*
 * Returns the root screen to its first page when a trade session ends.
 */
package transitions;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;

import java.util.List;

import types.PageType;

/**
 * Kind 0: a trade session ended, so the root screen closes every page above its first one (the
 * pages that traded in that session) and shows that first page again.
 */
public final class SessionEndTask implements Runnable {
  private final RootMXViewCtrl root;
  private final int kind;

  public SessionEndTask(RootMXViewCtrl root, int kind) {
    this.root = root;
    this.kind = kind;
  }

  @Override
  public void run() {
    List<Fragment> fragments = root.getSupportFragmentManager().getFragments();
    // Any other kind, or no fragments at all, does nothing; pageStack must then hold at least one
    // entry, or get(0) throws.
    if (kind == 0 && !fragments.isEmpty()) {
      PageType first;
      // The lock matches other users of pageStack, so the first entry is not read while the stack
      // changes.
      synchronized (root.pageStack) {
        first = (PageType) root.pageStack.get(0);
      }
      // The first page type is paired with the first fragment in the manager's list.
      root.showPage(first, fragments.get(0), true);
    }
  }
}
