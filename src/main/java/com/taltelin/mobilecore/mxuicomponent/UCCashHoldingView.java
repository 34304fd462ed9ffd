/*
 * FrameLayout that shows five figures of an Account in the value fields of its CashHoldingFields.
 * setDataContext stores the account and writes the figures at once, and refreshValues writes them
 * again. Missing fields are skipped, and a missing account shows a dash in every field.
 */
package com.taltelin.mobilecore.mxuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cashview.CashHoldingFields;

import holdings.CashHoldingListener;

import model.Account;

import util.FormatMode;
import util.FormatUtil;

/** The selected account's cash figures; the layout (equity or derivatives) is inflated by its page. */
public class UCCashHoldingView extends FrameLayout {
  public final Context context;
  public final CashHoldingFields fields = new CashHoldingFields();
  public FormatMode formatMode = FormatMode.FormatCashAmount;
  public boolean equityMode = true;
  public boolean expanded;
  public CashHoldingListener listener;
  public Account account;

  public UCCashHoldingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public void setCaption(TextView view, String text) {
    if (view != null) {
      view.setText(text);
    }
  }

  public void setDataContext(Account account) {
    this.account = account;
    refreshValues();
  }

  public void refreshValues() {
    // A null account feeds NaN to every field, which setValue shows as a dash.
    setValue(fields.lblValStockMktVal, account == null ? Double.NaN : account.stockMktVal);
    setValue(fields.lblValMaxBP, account == null ? Double.NaN : account.buyingPower);
    setValue(fields.lblValCash, account == null ? Double.NaN : account.cashBalance);
    setValue(fields.lblValAvailCash, account == null ? Double.NaN : account.availCash);
    setValue(fields.lblValBalance, account == null ? Double.NaN : account.profit);
  }

  private void setValue(TextView view, double value) {
    if (view != null) {
      // Values are formatted with formatMode, so a change to it takes effect on the next
      // refreshValues.
      view.setText(Double.isNaN(value) ? "-" : FormatUtil.format(formatMode, value, Integer.MIN_VALUE));
    }
  }

  public void refreshLayout() {
    requestLayout();
  }
}
