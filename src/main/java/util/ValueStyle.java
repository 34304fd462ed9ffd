/*
 * Lists the three ways a displayed value may take its colour.
 */
package util;

/** How a value is coloured: not given, the plain value colour, or up/down by its reference. */
public enum ValueStyle {
  None, StyleVal, StyleUpDown
}
