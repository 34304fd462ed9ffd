/*
 * Runs the root screen's page transitions. Closing checks that the fragment is still attached,
 * removes it, pops the root's page stack, shows the view of the fragment now last in the list, and
 * rebuilds the menu. The other kind only toggles the page view's visibility. A null page makes
 * either kind a no-op.
 */
package transitions;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;

import java.util.List;

/**
 * Page transitions of the root screen. Kind 0 closes the page (removes its fragment and pops its
 * stack entry, showing the page below); kind 1 hides the page's view when the flag is set (it is
 * covered) and shows it otherwise.
 */
public final class PageTransitionTask implements Runnable {
  private final RootMXViewCtrl root;
  private final Fragment page;
  private final boolean flag;
  private final int kind;

  public PageTransitionTask(RootMXViewCtrl root, Fragment page, boolean flag, int kind) {
    this.root = root;
    this.page = page;
    this.flag = flag;
    this.kind = kind;
  }

  @Override
  public void run() {
    // A null page does nothing, whatever the kind.
    if (page == null) {
      return;
    }
    if (kind == 0) {
      List<Fragment> fragments = root.getSupportFragmentManager().getFragments();
      // A page that is already gone is not removed or popped twice, so running this twice for the
      // same page pops only once.
      if (!fragments.contains(page)) {
        return;
      }
      FragmentTransaction removal = root.getSupportFragmentManager().beginTransaction();
      removal.remove(page);
      removal.commit();
      // The pop follows the removal, so the root's stack stays in step with the fragments.
      root.popPage();
      // The list is fetched again after removal and pop, and its last entry is the page to reveal.
      fragments = root.getSupportFragmentManager().getFragments();
      if (!fragments.isEmpty() && fragments.get(fragments.size() - 1).getView() != null) {
        fragments.get(fragments.size() - 1).getView().setVisibility(View.VISIBLE);
      }
      root.updateMenu();
    } else if (page.getView() != null) {
      page.getView().setVisibility(flag ? View.GONE : View.VISIBLE);
    }
  }
}
