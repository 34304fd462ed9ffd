/*
 * Holds one symbol's quote in public mutable fields. Every double starts as NaN, so an unset value
 * can be told apart from a real zero. The long lastTradeDate and the int refPriceType have no NaN
 * and start at 0; imbalanceState starts at null.
 */
package data;

import binding.ObservableData;

/** The quote of one symbol; numbers are NaN until known. */
public class QuoteData extends ObservableData {
  /**
   * Fixed at construction; every other field is filled in later.
   */
  public final String symbol;
  /**
   * Starts at 0 rather than NaN, because a long has no NaN.
   */
  public long lastTradeDate;
  public double lotSize = Double.NaN, prevClose = Double.NaN, open = Double.NaN, high = Double.NaN;
  public double low = Double.NaN, monthHigh = Double.NaN, monthLow = Double.NaN, yearHigh = Double.NaN;
  public double yearLow = Double.NaN, volume = Double.NaN, turnover = Double.NaN, askSpread = Double.NaN;
  public double bidSpread = Double.NaN, marketCap = Double.NaN, issuedShares = Double.NaN, rsi14 = Double.NaN;
  public double pe = Double.NaN, dividendYield = Double.NaN, eps = Double.NaN, ma10 = Double.NaN;
  public double ma50 = Double.NaN, priceToBook = Double.NaN, delta = Double.NaN, exercisePrice = Double.NaN;
  public double callPrice = Double.NaN, conversionRatio = Double.NaN, impliedVolatility = Double.NaN;
  public double theoreticalPctChange = Double.NaN, premium = Double.NaN, omv = Double.NaN, pctOmv = Double.NaN;
  public double effectiveGearing = Double.NaN, pctFluct = Double.NaN, refPrice = Double.NaN, iev = Double.NaN;
  public double iep = Double.NaN, upperPrice = Double.NaN, lowerPrice = Double.NaN, nominal = Double.NaN;
  public double pctChange = Double.NaN, imbalanceQty = Double.NaN;
  /**
   * Holds the reference price codes that QuoteField.VCMState lists (1, 2, 3); it is 0 until set.
   */
  public int refPriceType;
  public String imbalanceState;

  public QuoteData(String symbol) {
    this.symbol = symbol;
  }
}
