/*
 * Reads info-server configuration from XML text callbacks into public fields: domain and port,
 * time zone, app version and update URL, web chart settings, and a watchlist of symbols. Each
 * field is set from the text of the element with the matching name, and the inherited completed
 * flag is raised when ConfigInfoSvr closes.
 */
package app.parse;

import java.util.ArrayList;
import java.util.HashMap;

import util.ViewUtil;
import xml.ParseUtil;
import xml.XmlHandler;

public final class ConfigInfoHandler extends XmlHandler {
  public final ArrayList<String> watchlist = new ArrayList<String>();
  public String domain    = null;
  public int    port      = 443;
  /**
   * Starts at 7, the same value passed as the first argument when TimeZone text is parsed.
   */
  public int    timeZone  = 7;
  public String appBaseVersion = null;
  public String appLatestVersion = null;
  public String appUpdateUrl = null;
  public String webChartComp = null;
  public String webChartData = null;

  public ConfigInfoHandler() {
    super();
  }

  @Override
  public final void endElement(String name) {
    name = name.intern();
    if (name == "ConfigInfoSvr") {
      completed = true;
    }
  }

  @Override
  public final void startElement(String name, HashMap attributes) {
    // no start element carries data here
  }

  @Override
  public final void elementText(String name, String value) {
    if (value == null) return;
    switch (name) {
      case "Domain":
        domain = value;
        break;
      case "Port":
        port = ParseUtil.parseInt(443, value, false);
        break;
      case "TimeZone":
        timeZone = ParseUtil.parseInt(7, value, false);
        break;
      case "AutoLogon":
        ParseUtil.parseFlag(value);
        break;
      case "TLog":
        break;
      case "Watchlist":
        final String[] symbols;
        symbols = value.split(",");
        // The list is locked while it is updated. Empty pieces and symbols already present are
        // skipped, so "A,,B,A" adds only A and B.
        synchronized (watchlist) {
          for (String symbol : symbols) {
            if (!ViewUtil.isEmpty(symbol) && !watchlist.contains(symbol)) {
              watchlist.add(symbol);
            }
          }
        }
        break;
      case "AppBaseVersion":
        appBaseVersion = value;
        break;
      case "AppLatestVersion":
        appLatestVersion = value;
        break;
      case "AppUpdateURL":
        appUpdateUrl = value;
        break;
      case "WebChartComp":
        webChartComp = value;
        break;
      case "WebChartData":
        webChartData = value;
        break;
    }
  }
}
