/*
 * Lookups are paired with their answers through request ids. ask stores the subject and page under
 * a fresh id; the client's reader thread then calls onAnswer, which removes that entry, picks the
 * receiver by type and posts the call to the UI thread. An answer that matches no lookup counts as
 * the login answer only when it comes from tradeClient with tradeRequestId. Both connections draw
 * ids from one counter, so their ids cannot clash in the map.
 */
package network;

import actions.RequestAction;

import app.AppContext;

import base.BaseInfoFragment;

import core.AppSettings;
import core.QuoteService;
import core.TradeSession;

import fundticket.OrderTicketHost;

import helpers.AccountLookup;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.Account;
import model.ConnectionState;

import pages.StockSearchPage;

import session.PositionStore;

import types.AccountType;

import util.ResourceUtil;

/**
 * The app's connections to its servers: the info connection, which needs no login, for stock lookups
 * and quote subscriptions, its state the trade session's quote state; and the trade connection of a
 * login for account and fund lookups and orders. The trade connection's login answer moves the trade
 * session to Connected with the user's accounts, or to Disconnected with event 25 to the delegate when the server refuses it. An
 * account lookup's answer fills the position store and goes to the page that asked, if any; a fund
 * lookup's answer goes to the fund ticket that asked, a stock lookup's answer to the search page that
 * asked. A quote line of the feed goes to its symbol's quote in the quote store, on the UI thread.
 */
public class RemoteDataManager implements TradeClient.Listener {
  public final TradeSession tradeSession = TradeSession.getInstance();
  public final QueueProcessor queueProcessor = new QueueProcessor();
  public final ConnectionConfig connectionConfig = new ConnectionConfig();
  public TradeClient tradeClient;
  public TradeClient infoClient;
  public NetworkDelegate delegate;
  /**
   * onAnswer treats an answer as the login answer only when its id equals this value, so it must
   * hold the login's request id.
   */
  public int tradeRequestId = Integer.MIN_VALUE;
  public int streamRequestId = Integer.MIN_VALUE;
  /**
   * Starts at 0, so the first id handed out is 1.
   */
  private int lastRequestId;
  /** Lookups waiting for their answer, by request id: what was asked for (account, fund code, keyword) and the page that asked. */
  private final Map<String, Object[]> lookups = new ConcurrentHashMap<String, Object[]>();

  /** A request id not used before; callers pass null. */
  public synchronized int nextRequestId(long[] unused) {
    // Synchronized so that callers on different threads get distinct ids.
    return ++lastRequestId;
  }

  /** Takes the server's address from the settings. */
  public void prepareConnection() {
    String server = AppSettings.getInstance().tradeServer;
    connectionConfig.tradeEndpoint = server;
    connectionConfig.streamEndpoint = server;
    connectionConfig.infoEndpoint = server;
  }

  /**
   * Opens the info connection, with no login and without waiting for it, in place of any earlier
   * one; the quote state follows it.
   */
  public void connectInfo() {
    if (infoClient != null) {
      // The old client's listener is cleared first; otherwise its closing reader would call
      // onClosed, which no longer matches infoClient and could end a Connected trade session.
      infoClient.listener = null;
      infoClient.logout();
    }
    prepareConnection();
    infoClient = new TradeClient(connectionConfig.infoEndpoint);
    infoClient.listener = this;
    infoClient.connect();
  }

  public void createTradeClient() {
    // Uses the endpoint that prepareConnection set; without one, the client cannot open a socket
    // and its calls return false.
    tradeClient = new TradeClient(connectionConfig.tradeEndpoint);
    tradeClient.listener = this;
  }

