package network;

import core.AppSettings;
import core.TradeSession;

import model.ConnectionState;

/**
 * The app's connections to its servers. The trade connection's login answer moves the trade session
 * to Connected, or to Disconnected with event 25 to the delegate when the server refuses it.
 */
public class RemoteDataManager implements TradeClient.Listener {
  public final TradeSession tradeSession = TradeSession.getInstance();
  public final QueueProcessor queueProcessor = new QueueProcessor();
  public final ConnectionConfig connectionConfig = new ConnectionConfig();
  public TradeClient tradeClient;
  public NetworkDelegate delegate;
  public int tradeRequestId = Integer.MIN_VALUE;
  public int streamRequestId = Integer.MIN_VALUE;
  private int lastRequestId;

  /** A request id not used before; callers pass null. */
  public synchronized int nextRequestId(long[] unused) {
    return ++lastRequestId;
  }

  /** Takes the trade server's address from the settings. */
  public void prepareConnection() {
    String server = AppSettings.getInstance().tradeServer;
    connectionConfig.tradeEndpoint = server;
    connectionConfig.streamEndpoint = server;
  }

  public void createTradeClient() {
    tradeClient = new TradeClient(connectionConfig.tradeEndpoint);
    tradeClient.listener = this;
  }

  @Override
  public void onAnswer(TradeClient client, String[] answer) {
    if (client != tradeClient || !answer[0].equals(String.valueOf(tradeRequestId))) {
      return;
    }
    if (answer[1].equals("OK")) {
      tradeSession.setTradeState(ConnectionState.Connected);
    } else {
      tradeSession.setTradeState(ConnectionState.Disconnected);
      if (delegate != null) {
        delegate.notifyEvent(25, answer[2], answer[3]);
      }
    }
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
    tradeSession.setTradeStreamState(ConnectionState.Disconnected);
  }
}
