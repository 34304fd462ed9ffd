/*
 * A frame layout holding a single slot, views.availTable, for the table of available funds. The
 * constructor leaves it null, so it must be set before use.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/** Funds available to subscribe. */
public class UCFundAvailView extends FrameLayout {
  public final Views views = new Views();

  public UCFundAvailView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static final class Views {
    public UITableView availTable;
  }
}
