/*
 * A symbol type enum holding a single constant, None.
 */
package model;

public enum SymbolType {
  None
}
