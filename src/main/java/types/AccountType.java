/*
 * Kinds of trading account, None at ordinal 0.
 */
package types;

/** Kind of trading account; ordinals 1 to 3 are equity, derivatives and stock options. */
public enum AccountType {
  None,
  Equity,
  Derivatives,
  StockOpts
}
