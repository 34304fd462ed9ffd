/*
 * A display mode that has only None.
 */
package types;

public enum DisplayMode {
  None
}
