/*
 * getInstance gives one shared store of the trade server's books: account lists per account type,
 * positions per symbol reference, an index of each account's position references, and order lists
 * per account. applyBooks replaces one account's amounts, positions and orders from an answer line
 * and then tells listeners; the getters read entries, or create them on demand, under the store's
 * lock.
 */
package session;

import core.DataSource;

import java.util.ArrayList;
import java.util.HashMap;

import model.Account;
import model.CurrencyList;
import model.OrderStatusEvent;
import model.PositionItem;

import symbols.SymbolRef;

import types.AccountType;
import types.DataField;

/** The accounts, positions and orders the trade server reported. */
public class PositionStore extends DataSource {
  private static final PositionStore instance = new PositionStore();

  private final HashMap<AccountType, CurrencyList> currencyLists = new HashMap<>();
  private final HashMap<SymbolRef, PositionItem> positions = new HashMap<>();
  /**
   * Maps an account id to the references of its positions. getPosition fills it so that applyBooks
   * can drop every old position of an account.
   */
  private final HashMap<String, ArrayList<SymbolRef>> symbolRefs = new HashMap<>();
  private final HashMap<String, ArrayList<OrderStatusEvent>> orders = new HashMap<>();

  public static PositionStore getInstance() {
    return instance;
  }

  /** The list of accounts of type that holds code; when there is none, a new one if create is set. */
  public synchronized CurrencyList getCurrencyList(AccountType type, String code, boolean create) {
    CurrencyList list = currencyLists.get(type);
    if (list == null && create) {
      list = new CurrencyList(type);
      currencyLists.put(type, list);
    }
    // Without create, a list that lacks the account counts as none, so the caller gets null
    // instead of a list without that code.
    if (list != null && !create && list.getAccount(code, false) == null) {
      return null;
    }
    return list;
  }

  public synchronized ArrayList<SymbolRef> getSymbolRefs(String accountId) {
    ArrayList<SymbolRef> refs = symbolRefs.get(accountId);
    // Returns a copy, so callers may walk it while applyBooks rebuilds the index.
    return refs == null ? null : new ArrayList<>(refs);
  }

  /** The position of ref; when there is none, a new one if create is set, else null. */
  public synchronized PositionItem getPosition(SymbolRef ref, boolean create) {
    PositionItem item = positions.get(ref);
    if (item == null && create) {
      item = new PositionItem();
      item.symbol = ref.symbol;
      positions.put(ref, item);
      // Every new position is also listed under its account id, which applyBooks relies on to
      // remove it later.
      ArrayList<SymbolRef> refs = symbolRefs.get(ref.accountId);
      if (refs == null) {
        refs = new ArrayList<>();
        symbolRefs.put(ref.accountId, refs);
      }
      refs.add(ref);
    }
    return item;
  }

  /** The orders of an account, oldest first. */
  public synchronized ArrayList<OrderStatusEvent> getOrders(String accountId) {
    // Returns the store's own list, not a copy, creating an empty one if none exists; applyBooks
    // clears and refills this same list, so callers holding it see the new orders.
    ArrayList<OrderStatusEvent> list = orders.get(accountId);
    if (list == null) {
      list = new ArrayList<>();
      orders.put(accountId, list);
    }
    return list;
  }

  /**
   * Files a trade server's answer to an account lookup ("id OK cash available marketValue
   * buyingPower profit positions orders") as the books of that account, tells the listeners of the
   * account list and the holdings, and returns the account as this store keeps it.
   */
  public Account applyBooks(Account lookedUp, String[] answer) {
    // The account is found or created in the store's list; the returned object, not lookedUp, is
    // the one that gets updated.
    CurrencyList list = getCurrencyList(lookedUp.type, lookedUp.code, true);
    Account account = list.getAccount(lookedUp.code, true);
    // The amounts are parsed from answer[2] to answer[6]; text that is not a number throws
    // NumberFormatException and leaves the earlier amounts set.
    account.cashBalance = Double.parseDouble(answer[2]);
    account.availCash = Double.parseDouble(answer[3]);
    account.stockMktVal = Double.parseDouble(answer[4]);
    account.buyingPower = Double.parseDouble(answer[5]);
    account.profit = Double.parseDouble(answer[6]);
    synchronized (this) {
      // The account's old positions are removed first, so positions missing from the answer
      // disappear.
      ArrayList<SymbolRef> refs = symbolRefs.remove(account.code);
      if (refs != null) {
        for (SymbolRef ref : refs) {
          positions.remove(ref);
        }
      }
      // Positions arrive as comma-separated symbol:quantity:productType entries; "S1:100:X" sets
      // the position of S1 to 100.0 with product type X. The empty check is needed because
      // splitting "" gives one empty entry, which has no parts[1].
      for (String position : answer[7].isEmpty() ? new String[0] : answer[7].split(",")) {
        String[] parts = position.split(":");
        PositionItem item = getPosition(new SymbolRef(account.code, parts[0]), true);
        item.quantity = Double.parseDouble(parts[1]);
        item.productType = parts[2];
      }
      ArrayList<OrderStatusEvent> orderList = getOrders(account.code);
      orderList.clear();
      // Orders arrive as ref:symbol:status:modifiable:cancellable entries, where only "T" means
      // true.
      for (String order : answer[8].isEmpty() ? new String[0] : answer[8].split(",")) {
        String[] parts = order.split(":");
        OrderStatusEvent event = new OrderStatusEvent();
        event.orderRef = parts[0];
        event.symbol = parts[1];
        event.statusText = parts[2];
        event.modifiable = parts[3].equals("T");
        event.cancellable = parts[4].equals("T");
        orderList.add(event);
      }
    }
    // Listeners are told after the lock is released.
    list.notifyChanged(DataField.CurrencyList);
    notifyChanged(DataField.StockHoldings);
    return account;
  }

  /** Forgets every account, position and order. */
  public synchronized void clear() {
    // Listeners are not notified, and order lists handed out earlier no longer belong to the
    // store.
    currencyLists.clear();
    positions.clear();
    symbolRefs.clear();
    orders.clear();
  }
}
