/*
 * Rebuilds a list of text rows from the orders PositionStore holds for an account code, showing
 * symbol and status. A tap on a row forwards that row's order to listener.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import model.OrderStatusEvent;

import session.PositionStore;

import trading.OrderbookListener;

/** The orders of an account, one row each; a tap on a row picks its order. */
public class OrderbookView extends AccountRowsView {
  public OrderbookListener listener;

  public OrderbookView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDataContext(String code) {
    rows.removeAllViews();
    // With a null code the list stays empty, since the old rows were already removed.
    if (code == null) {
      return;
    }
    for (OrderStatusEvent order : PositionStore.getInstance().getOrders(code)) {
      TextView row = new TextView(getContext());
      row.setText(order.symbol + "  " + order.statusText);
      // Each lambda captures its own order. The listener is read at tap time, so one set later
      // still gets taps.
      row.setOnClickListener(v -> {
        if (listener != null) {
          listener.onOrderSelected(order);
        }
      });
      rows.addView(row);
    }
  }
}
