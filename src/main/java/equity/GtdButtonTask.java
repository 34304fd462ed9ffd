/*
 * A Runnable that enables the expiry toggle only while dates are offered and gives it normal and
 * pressed images through ColorUpdate.images.
 */
package equity;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/** The expiry toggle: disabled while no dates are offered; shows the normal and pressed images given. */
public class GtdButtonTask implements Runnable {
  final UCTicketEquityInputView view;
  final boolean isNoDate;
  final int normal;
  final int pressed;

  public GtdButtonTask(UCTicketEquityInputView view, boolean isNoDate, int normal, int pressed, int kind) {
    this.view = view;
    this.isNoDate = isNoDate;
    this.normal = normal;
    this.pressed = pressed;
  }

  @Override
  public void run() {
    // A layout without the toggle is skipped.
    if (view.viewHolder.btnGtd == null) return;
    view.viewHolder.btnGtd.setEnabled(!isNoDate);
    view.viewHolder.btnGtd.setImageDrawable(ColorUpdate.images(view.viewHolder.btnGtd, normal, pressed));
  }
}
