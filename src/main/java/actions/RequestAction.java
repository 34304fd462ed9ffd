/*
 * Immutable pairing of a request kind with its symbols; the constructor stores the list reference
 * as given.
 */
package actions;

import java.util.ArrayList;

/** A request to the quote server: what it asks (kind) for which symbols. */
public final class RequestAction {
  public final String kind;
  public final ArrayList<String> symbols;

  public RequestAction(String kind, ArrayList<String> symbols) {
    this.kind = kind;
    this.symbols = symbols;
  }
}
