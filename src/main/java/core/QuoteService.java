package core;

import java.util.HashMap;

import quotes.Quote;

/** Holds one quote per symbol. */
public class QuoteService {
  private static final QuoteService instance = new QuoteService();

  private final HashMap<String, Quote> quotes = new HashMap<String, Quote>();

  public static QuoteService getInstance() {
    return instance;
  }

  /** The quote of symbol; when there is none, a new one if create is set, else null. */
  public synchronized Quote getQuote(String symbol, boolean create) {
    Quote quote = quotes.get(symbol);
    if (quote == null && create) {
      quote = new Quote(symbol);
      quotes.put(symbol, quote);
    }
    return quote;
  }
}
