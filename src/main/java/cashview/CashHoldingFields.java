/*
 * Plain holder of the cash view's widgets: each lblCap field pairs with the lblVal field of the
 * same suffix, and the imgBG fields are image views. UCCashHoldingView's setCaption and setValue
 * skip null fields, so an inflated layout may leave any of these unset.
 */
package cashview;

import android.widget.ImageView;
import android.widget.TextView;

/** Captions, values and backgrounds of the cash view. */
public final class CashHoldingFields {
  public TextView lblCapStockMktVal, lblValStockMktVal, lblCapMaxBP, lblValMaxBP, lblCapAvailCash, lblValAvailCash;
  public TextView lblCapCash, lblValCash, lblCapMaxWithdrawableAmt, lblValMaxWithdrawableAmt;
  public TextView lblCapAccruedInterest, lblValAccruedInterest, lblCapCashOnHold, lblValCashOnHold;
  public TextView lblCapInitialMargin, lblValInitialMargin, lblCapPurchasePower, lblValPurchasePower;
  public TextView lblCapBalance, lblValBalance, lblCapMaintenanceMargin, lblValMaintenanceMargin;
  public ImageView imgBGMktVal, imgBGBP, imgBGCash, imgBGAvailCash, imgBGAmt, imgBGInterest, imgBGCashHold;
  public ImageView imgBGIntMargin, imgBGPP, imgBGBalance, imgBGMainMargin;
}
