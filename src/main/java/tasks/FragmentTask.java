/*
 * Runs fragment and subscription steps chosen by an int kind, with an untyped target and argument
 * cast per kind. Kind 15 swaps the child page shown in an info page's navCtrl container, and kind
 * 11 passes a symbol list to the portfolio on the UI thread.
 */
package tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.info.InfoTabsFragment;
import app.portfolio.PortfolioFragment;

import java.util.ArrayList;

import res.ViewIds;

import util.ResourceUtil;

/**
 * UI-thread task, by kind: 15 shows the given child page in an info page's navView in place of the
 * current one (none when it is null) and makes it currentFragment; 11 (run in the background) hands
 * the portfolio's symbols to its subscriptions on the UI thread.
 */
public final class FragmentTask implements Runnable {
  private final Object target;
  private final int kind;
  private final Object arg;

  public FragmentTask(Object target, int kind, Object arg) {
    this.target = target;
    this.kind = kind;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 15: {
        InfoTabsFragment page = (InfoTabsFragment) target;
        Fragment child = (Fragment) arg;
        // Removal and addition share one transaction, so a single commit swaps the pages.
        FragmentTransaction transaction = page.getChildFragmentManager().beginTransaction();
        if (page.currentFragment != null) {
          transaction.remove(page.currentFragment);
        }
        if (child != null) {
          // A null child leaves the container empty, and currentFragment becomes null below.
          transaction.add(ViewIds.navCtrl, child, null);
        }
        transaction.commit();
        // Set right after commit, so the next swap removes this child even if the transaction has
        // not run yet.
        page.currentFragment = child;
        break;
      }
      case 11:
        // arg must be an ArrayList of strings; the cast is unchecked, so a wrong element type
        // fails later, inside updateSubscriptions.
        ResourceUtil.post(() -> ((PortfolioFragment) target).updateSubscriptions((ArrayList<String>) arg));
        break;
      default:
        break;
    }
  }
}
