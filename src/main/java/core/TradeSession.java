/*
 * A singleton, created on first use, that holds connection states, login and account details, and
 * exchange credentials, with two ways to notify. Bean listeners added through
 * addPropertyChangeListener get firePropertyChange events at once, on the thread that called the
 * setter. DataSource observers of TradeReqStatus and FreeInfoConnStatus are notified by a task run
 * on the UI thread. Only setTradeState and setQuoteState use both ways. The trade stream, info key
 * and info time setters use only bean events. The exc state setters and direct field writes notify
 * no one.
 */
package core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import locale.Language;
import model.ConnectionState;

import types.DataField;

import util.ResourceUtil;

/**
 * The trade session of the signed-in user, one for the app: the info (quote), trade (equity), FF
 * (derivatives) and SOF (stock options) connection states, login details, the accounts logged in,
 * the exchange connections' ids, keys and tokens, and the info server's key and time. Each setter
 * fires a property change named after its field; the connection state setters also tell the
 * listeners of their field, on the UI thread.
 */
public class TradeSession extends DataSource {
  /**
   * Created on the first getInstance call; that method is synchronized, so two threads cannot
   * create two sessions.
   */
  private static TradeSession instance;

  /**
   * Bean listeners live here, apart from the DataSource observers; a listener in one list hears
   * nothing sent to the other.
   */
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  /** Key that goes with a page's certificate data (EService pinned certificate). */
  public String certificateKey;
  /**
   * Volatile, so a state written on one thread is seen by readers on other threads without
   * locking.
   */
  public volatile ConnectionState tradeState = ConnectionState.Disconnected;
  public volatile ConnectionState tradeStreamState = ConnectionState.Disconnected;
  public String loginId;
  public String clientInfo;
  public boolean loginFlag;
  /** The signed-in user, whom orders are placed for. */
  public String userId;
  /** The language the session's texts are in. */
  public Language language = Language.English;
  public String infoSeckey;
  public Date infoServerTime;
  public volatile ConnectionState quoteState = ConnectionState.Disconnected;

  public volatile ConnectionState ffConnStatus = ConnectionState.Disconnected;
  public volatile ConnectionState sofConnStatus = ConnectionState.Disconnected;
  public String equityAccountId;
  public String derivativesAccountId;
  public String stockOptsAccountId;

  public boolean cashEnabled = true;
  public boolean marginEnabled;
  public boolean optionsEnabled;
  public ConnectionState excWsState = ConnectionState.Disconnected;
  public ConnectionState excStreamState = ConnectionState.Disconnected;
  public String excId;
  public String excKey;
  public String excToken;
  public String excClassicId;
  public String excClassicKey;
  public ConnectionState excMarginWsState = ConnectionState.Disconnected;
  public String excMarginId;
  public String excMarginKey;
  public String excMarginToken;
  public String excMarginClassicId;
  public String excMarginClassicKey;
  public ConnectionState excOptionsWsState = ConnectionState.Disconnected;
  public String excOptionsId;
  public String excOptionsKey;
  public String excOptionsToken;
  public String excOptionsClassicId;
  public String excOptionsClassicKey;

  public static synchronized TradeSession getInstance() {
    if (instance == null) {
      instance = new TradeSession();
    }
    return instance;
  }

  /**
   * A listener hears every named property, so it must filter on getPropertyName.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  public void setTradeState(ConnectionState state) {
    ConnectionState old = tradeState;
    tradeState = state;
    // PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
    // the same state twice fires once.
    changes.firePropertyChange("tradeState", old, state);
    // The field is written before the task is posted, so observers reading tradeState in it see
    // this value or a later one.
    ResourceUtil.runOnUiThread(() -> notifyChanged(DataField.TradeReqStatus));
  }

  public void setTradeStreamState(ConnectionState state) {
    ConnectionState old = tradeStreamState;
    tradeStreamState = state;
    // Only bean listeners hear this change; no DataField observers are told.
    changes.firePropertyChange("tradeStreamState", old, state);
  }

  public void setQuoteState(ConnectionState state) {
    ConnectionState old = quoteState;
    quoteState = state;
    changes.firePropertyChange("quoteState", old, state);
    // UCStatusView observes FreeInfoConnStatus and reads quoteState when it is notified.
    ResourceUtil.runOnUiThread(() -> notifyChanged(DataField.FreeInfoConnStatus));
  }

  public void setInfoSeckey(String seckey) {
    String old = infoSeckey;
    infoSeckey = seckey;
    changes.firePropertyChange("infoSeckey", old, seckey);
  }

  public void setInfoServerTime(Date serverTime) {
    Date old = infoServerTime;
    infoServerTime = serverTime;
    // The Date is kept by reference, and a new Date equal to the old one fires no event.
    changes.firePropertyChange("infoServerTime", old, serverTime);
  }

  /**
   * Cash defaults to on, and margin and options to off, until the fields are written.
   */
  public boolean isCashEnabled() {
    return cashEnabled;
  }

  public boolean isMarginEnabled() {
    return marginEnabled;
  }

  public boolean isOptionsEnabled() {
    return optionsEnabled;
  }

  /**
   * The exc setters only assign their field; nothing is notified.
   */
  public void setExcState(ConnectionState state) {
    excWsState = state;
  }

  public void setExcStreamState(ConnectionState state) {
    excStreamState = state;
  }

  public void setExcMarginState(ConnectionState state) {
    excMarginWsState = state;
  }

  public void setExcOptionsState(ConnectionState state) {
    excOptionsWsState = state;
  }
}
