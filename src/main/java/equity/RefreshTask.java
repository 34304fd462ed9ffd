/*
 * A Runnable that updates the ticket's button states for kind 0, or the order type tab strip for
 * kinds 1 and 2.
 */
package equity;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Kind 0: quantity buttons follow qtyEditable, buy and sell need a product. Kinds 1 and 2: the tab
 * strip selects the order type; 2 (after the list is rebuilt) also resizes its labels.
 */
public class RefreshTask implements Runnable {
  final UCTicketEquityInputView view;
  final int kind;

  public RefreshTask(UCTicketEquityInputView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    TicketViews v = view.viewHolder;
    if (kind == 0) {
      ModeUpdate.enable(view.qtyEditable, v.btnQtyUp, v.btnQtyDw, v.btnQty);
      // Buy and sell stay disabled until the view has a product.
      ModeUpdate.enable(view.product != null, v.btnBuy, v.btnSell);
      return;
    }
    if (v.viewSelect == null) return;
    // The tab index is the order type's position in selectionValues.
    v.viewSelect.setSelectedIndex(view.selectionValues.indexOf(view.orderType));
    // Only kind 2 resizes the labels.
    if (kind == 2) v.viewSelect.refreshFontSize();
  }
}
