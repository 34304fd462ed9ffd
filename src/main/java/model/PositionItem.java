/*
 * A plain record; quantity defaults to 0 and the other fields to null.
 */
package model;

/** A position held: its symbol, exchange, product type and quantity. */
public class PositionItem {
  public String symbol;
  public SymbolType exchange;
  public String productType;
  public double quantity;
}
