package util;

/** What a formatted number is; FormatUtil picks the decimals and grouping from it. */
public enum FormatMode {
  LastTradeDate, FormatLotsize, PrevClose, Open, High, FormatMonthHigh, Low, FormatMonthLow, Volume,
  Turnover, FormatSpread, FormatMktCap, IssuedSh, FormatIndexYearHigh, FormatYearLow, FormatRSI14, FormatPE,
  FormatYield, FormatEPS, FormatMA10, FormatMA50, FormatPBook, FormatDelta, ExPrice, CallPrice,
  FormatCVRatio, FormatIV, FormatTheorePChg, FormatPremium, OMV, PctOmv, FormatEffGear, RefPrice, IEV, IEP,
  UpperPrice, LowerPrice, PctChg, Nominal
}
