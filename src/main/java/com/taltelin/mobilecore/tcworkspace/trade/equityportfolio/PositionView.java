package com.taltelin.mobilecore.tcworkspace.trade.equityportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.PositionItem;

import session.PositionStore;

import symbols.SymbolRef;

import trading.PositionListener;

import types.AccountType;

/** The positions of an account, one row each; a tap on a row picks its position. */
public class PositionView extends RelativeLayout {
  public PositionListener listener;
  public AccountType accountType = AccountType.None;
  public String accountCode;
  public final LinearLayout rows;

  public PositionView(Context context, AttributeSet attrs) {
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
    ArrayList<SymbolRef> refs = code == null ? null : PositionStore.getInstance().getSymbolRefs(code);
    if (refs == null) {
      return;
    }
    for (SymbolRef ref : refs) {
      PositionItem item = PositionStore.getInstance().getPosition(ref, false);
      TextView row = new TextView(getContext());
      row.setText(item.symbol + "  " + (long) item.quantity);
      row.setOnClickListener(v -> {
        if (listener != null) {
          listener.onPositionSelected(item);
        }
      });
      rows.addView(row);
    }
  }
}
