/*
 * The figures start as NaN so that an unset figure differs from a real 0; they are public fields,
 * and writing them triggers nothing by itself.
 */
package model;

import core.DataSource;

import types.AccountType;

/** A trading account and its cash figures. */
public class Account extends DataSource {
  public final AccountType type;
  public final String code;
  public double cashBalance = Double.NaN;
  public double availCash = Double.NaN;
  public double stockMktVal = Double.NaN;
  public double buyingPower = Double.NaN;
  public double profit = Double.NaN;

  public Account(AccountType type, String code) {
    this.type = type;
    this.code = code;
  }
}
