/*
 * Reacts to a pager's page change only for kind 2, where target must be a PortfolioMiniView: it
 * records the new index, posts a MiniViewTask of kind 1 and reports the account at that index.
 */
package paging;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

import model.Account;

import tasks.MiniViewTask;

import util.ResourceUtil;

/** Page callback of a view pager; kind 2: the portfolio mini view selects the account paged to. */
public final class PageSelectCallback extends ViewPager2.OnPageChangeCallback {
  private final int kind;
  private final Object target;

  public PageSelectCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onPageSelected(int position) {
    if (kind == 2) {
      PortfolioMiniView view = (PortfolioMiniView) target;
      view.selectedIndex = position;
      ResourceUtil.post(new MiniViewTask(view, 1));
      // The listener is told only when one is set and the position lies inside items, whose
      // entries are cast to Account.
      if (view.listener != null && position < view.items.size()) {
        view.listener.onAccountSelected((Account) view.items.get(position));
      }
    }
  }
}
