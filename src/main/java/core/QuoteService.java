/*
 * Caches one Quote per symbol string and creates quotes on demand under the instance lock, so
 * concurrent lookups of one symbol share one object.
 */
package core;

import java.util.HashMap;

import quotes.Quote;

import xml.ParseUtil;

/** Holds one quote per symbol; a local stock's quote under its key (keyOf). */
public class QuoteService {
  private static final QuoteService instance = new QuoteService();

  private final HashMap<String, Quote> quotes = new HashMap<String, Quote>();

  public static QuoteService getInstance() {
    return instance;
  }

  /** The key a local stock's quote is kept under: its code without leading zeros and ".HK" ("5.HK" for 00005). */
  public static String keyOf(String code) {
    return ParseUtil.trimLeading(code, "0") + ".HK";
  }

  /** The quote of symbol; when there is none, a new one if create is set, else null. */
  public synchronized Quote getQuote(String symbol, boolean create) {
    // Symbols match exactly, so a local stock must be looked up under its keyOf form, not its raw
    // code.
    Quote quote = quotes.get(symbol);
    if (quote == null && create) {
      quote = new Quote(symbol);
      quotes.put(symbol, quote);
    }
    return quote;
  }
}
