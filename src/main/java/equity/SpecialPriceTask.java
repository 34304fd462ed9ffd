/*
 * A Runnable that shows either the special price label or the price1 value on the equity ticket.
 */
package equity;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/** Shows the special price label (e.g. "Market price") in place of the price1 value, or the value. */
public class SpecialPriceTask implements Runnable {
  final UCTicketEquityInputView view;
  final boolean show;

  public SpecialPriceTask(UCTicketEquityInputView view, boolean show, int kind) {
    this.view = view;
    this.show = show;
  }

  @Override
  public void run() {
    TicketViews v = view.viewHolder;
    // The two labels take opposite visibilities, so when both exist exactly one of them shows.
    if (v.lblValSpecialPrice1 != null) v.lblValSpecialPrice1.setVisibility(show ? View.VISIBLE : View.GONE);
    if (v.lblValPrice1 != null) v.lblValPrice1.setVisibility(show ? View.GONE : View.VISIBLE);
  }
}
