/*
 * Market types, only None and Local.
 */
package types;

public enum MarketType {
  None, Local
}
