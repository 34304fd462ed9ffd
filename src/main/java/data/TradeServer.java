/*
 * Holds one trade server's settings, all unset at first; isValid checks only the name and web
 * address, so the stream address and webSocket may stay unset.
 */
package data;

import util.ViewUtil;

/** A trade server of the configuration. */
public final class TradeServer {
  public String name = null;
  public String webUrl = null;
  public String streamUrl = null;
  public boolean webSocket = false;

  /** A server needs its name and web address to be listed. */
  public final boolean isValid() {
    return !ViewUtil.isEmpty(name) && !ViewUtil.isEmpty(webUrl);
  }
}
