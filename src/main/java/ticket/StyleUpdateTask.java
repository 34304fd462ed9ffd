/*
 * Applies the fund ticket's colours and input outlines on the UI thread. The two ints mean
 * different things by kind: for kinds 0 and 1 both are colours, given to the button for states 1
 * and 2. For kind 2, first is a stroke width and second a stroke colour.
 */
package ticket;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import util.ViewUtil;

/**
 * Colours the fund ticket: kind 0 the redeem-all button and kind 1 the confirm button (normal and
 * pressed colours); kind 2 outlines the input being edited (width, colour).
 */
public final class StyleUpdateTask implements Runnable {
  private final UCFundTicketInputView view;
  private final int first;
  private final int second;
  private final int kind;

  public StyleUpdateTask(UCFundTicketInputView view, int first, int second, int kind) {
    this.view = view;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  /**
   * Only a GradientDrawable background can be stroked; any other background is left as it is.
   */
  private void outline(View input, boolean editing) {
    if (input != null && input.getBackground() instanceof GradientDrawable) {
      ((GradientDrawable) input.getBackground()).setStroke(editing ? first : 0, second);
    }
  }

  @Override
  public void run() {
    OrderTicketRefs refs = view.viewRefs;
    // Any kind other than 0 picks the confirm button.
    View button = kind == 0 ? refs.btnRedeemAll : refs.btnConfirm;
    if (kind == 2) {
      // For example, with first 2 and the amount being edited, the amount button gets a 2 px
      // stroke and the quantity button 0, which hides it.
      outline(refs.btnAmt, view.isEditingAmount);
      outline(refs.btnQty, view.isEditingQty);
    } else if (button != null) {
      ViewUtil.applyColor(button, first, 1);
      ViewUtil.applyColor(button, second, 2);
    }
  }
}
