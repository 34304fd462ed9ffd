/*
 * Caches cash accounts keyed by account, currency and product, creating them on demand. The
 * singleton is made when the class loads. Lookups are synchronized, so two threads asking for the
 * same key get the same object.
 */
package core;

import enums.ProductType;

import java.util.HashMap;

import model.CashAccount;

/** The cash accounts of the accounts logged in, one per currency and product. */
public class DataCenter {
  private static final DataCenter instance = new DataCenter();

  private final HashMap<String, CashAccount> cashAccounts = new HashMap<>();

  public static DataCenter getInstance() {
    return instance;
  }

  /** The cash account; when there is none, a new one if create is set, else null. */
  public synchronized CashAccount getCashAccount(String accountId, String currency, ProductType product, boolean create) {
    // The key is the three parts joined by "/", with the product in its string form; a null part
    // prints as "null".
    String key = accountId + "/" + currency + "/" + product;
    CashAccount account = cashAccounts.get(key);
    if (account == null && create) {
      account = new CashAccount(accountId, currency, product);
      cashAccounts.put(key, account);
    }
    return account;
  }
}
