package actions;

import java.util.ArrayList;

/** A request to a server: what it asks (kind) and for which symbols or account. */
public final class RequestAction {
  public final String kind;
  public final ArrayList<String> symbols;
  public final Object account;

  public RequestAction(String kind, ArrayList<String> symbols, Object account) {
    this.kind = kind;
    this.symbols = symbols;
    this.account = account;
  }
}
