/*
 * A relative layout that only records the account code given to setDataContext; nothing is loaded
 * or drawn from that code in this class.
 */
package com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The trades of a derivatives account. */
public class TradebookView extends RelativeLayout {
  public String accountCode;

  public TradebookView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDataContext(String code) {
    accountCode = code;
  }
}
