/*
 * The callback that a confirm click passes the whole ticket view to.
 */
package ticket;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

/** Sends the fund ticket's order once it is confirmed. */
public interface TicketHandler {
  void submit(UCFundTicketInputView view);
}
