/*
 * A linear search that returns the first account, in list order, whose code matches; a null code
 * throws.
 */
package helpers;

import java.util.List;

import model.Account;

/** Finds configured accounts. */
public final class AccountLookup {
  private AccountLookup() {
  }

  /** The account of accounts whose code is code, or null. */
  public static Object findAccount(String code, List<Account> accounts) {
    for (Account account : accounts) {
      if (code.equals(account.code)) {
        return account;
      }
    }
    return null;
  }
}
