/*
 * Rebuilds one text row per symbol that PositionStore lists for an account code. Each row shows
 * the symbol and quantity, and a tap forwards its position to listener.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

import model.PositionItem;

import session.PositionStore;

import symbols.SymbolRef;

import trading.PositionListener;

/** The positions of an account, one row each; a tap on a row picks its position. */
public class PositionView extends AccountRowsView {
  public PositionListener listener;

  public PositionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDataContext(String code) {
    rows.removeAllViews();
    // A null code, or no symbol list for the code, leaves the list empty after the clear above.
    ArrayList<SymbolRef> refs = code == null ? null : PositionStore.getInstance().getSymbolRefs(code);
    if (refs == null) {
      return;
    }
    for (SymbolRef ref : refs) {
      // The position is looked up with create false, so each listed symbol is expected to have a
      // position in the store.
      PositionItem item = PositionStore.getInstance().getPosition(ref, false);
      TextView row = new TextView(getContext());
      // The cast prints the quantity as a whole number with no decimal part.
      row.setText(item.symbol + "  " + (long) item.quantity);
      // Each lambda captures its own position, and the listener is read when the row is tapped.
      row.setOnClickListener(v -> {
        if (listener != null) {
          listener.onPositionSelected(item);
        }
      });
      rows.addView(row);
    }
  }
}
