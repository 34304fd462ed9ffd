/*
 * A plain record of one order; its fields start as null or false.
 */
package model;

/** An order's state in the order book. */
public class OrderStatusEvent {
  public Object orderRef;
  public String symbol;
  public String statusText;
  public boolean modifiable;
  public boolean cancellable;
}
