/*
 * Names the number pad's key layout and its input modes.
 */
package widget;

/** Number pad modes: NumPad the numeric key layout; PIN, Price and Qty what the keys may type. */
public enum NumPadMode {
  NumPad, PIN, Price, Qty
}
