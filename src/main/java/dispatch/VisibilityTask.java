/*
 * A Runnable that sets the visibility of the equity ticket's validity row, using a View constant
 * such as View.GONE.
 */
package dispatch;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/** Kind 11: shows or hides the validity row of the equity ticket. */
public class VisibilityTask implements Runnable {
  final int visibility;
  final int kind;
  final Object target;

  public VisibilityTask(int visibility, int kind, Object target) {
    this.visibility = visibility;
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    // Other kinds do nothing, and target is cast only for this kind.
    if (kind == 11) {
      UCTicketEquityInputView view = (UCTicketEquityInputView) target;
      // A layout without a validity row is skipped.
      if (view.viewHolder.viewGtd != null) view.viewHolder.viewGtd.setVisibility(visibility);
    }
  }
}
