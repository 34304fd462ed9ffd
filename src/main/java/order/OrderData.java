/*
 * Carries the editable values of an order ticket as plain public fields; hasExpiry tells whether
 * expiry applies.
 */
package order;

import java.util.Date;

/** The values an order ticket holds. */
public class OrderData {
  public boolean enabled;
  public double price1;
  public double price2;
  public double price3;
  public long quantity;
  public String orderType;
  public Date expiry;
  public boolean hasExpiry;
}
