package com.taltelin.mobilecore.tcworkspace.trade.equityportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import model.OrderStatusEvent;

import session.PositionStore;

import trading.OrderbookListener;

import types.AccountType;

/** The orders of an account, one row each; a tap on a row picks its order. */
public class OrderbookView extends RelativeLayout {
  public OrderbookListener listener;
  public AccountType accountType = AccountType.None;
  public String accountCode;
  public final LinearLayout rows;

  public OrderbookView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  public void setAccountType(AccountType type) {
    accountType = type;
  }

  public void setDataContext(String code) {
    accountCode = code;
    rows.removeAllViews();
    if (code == null) {
      return;
    }
    for (OrderStatusEvent order : PositionStore.getInstance().getOrders(code)) {
      TextView row = new TextView(getContext());
      row.setText(order.symbol + "  " + order.statusText);
      row.setOnClickListener(v -> {
        if (listener != null) {
          listener.onOrderSelected(order);
        }
      });
      rows.addView(row);
    }
  }
}
