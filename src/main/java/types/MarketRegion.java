/*
 * The markets a page can be tied to.
 */
package types;

/** Market a page shows; None for pages not tied to one. */
public enum MarketRegion {
  None, HK, US, AH, Compact
}
