/*
 * Sets the fund ticket's rows for its state.
 */
package ticket;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/**
 * Shows the fund ticket's rows for its state: kind 0 the cash balance (subscription), 1 the
 * quantity or amount input (mode), 2 the minimum subscription or the holding and redeem-all
 * (redemption); kind 3 closes the number pad.
 */
public final class RefreshTask implements Runnable {
  private final UCFundTicketInputView view;
  private final int kind;

  public RefreshTask(UCFundTicketInputView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  /**
   * Null rows are skipped; GONE also frees the row's space in the layout.
   */
  private static void show(View row, boolean shown) {
    if (row != null) {
      row.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void run() {
    OrderTicketRefs refs = view.viewRefs;
    switch (kind) {
      case 0:
        show(refs.viewCashBal, view.isSubscription);
        break;
      case 1:
        // Exactly one of the quantity and amount rows is shown at a time.
        show(refs.viewQty, view.isQtyMode);
        show(refs.viewAmt, !view.isQtyMode);
        break;
      case 2:
        show(refs.viewSubMin, view.isSubscription);
        show(refs.viewHoldQty, !view.isSubscription);
        show(refs.viewRedeemAll, !view.isSubscription);
        break;
      // Any kind other than 0 to 2 closes the number pad.
      default:
        view.dismissNumPad();
        break;
    }
  }
}
