/*
 * Runnable that, for kind 1, moves the mini view's pager to index, animating when smooth is set;
 * other kinds leave the pager alone.
 */
package app.ui.dispatch;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

/** Kind 1 turns the mini view's pager to a page, smoothly when asked. */
public final class PageScrollTask implements Runnable {
  private final PortfolioMiniView view;
  private final int index;
  private final boolean smooth;
  private final int kind;

  public PageScrollTask(PortfolioMiniView view, int index, boolean smooth, int kind) {
    this.view = view;
    this.index = index;
    this.smooth = smooth;
    this.kind = kind;
  }

  @Override
  public void run() {
    // The cast happens before the kind check, so for every kind pagerHolder.viewPager must be a
    // ViewPager2 or null.
    ViewPager2 pager = (ViewPager2) view.pagerHolder.viewPager;
    if (kind == 1 && pager != null) {
      pager.setCurrentItem(index, smooth);
    }
  }
}
