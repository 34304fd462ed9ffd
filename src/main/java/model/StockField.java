/*
 * Two stock field keys, Pos and Name, carrying no data.
 */
package model;

public enum StockField {
  Pos,
  Name
}
