/*
 * Collects an order's fields for one account, which is fixed at construction; every other field is
 * set one by one. The prices, quantity, order type and expiry have the same names and types as in
 * OrderData, and hasExpiryDate matches hasExpiry.
 */
package request;

import java.util.Date;

import types.MarketType;

/** An order to place for an account. */
public class OrderRequest {
  public final String account;
  public String userId;
  public MarketType marketType;
  public String exchange;
  public short productKind;
  public String orderType;
  public String currency;
  public String seriesCode;
  public boolean isBuy;
  public Date expiry;
  public boolean hasExpiryDate;
  public boolean goodTillCancel;
  public double price1;
  public double price2;
  public double price3;
  public long quantity;

  public OrderRequest(String account) {
    this.account = account;
  }
}
