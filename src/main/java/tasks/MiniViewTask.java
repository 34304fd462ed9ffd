/*
 * Keeps a PortfolioMiniView's pager and page indicator in step with its items. Kind 0 attaches
 * itemList as the pager's adapter on the first run and only notifies it on later runs. Kind 1
 * sizes the indicator to the item count and selects the current index.
 */
package tasks;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

/** Updates the portfolio mini view: kind 0 rebuilds its pages from its items, kind 1 its page indicator. */
public final class MiniViewTask implements Runnable {
  private final PortfolioMiniView view;
  private final int kind;

  public MiniViewTask(PortfolioMiniView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Read for both kinds, so pagerHolder must exist even for an indicator update.
    ViewPager2 pager = (ViewPager2) view.pagerHolder.viewPager;
    if (kind == 0) {
      if (pager != null) {
        // An adapter that is already set is kept, since setting it again would reset the pager.
        if (pager.getAdapter() == null) {
          pager.setAdapter(view.itemList);
        } else {
          view.itemList.notifyDataSetChanged();
        }
      }
    } else if (kind == 1) {
      CustPageIndicator indicator = (CustPageIndicator) view.pagerHolder.pageIndicator;
      if (indicator != null) {
        // Count comes before selection, so an index such as 3 is valid once there are at least 4
        // items.
        indicator.setCount(view.items.size());
        indicator.setSelection(view.selectedIndex);
      }
    }
  }
}
