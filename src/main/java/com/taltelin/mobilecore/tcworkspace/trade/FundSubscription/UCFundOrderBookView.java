/*
 * A bare frame layout with no state or behaviour beyond the standard view constructor.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Fund order book view. */
public class UCFundOrderBookView extends FrameLayout {
  public UCFundOrderBookView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
