/*
 * Base for account views that list items vertically. The constructor creates the vertical rows
 * container and adds it as the only child, and subclasses clear and refill rows. The account type
 * is stored here but not read.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityportfolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import types.AccountType;

/** An account's items shown one row each, in rows; the account's type is kept with them. */
public abstract class AccountRowsView extends RelativeLayout {
  public AccountType accountType = AccountType.None;
  public final LinearLayout rows;

  public AccountRowsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  public void setAccountType(AccountType type) {
    accountType = type;
  }
}
