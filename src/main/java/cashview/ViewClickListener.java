/*
 * Click listener keyed by kind; only kind 0 acts, by flipping the cash view's expanded flag.
 */
package cashview;

import android.view.View;

import com.taltelin.mobilecore.mxuicomponent.UCCashHoldingView;

/** Kind 0: a tap on the cash view expands or collapses its details and tells its listener. */
public final class ViewClickListener implements View.OnClickListener {
  private final int kind;
  private final UCCashHoldingView cashView;

  public ViewClickListener(int kind, UCCashHoldingView cashView) {
    this.kind = kind;
    this.cashView = cashView;
  }

  @Override
  public void onClick(View view) {
    if (kind == 0) {
      // The flag flips before the listener call, so the listener receives the new state. A null
      // listener is skipped, and nothing here lays the view out again.
      cashView.expanded = !cashView.expanded;
      if (cashView.listener != null) {
        cashView.listener.onToggleDetails(cashView.expanded);
      }
    }
  }
}
