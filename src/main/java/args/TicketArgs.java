/*
 * Single untyped payload, null until a caller sets it.
 */
package args;

/** What an info page is opened with. */
public final class TicketArgs {
  public Object payload;
}
