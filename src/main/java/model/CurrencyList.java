/*
 * Creates and caches accounts of one type by their code.
 */
package model;

import core.DataSource;

import java.util.ArrayList;
import java.util.HashMap;

import types.AccountType;

/** The accounts of one kind, in the order of their codes. */
public class CurrencyList extends DataSource {
  public final AccountType type;
  /**
   * Holds the codes in the order their accounts were first created through getAccount, not sorted.
   */
  public final ArrayList<String> accountCodes = new ArrayList<>();
  private final HashMap<String, Account> accounts = new HashMap<>();

  public CurrencyList(AccountType type) {
    this.type = type;
  }

  /** The account of code; when there is none, a new one if create is set, else null. */
  public synchronized Account getAccount(String code, boolean create) {
    Account account = accounts.get(code);
    if (account == null && create) {
      account = new Account(type, code);
      accounts.put(code, account);
      accountCodes.add(code);
    }
    return account;
  }
}
