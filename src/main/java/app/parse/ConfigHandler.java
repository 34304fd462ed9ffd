/*
 * Collects application configuration from XML element callbacks into public fields, which callers
 * read once parsing is done. startElement sets up context: it picks a language for localized text
 * elements from their id attribute, opens a new scratch trade server, or sets the amend-quantity
 * flag. elementText then stores each element's text by name, sending server details into the open
 * trade server and localized text into the map for the chosen language. endElement clears the
 * language, files a finished trade server, and marks completion when Config closes. Because
 * language and currentTradeServer carry state between calls, server or localized text is kept only
 * when it arrives after its element's start and before its end.
 */
package app.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import data.TradeServer;
import locale.Language;
import text.LocalizedText;
import util.ViewUtil;
import xml.ParseUtil;
import xml.XmlHandler;

public final class ConfigHandler extends XmlHandler {
  /**
   * Localized texts keyed by Language; an entry is written only when the element's id maps to a
   * known language.
   */
  public final LocalizedText disclaimers = new LocalizedText();
  public final LocalizedText contacts    = new LocalizedText();
  public final LocalizedText otpByPassTcs= new LocalizedText();
  public final LocalizedText periodInfos = new LocalizedText();
  /**
   * Index codes derived from IndexSymbol names, with no duplicates.
   */
  public final ArrayList<String> indexSymbols = new ArrayList<String>();
  /**
   * Codes from InfoGreyMktDemoCode, appended exactly as split, so duplicates can appear.
   */
  public final ArrayList<String> greyMktDemoCodes = new ArrayList<String>();
  /**
   * Copies of each finished TradeServer element that passed isValid, in document order.
   */
  public final ArrayList<TradeServer> tradeServers = new ArrayList<TradeServer>();
  public String  ccogInfoDomain = null;
  public int ccogInfoPort                     = 443;
  public boolean enableCcogInfo               = false;
  public boolean enableTradeWs                = false;
  public boolean enableFundSub                = false;
  public boolean enableNewsByLang             = false;
  public String g2ffDomain                    = null;
  public short  g2ffPort                      = 443;
  public String loginUrl                      = null;
  public String reqG2                         = null;
  public String loginG2Stream                 = null;
  public String reqG3B                        = null;
  public String reqG3BAutoPortfolio           = null;
  public String reqG3BMonthlyReport           = null;
  public String resetPassword                 = null;
  public String advertisementUrl              = null;
  public int timeZone                         = 0;
  public String infoLoginSuffix               = null;
  public boolean allowAmendQty                = false;
  public boolean enableTloBuyOrder            = false;
  public boolean enableBkoBuyOrder            = false;
  public int    syncOrderBookWaitTime         = 60;
  public String eServiceUrl                   = null;
  public String openAccUrl                    = null;
  public String regSoftTokenUrl               = null;
  public String reportAProblem                = null;
  public String infoGreyMktSuffix             = null;
  /**
   * Language picked by the localized element that is currently open; None means its text is
   * dropped.
   */
  public Language language = Language.None;
  /**
   * Scratch server filled by ServerWeb, ServerStream, IsWebSocket and ServerName text; it is null
   * until a TradeServer element starts.
   */
  public TradeServer currentTradeServer = null;

  public ConfigHandler() {
    super();
  }

  @Override
  public final void endElement(String name) {
    // String literals are interned, so interning the name lets the == comparisons below match
    // equal names.
    name = name.intern();
    if (name == "PeriodInfo") {
      // Clearing the language after each localized element keeps later text from being filed under
      // an old language.
      language = Language.None;
    } else if (name == "Disclaimer") {
      language = Language.None;
    } else if (name == "Contact") {
      language = Language.None;
    } else if (name == "OTPByPassTC") {
      language = Language.None;
    } else if (name == "TradeServer") {
      if (currentTradeServer != null) {
        // A server is kept only if it passes isValid, and what is stored is a fresh copy of its
        // four fields, separate from the scratch object.
        if (currentTradeServer.isValid()) {
          final TradeServer tradeServer;
          tradeServer = new TradeServer(); // make a clone
          tradeServer.name = currentTradeServer.name;
          tradeServer.webUrl = currentTradeServer.webUrl;
          tradeServer.streamUrl = currentTradeServer.streamUrl;
          tradeServer.webSocket = currentTradeServer.webSocket;
          tradeServers.add(tradeServer);
          currentTradeServer = null;
        }
      }
    } else if (name == "Config") {
      // completed is inherited state that shows the closing Config element was seen.
      completed = true;
    }
  }

  @Override
  public final void startElement(String name, HashMap attributes) {
    name = name.intern();
    if (name == "PeriodInfo" || name == "Disclaimer" || name == "Contact" || name == "OTPByPassTC") {
      String id;

      // The language is reset first, so an element whose id is missing, empty or unknown leaves it
      // at None and its text is ignored.
      language = Language.None;
      id = XmlHandler.getAttribute("id", null, attributes);
      if (!ViewUtil.isEmpty(id)) {
        // The id is matched without regard to case under Locale.US, so "en" and "EN" both select
        // English.
        switch (id.toUpperCase(Locale.US)) {
          case "CN": language = Language.SimplifiedChinese; break;
          case "EN": language = Language.English;           break;
          case "TW": language = Language.TraditionalChinese;break;
          case "VN": language = Language.Vietnamese;        break;
        }
      }
    } else if (name == "TradeServer") {
      // Each TradeServer start replaces the scratch server and discards any server that was partly
      // filled.
      currentTradeServer = new TradeServer();
    } else if (name == "AllowAmendQty") {
      // The flag depends only on the element being present; its text is never read.
      allowAmendQty = true;
    }
  }

