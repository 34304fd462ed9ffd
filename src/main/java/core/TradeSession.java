package core;

import actions.RequestAction;

import args.SymbolArgs;

import java.util.ArrayList;

import model.ConnectionState;

import types.DataField;

/**
 * The trading session: the trade (equity), FF (derivatives) and SOF (stock options) connection
 * states, the accounts logged in, and the exchange connections' ids, keys and tokens. Each state
 * setter tells the listeners of its field.
 */
public class TradeSession extends DataSource {
  private static final TradeSession instance = new TradeSession();

  public volatile ConnectionState tradeState = ConnectionState.Disconnected;
  public volatile ConnectionState tradeStreamState = ConnectionState.Disconnected;
  public volatile ConnectionState quoteState = ConnectionState.Disconnected;
  public volatile ConnectionState ffConnStatus = ConnectionState.Disconnected;
  public volatile ConnectionState sofConnStatus = ConnectionState.Disconnected;
  public String equityAccountId;
  public String derivativesAccountId;
  public String stockOptsAccountId;

  public boolean cashEnabled = true;
  public boolean marginEnabled;
  public boolean optionsEnabled;
  public ConnectionState excState = ConnectionState.Disconnected;
  public ConnectionState excWsState = ConnectionState.Disconnected;
  public ConnectionState excStreamState = ConnectionState.Disconnected;
  public String excId;
  public String excKey;
  public String excToken;
  public String excClassicId;
  public String excClassicKey;
  public ConnectionState excMarginState = ConnectionState.Disconnected;
  public ConnectionState excMarginWsState = ConnectionState.Disconnected;
  public String excMarginId;
  public String excMarginKey;
  public String excMarginToken;
  public String excMarginClassicId;
  public String excMarginClassicKey;
  public ConnectionState excOptionsState = ConnectionState.Disconnected;
  public ConnectionState excOptionsWsState = ConnectionState.Disconnected;
  public String excOptionsId;
  public String excOptionsKey;
  public String excOptionsToken;
  public String excOptionsClassicId;
  public String excOptionsClassicKey;

  /** Requests waiting to go to the servers, oldest first. */
  public final ArrayList<Object[]> outbox = new ArrayList<>();

  public static TradeSession getInstance() {
    return instance;
  }

  public void setTradeState(ConnectionState state) {
    tradeState = state;
    notifyChanged(DataField.TradeReqStatus);
  }

  public void setFfConnStatus(ConnectionState state) {
    ffConnStatus = state;
    notifyChanged(DataField.G2FFConnStatus);
  }

  public void setSofConnStatus(ConnectionState state) {
    sofConnStatus = state;
    notifyChanged(DataField.G2SOFConnStatus);
  }

  public boolean isCashEnabled() {
    return cashEnabled;
  }

  public boolean isMarginEnabled() {
    return marginEnabled;
  }

  public boolean isOptionsEnabled() {
    return optionsEnabled;
  }

  public void setExcState(ConnectionState state) {
    excState = state;
    excWsState = state;
  }

  public void setExcStreamState(ConnectionState state) {
    excStreamState = state;
  }

  public void setExcMarginState(ConnectionState state) {
    excMarginState = state;
    excMarginWsState = state;
  }

  public void setExcOptionsState(ConnectionState state) {
    excOptionsState = state;
    excOptionsWsState = state;
  }

  /** Queues a request (with its arguments) for the servers. */
  public synchronized void send(RequestAction request, SymbolArgs args) {
    outbox.add(new Object[]{request, args});
  }
}
