/*
 * Groups a view pager, its indicator and its page callback under a fixed kind; the view and
 * callback fields are set after construction.
 */
package paging;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** A view pager with its page indicator and page callback. */
public final class PagerHolder {
  public final int kind;
  public View viewPager;
  public View pageIndicator;
  public ViewPager2.OnPageChangeCallback pageCallback;

  public PagerHolder(int kind) {
    this.kind = kind;
  }
}
