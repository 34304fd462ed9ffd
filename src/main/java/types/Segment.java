/*
 * Segments and variants a page is created for.
 */
package types;

/** Market segment or variant a page is created for. */
public enum Segment {
  None,
  Equity,
  Derivatives,
  StockOpts,
  Futures,
  Fund,
  OpenAccount,
  IPO,
  FINI,
  PATN
}
