/*
 * Carries only a symbol; StockSearchPage sends it to a Quote page as the payload.
 */
package request;

/** Asks for the quote of a symbol. */
public class QuoteRequest {
  public String symbol;
}
