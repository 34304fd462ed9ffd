/*
 * Holds one boxed reference price that starts as NaN, not null.
 */
package pricing;

/** Prices of a derivative series. */
public class PriceInfo {
  public Double referencePrice = Double.NaN;
}
