/*
 * Code switches on these ordinals, so inserting or reordering a constant changes which field each
 * case handles.
 */
package types;

/**
 * Fields and properties that observers follow. The root screen and the portfolio page switch on
 * ordinals: 4 language, 5 theme, 6 font ratio, 16 orientation, 26 trade status, 28 FF and 29 SOF
 * connection status.
 */
public enum DataField {
  None,
  /**
   * Ordinals run from 0 at None, so CurrLang is 4 and G2SOFConnStatus is 29, matching the cases
   * listed above.
   */
  FreeInfoConnStatus,
  AcctType,
  Currency,
  CurrLang,
  CurrTheme,
  CurrRatio,
  CurrencyList,
  StockHoldings,
  FuturesOrders,
  TradeBooks,
  HoldQty,
  SubscribeMinAmt,
  AvailCashBalance,
  /**
   * Field14, Field15 and Field17 to Field25 hold their positions so that later ordinals keep their
   * values.
   */
  Field14,
  Field15,
  CurrOrientationUI,
  Field17,
  Field18,
  Field19,
  Field20,
  Field21,
  Field22,
  Field23,
  Field24,
  Field25,
  TradeReqStatus,
  Field27,
  G2FFConnStatus,
  G2SOFConnStatus
}
