/*
 * The fund figures start as NaN and currency as null until the lookup answer fills them.
 */
package model;

import binding.ObservableData;

import types.DataField;

/** A fund: its currency, the units held and the minimum subscription. */
public class FundInfo extends ObservableData {
  public final String code;
  public String currency;
  public double holdQty = Double.NaN;
  public double subscribeMinAmt = Double.NaN;

  public FundInfo(String code) {
    this.code = code;
  }

  /**
   * Unlike a direct write to holdQty, this setter notifies observers with HoldQty.
   */
  public void setHoldQty(double value) {
    holdQty = value;
    notifyChanged(DataField.HoldQty);
  }
}
