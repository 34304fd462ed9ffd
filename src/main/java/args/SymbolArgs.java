/*
 * Request arguments: a fixed account code plus a symbol list that setSymbols replaces.
 */
package args;

import java.util.ArrayList;

/** Arguments of a request: the account it is for and its symbols. */
public final class SymbolArgs {
  public final String accountCode;
  public final ArrayList<String> symbols = new ArrayList<>();

  public SymbolArgs(String accountCode) {
    this.accountCode = accountCode;
  }

  public void setSymbols(ArrayList<String> list) {
    // Clearing first makes this a replace rather than an append; passing symbols itself leaves the
    // list empty.
    symbols.clear();
    symbols.addAll(list);
  }
}
