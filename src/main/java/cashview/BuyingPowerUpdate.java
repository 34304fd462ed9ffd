/*
 * Runnable that applies its stored margins to the portfolio fragment's cash view. It reads the
 * fragment's views only when run, not when constructed.
 */
package cashview;

import android.view.ViewGroup;

import app.portfolio.PortfolioFragment;

/** Kind 1 sets the portfolio's cash view side margins (first left, second right). */
public final class BuyingPowerUpdate implements Runnable {
  private final PortfolioFragment fragment;
  private final int first;
  private final int second;
  private final int kind;

  public BuyingPowerUpdate(PortfolioFragment fragment, int first, int second, int kind) {
    this.fragment = fragment;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Other kinds do nothing. A missing view, or layout params without margin fields, is skipped.
    if (kind == 1 && fragment.views.viewCashHold != null
        && fragment.views.viewCashHold.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.views.viewCashHold.getLayoutParams();
      params.leftMargin = first;
      params.rightMargin = second;
      // Setting the params back makes the view lay out again with the new margins, which are in
      // pixels.
      fragment.views.viewCashHold.setLayoutParams(params);
    }
  }
}
