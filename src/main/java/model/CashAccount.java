/*
 * Holds one currency's cash for an account and product; observers hear when the available cash
 * changes.
 */
package model;

import binding.ObservableData;

import enums.ProductType;

import types.DataField;

/** Cash of an account in one currency. */
public class CashAccount extends ObservableData {
  public final String accountId;
  public final String currency;
  public final ProductType product;
  public double availCashBalance = Double.NaN;

  public CashAccount(String accountId, String currency, ProductType product) {
    this.accountId = accountId;
    this.currency = currency;
    this.product = product;
  }

  /**
   * Writing the field directly notifies nobody; this setter stores the value and then reports
   * AvailCashBalance.
   */
  public void setAvailCashBalance(double value) {
    availCashBalance = value;
    notifyChanged(DataField.AvailCashBalance);
  }
}