  @Override
  public final void elementText(String name, String value) {
    String symbol;

    // Null text is ignored for every element, so each field keeps its earlier value.
    if (value == null) return;
    switch (name) {
      case "Login":
        loginUrl = value;
        break;
      case "ReqG2":
        reqG2 = value;
        break;
      case "LoginG2Stream":
        loginG2Stream = value;
        break;
      case "ReqG3B":
        reqG3B = value;
        break;
      case "ReqG3BAutoPortfolio":
        reqG3BAutoPortfolio = value;
        break;
      case "ReqG3BMonthlyReport":
        reqG3BMonthlyReport = value;
        break;
      case "G2FFDomain":
        g2ffDomain = value;
        break;
      case "G2FFPort":
        g2ffPort = ParseUtil.parseShort(value, (short)0);
        break;
      case "ResetPassword":
        resetPassword = value;
        break;
      case "AdvertisementURL":
        advertisementUrl = value;
        break;
      case "TimeZone":
        // A leading GMT prefix is removed, so "GMT+7" is parsed as "+7"; empty text becomes null
        // before parsing.
        value = (!ViewUtil.isEmpty(value) ? (value.startsWith("GMT") ? value.substring(3) : value) : null);
        timeZone = ParseUtil.parseInt(0, value, false);
        break;
      case "InfoLoginSuffix":
        infoLoginSuffix = value;
        break;
      case "InfoGreyMktSuffix":
        infoGreyMktSuffix = value;
        break;
      case "EnableNewsByLang":
        enableNewsByLang = ParseUtil.parseBoolean(value);
        break;
      case "EnableCCOGInfo":
        enableCcogInfo = ParseUtil.parseBoolean(value);
        break;
      case "EnableFundSub":
        enableFundSub = ParseUtil.parseBoolean(value);
        break;
      case "CCOGInfoDomain":
        ccogInfoDomain = value;
        break;
      case "CCOGInfoPort":
        // The first argument, 443, matches the field's initial value, as 60 does for
        // SyncOrderBookWaitTime below.
        ccogInfoPort = ParseUtil.parseInt(443, value, false);
        break;
      case "InfoGreyMktDemoCode":
        final String[] codes;

        // Pieces are appended across repeated elements with no trimming, empty check or duplicate
        // check, so "A,B,A" adds three entries.
        codes = value.split(",");
        if (codes.length > 0) {
          for (String code : codes) {
            greyMktDemoCodes.add(code);
          }
        }
        break;
      case "SyncOrderBookWaitTime":
        syncOrderBookWaitTime = ParseUtil.parseInt(60, value, false);
        break;
      case "enableTLOBuyOrder":
        enableTloBuyOrder = ParseUtil.parseBoolean(value);
        break;
      case "enableBKOBuyOrder":
        enableBkoBuyOrder = ParseUtil.parseBoolean(value);
        break;
      case "ReportAProblem":
        reportAProblem = value;
        break;
      case "EServiceURL":
        eServiceUrl = value;
        break;
      case "OpenAccURL":
        openAccUrl = value;
        break;
      case "RegSoftTokenURL":
        regSoftTokenUrl = value;
        break;
      case "AllowGTD":
        ParseUtil.parseFlag(value);
        break;
      case "ServerWeb":
        // Server detail elements are stored only while a TradeServer element is open.
        if (currentTradeServer != null) {
          currentTradeServer.webUrl = value;
        }
        break;
      case "ServerStream":
        if (currentTradeServer != null) {
          currentTradeServer.streamUrl = value;
        }
        break;
      case "IsWebSocket":
        if (currentTradeServer != null) {
          currentTradeServer.webSocket = ParseUtil.parseBoolean(value);
        }
        break;
      case "ServerName":
        if (currentTradeServer != null) {
          currentTradeServer.name = value;
        }
        break;
      case "EnableTradeWS":
        enableTradeWs = ParseUtil.parseBoolean(value);
        break;
      case "Disclaimer":
        // Text is stored under the language picked at the element's start, and only if that
        // language is known.
        if (language != Language.None) {
          disclaimers.put(language, value);
        }
        break;
      case "PeriodInfo":
        if (language != Language.None) {
          periodInfos.put(language, value);
        }
        break;
      case "Contact":
        if (language != Language.None) {
          contacts.put(language, value);
        }
        break;
      case "OTPByPassTC":
        if (language != Language.None) {
          otpByPassTcs.put(language, value);
        }
        break;
      case "IndexSymbol":
        final String[] indexSymbolNames;
        // Each exchange name maps to one index code, ignoring case but not trimmed. HASTC and HNX
        // both give HNXIDX, and unknown names give nothing. A code already in the list is not
        // added again, so "HOSE,hnx,HASTC" yields VNIDX and then HNXIDX.
        indexSymbolNames = value.split(",");
        if (indexSymbolNames != null) {
          if (indexSymbolNames.length > 0) {
            for (String indexSymbolName : indexSymbolNames) {
              symbol = null;
              if (!ViewUtil.isEmpty(indexSymbolName)) {
                switch (indexSymbolName.toUpperCase(Locale.US)) {
                  case "HASTC":
                  case "HNX":
                    symbol = "HNXIDX";
                    break;
                  case "HOSE":
                    symbol = "VNIDX";
                    break;
                  case "UPCOM":
                    symbol = "UPCOMIDX";
                    break;
                }
              }
              if (!ViewUtil.isEmpty(symbol)) {
                if (!indexSymbols.contains(symbol)) {
                  indexSymbols.add(symbol);
                }
              }
            }
          }
        }
        break;
    }
  }
}