  @Override
  public void onAnswer(TradeClient client, String[] answer) {
    // Quote lines are handled first and need no lookup; the symbol in field 2 picks or creates its
    // quote.
    if (answer[1].equals("QUOTE")) {
      ResourceUtil.post(() -> QuoteService.getInstance().getQuote(QuoteService.keyOf(answer[2]), true).apply(answer));
      return;
    }
    // Removing the entry first delivers each answer at most once. An ERR answer to a lookup
    // matches none of the branches below and is dropped at the login check, so the page hears
    // nothing.
    Object[] lookup = lookups.remove(answer[0]);
    // Account lookups are matched by their subject, and the books are applied even when no page
    // asked.
    if (lookup != null && answer[1].equals("OK") && lookup[0] instanceof Account) {
      ResourceUtil.post(() -> {
        Account account = PositionStore.getInstance().applyBooks((Account) lookup[0], answer);
        if (lookup[1] != null) {
          ((BaseInfoFragment) lookup[1]).onAccountAnswer(account);
        }
      });
      return;
    }
    if (lookup != null && answer[1].equals("OK") && lookup[1] instanceof StockSearchPage) {
      ResourceUtil.post(() -> ((StockSearchPage) lookup[1]).onLookupAnswer(answer[2]));
      return;
    }
    // Any other answered lookup is taken as a fund lookup, whose page is an OrderTicketHost.
    if (lookup != null && answer[1].equals("OK")) {
      ResourceUtil.post(() -> ((OrderTicketHost) lookup[1]).onFundAnswer(answer));
      return;
    }
    if (client != tradeClient || !answer[0].equals(String.valueOf(tradeRequestId))) {
      return;
    }
    if (answer[1].equals("OK")) {
      // The login answer lists the user's accounts after the token; the first is the equity account.
      if (answer.length > 3 && !answer[3].isEmpty()) {
        // Only codes not yet configured are added, so repeating a login adds no duplicates; for
        // "A1,A2" the equity account becomes A1.
        ArrayList<Account> accounts = AppContext.current.config.accounts;
        for (String code : answer[3].split(",")) {
          if (AccountLookup.findAccount(code, accounts) == null) {
            accounts.add(new Account(AccountType.Equity, code));
          }
        }
        tradeSession.equityAccountId = answer[3].split(",")[0];
      }
      // The user id is the one sent by this client's last login.
      tradeSession.userId = client.userId;
      tradeSession.setTradeState(ConnectionState.Connected);
    } else {
      if (delegate != null) {
        // An ERR answer carries its code in field 2 and its message in field 3.
        delegate.notifyEvent(25, answer[2], answer[3]);
      }
      tradeSession.setTradeState(ConnectionState.Disconnected);
    }
  }

  /** The info connection is open. */
  @Override
  public void onConnected(TradeClient client) {
    // connect, which is used here for the info client, calls this; login never does.
    tradeSession.setQuoteState(ConnectionState.Connected);
  }

  /**
   * The info connection closed or could not open: the quote state is Disconnected. A trade
   * connection that closes while Connected ends the session.
   */
  @Override
  public void onClosed(TradeClient client) {
    if (client == infoClient) {
      tradeSession.setQuoteState(ConnectionState.Disconnected);
    } else if (tradeSession.tradeState == ConnectionState.Connected) {
      // A trade connection that closes in any other state leaves the trade state as it is.
      tradeSession.setTradeState(ConnectionState.End);
    }
  }

  /**
   * Asks the trade server for an account's books; the answer fills the position store and goes to
   * the page, if any, on the UI thread. False when there is no trade connection.
   */
  public boolean lookupAccount(Account account, BaseInfoFragment page) {
    return ask(tradeClient, account, page, "ACCOUNT", account.code);
  }

  /** Asks the trade server for a fund's currency and minimum subscription; the answer goes to the page on the UI thread. */
  public boolean lookupFund(String code, OrderTicketHost page) {
    return ask(tradeClient, code, page, "FUND", code);
  }

  /** Sends a stock lookup of keyword on the info connection; the answer goes to the page on the UI thread. */
  public boolean lookupStocks(String keyword, StockSearchPage page) {
    return ask(infoClient, keyword, page, "LOOKUP", keyword);
  }

  /** Sends a lookup on client whose answer goes to page; false when there is no such connection. */
  private boolean ask(TradeClient client, Object subject, Object page, String command, String field) {
    // When the connection is missing, no id is drawn and nothing is registered.
    if (client == null) {
      return false;
    }
    int id = nextRequestId(null);
    // The lookup is registered before sending so that a fast answer finds its entry; if the send
    // fails, the entry stays.
    lookups.put(String.valueOf(id), new Object[]{subject, page});
    return client.request(id, command, field);
  }

  /** Sends a quote subscription request on the info connection; false when there is none. */
  public boolean sendQuoteRequest(RequestAction request) {
    // request.kind is the command; the symbols ["A", "B"] go as the single field "A,B".
    return infoClient != null && infoClient.request(nextRequestId(null), request.kind, String.join(",", request.symbols));
  }

  /** Logs the info connection out: the key it was given is dropped. */
  public void disconnectInfo() {
    tradeSession.setInfoSeckey(null);
  }

  /** Closes the trade stream; the flag is false from every caller and changes nothing here. */
  public void disconnectTradeStream(boolean flag) {
    if (tradeClient != null) {
      tradeClient.closeStream();
    }
    // The stream state becomes Disconnected even when there is no trade client.
    tradeSession.setTradeStreamState(ConnectionState.Disconnected);
  }
}
