/*
 * Holds the fund ticket's rows, labels, buttons, input tabs and number pad, so the tasks and click
 * handlers reach them through one object.
 */
package ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Views of the fund ticket. */
public final class OrderTicketRefs {
  public View viewCurrencyInput, viewCurrency, viewAmt, viewQty, viewSubMin, viewHoldQty, viewCashBal, viewRedeemAll, viewAgree;
  public UCTextSelectView viewSelectInput;
  public TextView lblCapCurrency, lblValCurrency, lblCapQty, lblValQty, lblCapAmt, lblValAmt;
  public TextView lblSubMin, lblHoldQty, lblCashBal, lblRedeemAll, lblAgree;
  public Button btnAmt, btnQty, btnConfirm;
  public ImageButton btnRedeemAll, btnAgree;
  /**
   * Must be set before an amount or quantity click, since those calls use it without a null check.
   */
  public TCUCNumPadView numPad;
}
