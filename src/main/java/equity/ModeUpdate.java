/*
 * A Runnable that sets which price controls of the equity ticket can be used. Kind 0 enables each
 * price's step buttons and field. Any other kind sets the price1 row's visibility, the price2
 * toggle and the special price label.
 */
package equity;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Kind 0 (a, b, c = price1, price2, price3 enabled): enables each price's step buttons and field.
 * Kind 1 (a, b, c = stop order, show price1, show the special price): shows the price1 row, enables
 * the price2 toggle for stop orders and hides the special price label where the type has none.
 */
public class ModeUpdate implements Runnable {
  final UCTicketEquityInputView view;
  final boolean a;
  final boolean b;
  final boolean c;
  final int kind;

  public ModeUpdate(UCTicketEquityInputView view, boolean a, boolean b, boolean c, int kind) {
    this.view = view;
    this.a = a;
    this.b = b;
    this.c = c;
    this.kind = kind;
  }

  /**
   * Null views are skipped, so a layout that lacks a control still works.
   */
  static void enable(boolean enabled, View... views) {
    for (View v : views) {
      if (v != null) v.setEnabled(enabled);
    }
  }

  @Override
  public void run() {
    TicketViews v = view.viewHolder;
    if (kind == 0) {
      enable(a, v.btnPriceUp1, v.btnPriceDw1, v.btnPrice1);
      enable(b, v.btnPriceUp2, v.btnPriceDw2, v.btnPrice2);
      enable(c, v.btnPriceUp3, v.btnPriceDw3, v.btnPrice3);
      return;
    }
    // Here b decides whether the price1 row is visible.
    if (v.containerPrice1 != null) v.containerPrice1.setVisibility(b ? View.VISIBLE : View.GONE);
    // Here a enables the price2 toggle.
    enable(a, v.btnEnablePrice2);
    // This branch can only hide the label; SpecialPriceTask shows it again.
    if (!c && v.lblValSpecialPrice1 != null) v.lblValSpecialPrice1.setVisibility(View.GONE);
  }
}
