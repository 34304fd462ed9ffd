package fields;

/** Quote fields shown by UCQuotePairView's cells. */
public enum QuoteField {
  None, Open, High, Low, PrevClose, Volume, Value, YearHigh, YearLow, High1M, Low1M, EMA10, EMA50, Rsi14,
  IEV, IEP, VCMState, RefPriceHK, PBook, PE, EPS, Yield, MktCap, AskSpread, BidSpread, LotSize, ImBalQty,
  ImBalState, LowerPrice, UpperPrice, Nominal, PctChg, NetChg, TheorePctChg, Premium, Omv, CvRatio, ExPrice,
  IV, EffGear, Delta, LastTradeDate, UdrlySymbolRaw, CallPrice, PctFluct
}
