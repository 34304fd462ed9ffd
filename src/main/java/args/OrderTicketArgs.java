/*
 * Mutable holder; every field keeps its Java default until a caller sets it.
 */
package args;

/** An order ticket's symbol and price (NaN: market) and whether they are locked. */
public final class OrderTicketArgs {
  public String symbol;
  public double price;
  public boolean locked;
}
