/*
 * A Runnable that lays out the equity ticket for its order type. It applies the heights and widths
 * it was given, through size, and the visibilities, through show. Both helpers skip null views, so
 * layouts that lack a row still work.
 */
package equity;

import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Lays out the ticket for its order type: only the prices the type uses are shown, the validity
 * row only while dates are offered, the reference price row only when there is one; row heights,
 * step button widths and the price2 toggle (a square of the reference row and separator) as given.
 */
public class SizeTask implements Runnable {
  final UCTicketEquityInputView view;
  final int sepHeight, stepWidth, rowHeight, refHeight, mainHeight;
  final boolean noExpiry, showToggle, showPrice2, showPrice3;
  final UCTicketEquityInputView target;

  public SizeTask(UCTicketEquityInputView view, int sepHeight, boolean noExpiry, int stepWidth, boolean showToggle,
      int rowHeight, boolean showPrice2, boolean showPrice3, int refHeight, int mainHeight, UCTicketEquityInputView target) {
    this.view = view;
    this.sepHeight = sepHeight;
    this.noExpiry = noExpiry;
    this.stepWidth = stepWidth;
    this.showToggle = showToggle;
    this.rowHeight = rowHeight;
    this.showPrice2 = showPrice2;
    this.showPrice3 = showPrice3;
    this.refHeight = refHeight;
    this.mainHeight = mainHeight;
    this.target = target;
  }

  /**
   * A width or height of 0 keeps that dimension as it is. The view must already have layout
   * parameters, otherwise lp is null.
   */
  static void size(View v, int width, int height) {
    if (v == null) return;
    ViewGroup.LayoutParams lp = v.getLayoutParams();
    if (width != 0) lp.width = width;
    if (height != 0) lp.height = height;
    v.setLayoutParams(lp);
  }

  static void show(View v, boolean show) {
    if (v != null) v.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void run() {
    TicketViews v = view.viewHolder;
    // The price1, quantity and validity rows share mainHeight; the price2 and price3 rows use
    // rowHeight.
    size(v.containerPrice1, 0, mainHeight);
    size(v.containerQty, 0, mainHeight);
    size(v.viewGtd, 0, mainHeight);
    size(v.containerPrice2, 0, rowHeight);
    size(v.containerPrice3, 0, rowHeight);
    show(v.containerPrice2, showPrice2);
    show(v.containerPrice3, showPrice3);
    // The extra container is shown if either price2 or price3 is shown.
    show(v.containerExtra, showPrice2 || showPrice3);
    show(v.viewSepH3, showPrice2);
    show(v.viewSepH4, showPrice3);
    // The validity row is hidden while no expiry dates are offered.
    show(v.viewGtd, !noExpiry);
    // All eight step buttons get the same width and keep their height.
    for (View b : new View[] {v.btnPriceUp1, v.btnPriceDw1, v.btnPriceUp2, v.btnPriceDw2, v.btnPriceUp3, v.btnPriceDw3, v.btnQtyUp, v.btnQtyDw}) {
      size(b, stepWidth, 0);
    }
    show(v.btnEnablePrice2, showToggle);
    // Example: refHeight 40 and sepHeight 1 give the toggle a 41-by-41 square.
    size(v.btnEnablePrice2, refHeight + sepHeight, refHeight + sepHeight);
    // Whether the reference row shows comes from target.hasRefPrice, not from view.
    show(v.containerMultiplier, target.hasRefPrice);
    size(v.containerMultiplier, 0, refHeight);
    size(v.viewSep, 0, sepHeight);
  }
}
