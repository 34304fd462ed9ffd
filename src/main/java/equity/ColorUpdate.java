/*
 * Restyles equity ticket buttons on the UI as a Runnable: for kind 0 it gives the price2 toggle
 * normal and pressed images, and for any other kind it draws a border around the field selected by
 * view.selectMode.
 */
package equity;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Kind 0: the price2 toggle shows images a (normal) and b (pressed). Kind 1: the field being
 * edited gets a border a pixels wide in colour b, the others none.
 */
public class ColorUpdate implements Runnable {
  final UCTicketEquityInputView view;
  final int a;
  final int b;
  final int kind;

  public ColorUpdate(UCTicketEquityInputView view, int a, int b, int kind) {
    this.view = view;
    this.a = a;
    this.b = b;
    this.kind = kind;
  }

  /**
   * The pressed state must be added before the empty state set, because StateListDrawable uses the
   * first match and an empty set matches every state.
   */
  static StateListDrawable images(View v, int normal, int pressed) {
    StateListDrawable d = new StateListDrawable();
    d.addState(new int[] {android.R.attr.state_pressed}, v.getContext().getDrawable(pressed));
    d.addState(new int[0], v.getContext().getDrawable(normal));
    return d;
  }

  @Override
  public void run() {
    TicketViews v = view.viewHolder;
    if (kind == 0) {
      if (v.btnEnablePrice2 != null) v.btnEnablePrice2.setImageDrawable(images(v.btnEnablePrice2, a, b));
      return;
    }
    // These indexes match selectMode values 0 to 3, as set by ButtonClick.edit.
    View[] fields = {v.btnPrice1, v.btnPrice2, v.btnPrice3, v.btnQty};
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] == null) continue;
      GradientDrawable border = null;
      if (i == view.selectMode) {
        border = new GradientDrawable();
        // Here a is the stroke width in pixels and b is its colour; for example, a=2 and b=red
        // gives a 2-pixel red frame.
        border.setStroke(a, b);
      }
      // A null foreground clears any earlier border, so only the selected field keeps one.
      fields[i].setForeground(border);
    }
  }
}
