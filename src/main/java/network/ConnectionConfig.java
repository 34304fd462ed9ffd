/*
 * RemoteDataManager.prepareConnection sets all three endpoints to the same address from the
 * settings.
 */
package network;

/** Where the trade and info connections go: "host:port" addresses taken from the settings. */
public class ConnectionConfig {
  public String tradeEndpoint;
  public String streamEndpoint;
  public String infoEndpoint;
}
