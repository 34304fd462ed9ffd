/*
 * An immutable key that identifies a position by its account id and its symbol, for use in hash
 * maps and sets.
 */
package symbols;

/** A position's key: its account and symbol. */
public final class SymbolRef {
  public final String accountId;
  public final String symbol;

  public SymbolRef(String accountId, String symbol) {
    this.accountId = accountId;
    this.symbol = symbol;
  }

  @Override
  public boolean equals(Object other) {
    // Equal only when both fields match by equals; both must be non-null, since equals and
    // hashCode call methods on them.
    return other instanceof SymbolRef && ((SymbolRef) other).accountId.equals(accountId) && ((SymbolRef) other).symbol.equals(symbol);
  }

  @Override
  public int hashCode() {
    // For example, hashes 2 and 5 give 2 * 31 + 5 = 67; equal refs always hash alike.
    return accountId.hashCode() * 31 + symbol.hashCode();
  }
}
