/*
 * Handles clicks on the fund ticket's controls, each listener instance bound to one action index.
 */
package ticket;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/**
 * Clicks of the fund ticket: 0 amount and 1 quantity open the number pad on that value, 2 toggles
 * redeem-all, 3 toggles the agreement, 4 confirms.
 */
public final class TableHolder implements View.OnClickListener {
  private final UCFundTicketInputView view;
  private final int index;

  public TableHolder(UCFundTicketInputView view, int index) {
    this.view = view;
    this.index = index;
  }

  @Override
  public void onClick(View clicked) {
    switch (index) {
      case 0:
      case 1:
        // The two editing flags are set together, so only one input counts as being edited.
        view.isEditingAmount = index == 0;
        view.isEditingQty = index == 1;
        String value = index == 0 ? view.amountText : view.qtyText;
        // The view becomes the pad's listener, so digits typed go back to this ticket.
        view.viewRefs.numPad.listener = view;
        view.viewRefs.numPad.setInputText(value);
        view.viewRefs.numPad.show();
        view.refreshInputValues();
        break;
      case 2:
        // The flag flips before the updates, so they read its new value.
        view.isRedeemAll = !view.isRedeemAll;
        view.updateRedeemAllButton();
        view.updateConfirmState();
        break;
      case 3:
        view.isAgreed = !view.isAgreed;
        view.updateConfirmButton();
        view.updateConfirmState();
        break;
      // Index 4, and any index outside 0 to 3, submits; with no handler set, the click does
      // nothing.
      default:
        if (view.ticketHandler != null) {
          view.ticketHandler.submit(view);
        }
        break;
    }
  }
}
