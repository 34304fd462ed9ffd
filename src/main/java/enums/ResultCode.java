/*
 * Gives the two outcomes a data request can report.
 */
package enums;

/** Outcome of a data request. */
public enum ResultCode {
  Success,
  Failure
}
