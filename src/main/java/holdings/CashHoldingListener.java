/*
 * A single callback whose flag is a boxed Boolean, so it can be null.
 */
package holdings;

/** Told when the cash view's details are expanded or collapsed. */
public interface CashHoldingListener {
  void onToggleDetails(Boolean expanded);
}
