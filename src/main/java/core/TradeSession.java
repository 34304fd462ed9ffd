package core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import model.ConnectionState;

/**
 * The trade session of the signed-in user, one for the app: connection states, login details and
 * the info server's key and time. Each setter fires a property change named after its field.
 */
public class TradeSession {
  private static TradeSession instance;

  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  /** Key that goes with a page's certificate data (EService pinned certificate). */
  public String certificateKey;
  public volatile ConnectionState tradeState = ConnectionState.Disconnected;
  public volatile ConnectionState tradeStreamState = ConnectionState.Disconnected;
  public String loginId;
  public String clientInfo;
  public boolean loginFlag;
  public String infoSeckey;
  public Date infoServerTime;

  public static synchronized TradeSession getInstance() {
    if (instance == null) {
      instance = new TradeSession();
    }
    return instance;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  public void setTradeState(ConnectionState state) {
    ConnectionState old = tradeState;
    tradeState = state;
    changes.firePropertyChange("tradeState", old, state);
  }

  public void setTradeStreamState(ConnectionState state) {
    ConnectionState old = tradeStreamState;
    tradeStreamState = state;
    changes.firePropertyChange("tradeStreamState", old, state);
  }

  public void setInfoSeckey(String seckey) {
    String old = infoSeckey;
    infoSeckey = seckey;
    changes.firePropertyChange("infoSeckey", old, seckey);
  }

  public void setInfoServerTime(Date serverTime) {
    Date old = infoServerTime;
    infoServerTime = serverTime;
    changes.firePropertyChange("infoServerTime", old, serverTime);
  }
}
