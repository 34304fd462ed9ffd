package session;

import core.DataSource;

import java.util.ArrayList;
import java.util.HashMap;

import model.CurrencyList;
import model.OrderStatusEvent;
import model.PositionItem;

import symbols.SymbolRef;

import types.AccountType;

/** The accounts, positions and orders the trade server reported. */
public class PositionStore extends DataSource {
  private static final PositionStore instance = new PositionStore();

  private final HashMap<AccountType, CurrencyList> currencyLists = new HashMap<>();
  private final HashMap<SymbolRef, PositionItem> positions = new HashMap<>();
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
    if (list != null && !create && list.getAccount(code, false) == null) {
      return null;
    }
    return list;
  }

  public synchronized ArrayList<SymbolRef> getSymbolRefs(String accountId) {
    ArrayList<SymbolRef> refs = symbolRefs.get(accountId);
    return refs == null ? null : new ArrayList<>(refs);
  }

  /** The position of ref; when there is none, a new one if create is set, else null. */
  public synchronized PositionItem getPosition(SymbolRef ref, boolean create) {
    PositionItem item = positions.get(ref);
    if (item == null && create) {
      item = new PositionItem();
      item.symbol = ref.symbol;
      positions.put(ref, item);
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
    ArrayList<OrderStatusEvent> list = orders.get(accountId);
    if (list == null) {
      list = new ArrayList<>();
      orders.put(accountId, list);
    }
    return list;
  }

  /** Forgets every account, position and order. */
  public synchronized void clear() {
    currencyLists.clear();
    positions.clear();
    symbolRefs.clear();
    orders.clear();
  }
}
