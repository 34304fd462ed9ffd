package paging;

import android.view.View;

/** A view pager with its page indicator and page callback. */
public final class PagerHolder {
  public final int kind;
  public View viewPager;
  public View pageIndicator;
  public Object pageCallback;

  public PagerHolder(int kind) {
    this.kind = kind;
  }
}
