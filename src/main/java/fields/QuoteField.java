/*
 * Lists the quote fields a cell can show. Each field pairs the name used by the feed and by
 * QuoteData with the format applied to its values. Where the mode is null the value is shown
 * unformatted.
 */
package fields;

import util.FormatMode;

/**
 * Quote fields shown by UCQuotePairView's cells, each with the name the quote feed and QuoteData
 * give it and the format of its values (none: shown as given). VCMState is the type of the
 * reference price (1 EST, 2 VCM, 3 CAS).
 */
public enum QuoteField {
  /**
   * None has neither a key nor a format.
   */
  None(null, null), Open("open", FormatMode.Open), High("high", FormatMode.High), Low("low", FormatMode.Low),
  PrevClose("prevClose", FormatMode.PrevClose), Volume("volume", FormatMode.Volume), Value("turnover", FormatMode.Turnover),
  YearHigh("yearHigh", FormatMode.FormatIndexYearHigh), YearLow("yearLow", FormatMode.FormatYearLow),
  High1M("monthHigh", FormatMode.FormatMonthHigh), Low1M("monthLow", FormatMode.FormatMonthLow),
  EMA10("ma10", FormatMode.FormatMA10), EMA50("ma50", FormatMode.FormatMA50), Rsi14("rsi14", FormatMode.FormatRSI14),
  /**
   * refPriceType is QuoteData's int code, so it is shown unformatted.
   */
  IEV("iev", FormatMode.IEV), IEP("iep", FormatMode.IEP), VCMState("refPriceType", null),
  RefPriceHK("refPrice", FormatMode.RefPrice), PBook("priceToBook", FormatMode.FormatPBook), PE("pe", FormatMode.FormatPE),
  EPS("eps", FormatMode.FormatEPS), Yield("dividendYield", FormatMode.FormatYield), MktCap("marketCap", FormatMode.FormatMktCap),
  /**
   * Both spreads share one format.
   */
  AskSpread("askSpread", FormatMode.FormatSpread), BidSpread("bidSpread", FormatMode.FormatSpread),
  /**
   * The imbalance quantity is formatted like volume; the imbalance state is a string shown as
   * given.
   */
  LotSize("lotSize", FormatMode.FormatLotsize), ImBalQty("imbalanceQty", FormatMode.Volume), ImBalState("imbalanceState", null),
  LowerPrice("lowerPrice", FormatMode.LowerPrice), UpperPrice("upperPrice", FormatMode.UpperPrice),
  /**
   * The net change uses the nominal price format.
   */
  Nominal("nominal", FormatMode.Nominal), PctChg("pctChange", FormatMode.PctChg), NetChg("netChange", FormatMode.Nominal),
  TheorePctChg("theoreticalPctChange", FormatMode.FormatTheorePChg), Premium("premium", FormatMode.FormatPremium),
  Omv("omv", FormatMode.OMV), CvRatio("conversionRatio", FormatMode.FormatCVRatio), ExPrice("exercisePrice", FormatMode.ExPrice),
  IV("impliedVolatility", FormatMode.FormatIV), EffGear("effectiveGearing", FormatMode.FormatEffGear),
  Delta("delta", FormatMode.FormatDelta), LastTradeDate("lastTradeDate", FormatMode.LastTradeDate),
  /**
   * The fluctuation percentage uses the percent change format; the raw underlying symbol is shown
   * unformatted.
   */
  UdrlySymbolRaw("underlying", null), CallPrice("callPrice", FormatMode.CallPrice), PctFluct("pctFluct", FormatMode.PctChg);

  /**
   * The name under which the feed and QuoteData give this field.
   */
  public final String key;
  /**
   * The format for this field's values, or null to show them as given.
   */
  public final FormatMode mode;

  QuoteField(String key, FormatMode mode) {
    this.key = key;
    this.mode = mode;
  }
}
