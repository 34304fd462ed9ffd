/*
 * Click handler for the order panel's three actions. It first dismisses the fragment's order panel
 * dialog when one exists, then asks the fragment to open the info page that its index picks,
 * passing on the ticket arguments.
 */
package app.portfolio;

import android.view.View;

import args.TicketArgs;

import types.InfoType;

/** The order panel's actions on the selected order: 0 cancel, 1 modify, 2 details; each closes the panel. */
public final class AccountCallback implements View.OnClickListener {
  private final PortfolioFragment fragment;
  private final TicketArgs args;
  private final int index;

  public AccountCallback(PortfolioFragment fragment, TicketArgs args, int index) {
    this.fragment = fragment;
    this.args = args;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    if (fragment.orderPanel != null && fragment.orderPanel.dialog != null) {
      fragment.orderPanel.dialog.dismiss();
    }
    // Index 0 opens cancel, 1 opens amend, and any other index opens order details.
    fragment.openInfo(index == 0 ? InfoType.CancelOrder : index == 1 ? InfoType.AmendOrder : InfoType.OrderDetails, args);
  }
}
