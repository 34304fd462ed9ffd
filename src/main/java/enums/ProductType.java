/*
 * Lists the products a cash account can be kept for; only Equity exists.
 */
package enums;

/** Product a cash account is kept for. */
public enum ProductType {
  Equity
}
