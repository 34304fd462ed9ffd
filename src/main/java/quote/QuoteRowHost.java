/*
 * Holds a quote row's ticker references and a side number.
 */
package quote;

import ticker.TickerRefs;

/** A quote row; side 2 places its ticker by the buy button. */
public class QuoteRowHost {
  public final TickerRefs refs = new TickerRefs();
  public int side;
}
