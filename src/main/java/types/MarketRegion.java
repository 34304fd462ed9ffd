package types;

/** Market or layout an info page is created for. */
public enum MarketRegion {
  None,
  Compact
}
