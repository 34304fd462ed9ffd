/*
 * Feeds XML strings to ConfigHandler, ConfigInfoHandler and StockLookupHandler through
 * XmlHandler.parse. Each test checks the fields the handler fills and the boolean that parse
 * returns. The handlers keep what they parse in their own fields, so every test uses a new
 * handler. parse returns false when the root element is not the expected one, and for a stock
 * lookup whose total is zero or missing, even when values were collected.
 */
package app.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.Stock;
import locale.Language;
import xml.XmlHandler;

@RunWith(RobolectricTestRunner.class)
public class XmlHandlersTest {
  /**
   * The text is encoded as UTF-8 so that the Chinese disclaimers and names reach the parser
   * intact.
   */
  private static boolean parse(XmlHandler handler, String xml) throws Exception {
    return handler.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  public void configHandlerReadsTheConfiguration() throws Exception {
    ConfigHandler config = new ConfigHandler();
    assertTrue(parse(config, "<Config>"
        + "<TradeServer><ServerName>Main</ServerName><ServerWeb>https://t1</ServerWeb>"
        + "<ServerStream>wss://s1</ServerStream><IsWebSocket>true</IsWebSocket></TradeServer>"
        + "<TradeServer><ServerName>NoWeb</ServerName></TradeServer>"
        + "<TradeServer><ServerName>Backup</ServerName><ServerWeb>https://t2</ServerWeb></TradeServer>"
        + "<Login>https://login</Login><EServiceURL>https://eservice</EServiceURL>"
        + "<G2FFDomain>g2</G2FFDomain><G2FFPort>8443</G2FFPort><CCOGInfoPort>x</CCOGInfoPort>"
        + "<EnableFundSub>true</EnableFundSub><EnableTradeWS>false</EnableTradeWS>"
        + "<TimeZone>GMT7</TimeZone><SyncOrderBookWaitTime>30</SyncOrderBookWaitTime>"
        + "<Disclaimer id=\"en\">Risk</Disclaimer><Disclaimer id=\"tw\">風險</Disclaimer>"
        + "<Disclaimer id=\"fr\">Risque</Disclaimer><Contact>Nobody</Contact>"
        + "<AllowAmendQty>N</AllowAmendQty><IndexSymbol>HOSE,HNX,HASTC,NYSE</IndexSymbol>"
        + "<InfoGreyMktDemoCode>1,2</InfoGreyMktDemoCode>"
        + "</Config>"));

    // Of three TradeServer entries, the one without ServerWeb is dropped, so the third entry
    // becomes index 1.
    assertEquals(2, config.tradeServers.size());
    assertEquals("Main", config.tradeServers.get(0).name);
    assertEquals("wss://s1", config.tradeServers.get(0).streamUrl);
    assertTrue(config.tradeServers.get(0).webSocket);
    assertEquals("https://t2", config.tradeServers.get(1).webUrl);
    assertEquals("https://login", config.loginUrl);
    assertEquals("https://eservice", config.eServiceUrl);
    assertEquals(8443, config.g2ffPort);
    // CCOGInfoPort "x" is not a number, so the port falls back to 443.
    assertEquals(443, config.ccogInfoPort);
    assertTrue(config.enableFundSub);
    // "GMT7" yields 7.
    assertEquals(7, config.timeZone);
    assertEquals(30, config.syncOrderBookWaitTime);
    assertEquals("Risk", config.disclaimers.get(Language.English));
    assertEquals("風險", config.disclaimers.get(Language.TraditionalChinese));
    // Disclaimers are keyed by their id attribute. The "fr" entry maps to no Language and is left
    // out, giving two.
    assertEquals(2, config.disclaimers.size());
    assertTrue(config.contacts.isEmpty());
    assertTrue(config.allowAmendQty);
    // Of the four index names, only two give index symbols, kept in input order.
    assertEquals(Arrays.asList("VNIDX", "HNXIDX"), config.indexSymbols);
    // The comma-separated text is split into a list.
    assertEquals(Arrays.asList("1", "2"), config.greyMktDemoCodes);
  }

  @Test
  public void configHandlerPortFallbacksAndMissingEnd() throws Exception {
    ConfigHandler config = new ConfigHandler();
    // The root element is not Config, so parse returns false. The unparsable G2FFPort leaves 0,
    // unlike the 443 that CCOGInfoPort falls back to above.
    assertFalse(parse(config, "<Other><G2FFPort>none</G2FFPort></Other>"));
    assertEquals(0, config.g2ffPort);
  }

  @Test
  public void configInfoHandlerReadsTheInfoServer() throws Exception {
    ConfigInfoHandler info = new ConfigInfoHandler();
    assertTrue(parse(info, "<ConfigInfoSvr><Domain>info.local</Domain><Port>abc</Port>"
        + "<TimeZone>8</TimeZone><Watchlist>5.HK,,700.HK,5.HK</Watchlist>"
        + "<Watchlist>700.HK,1.HK</Watchlist><AppLatestVersion>2.1</AppLatestVersion>"
        + "</ConfigInfoSvr>"));
    assertEquals("info.local", info.domain);
    // Port "abc" falls back to 443.
    assertEquals(443, info.port);
    assertEquals(8, info.timeZone);
    // Both Watchlist elements add to one list, which drops the empty entry and the repeated code
    // and keeps first-seen order.
    assertEquals(Arrays.asList("5.HK", "700.HK", "1.HK"), info.watchlist);
    assertEquals("2.1", info.appLatestVersion);
  }

  @Test
  public void stockLookupHandlerCollectsStocks() throws Exception {
    StockLookupHandler lookup = new StockLookupHandler();
    // Four stock entries are given. The one with no code is skipped, leaving three.
    assertTrue(parse(lookup, "<stocklookup total=\"3\">"
        + "<stock pos=\"1\"><code>00005</code><name>HSBC</name><lclname>國际銀行</lclname></stock>"
        + "<stock pos=\"2\"><item>00700</item><code>00701</code><name>Tencent</name></stock>"
        + "<stock pos=\"3\"><name>No code</name></stock>"
        + "<stock><code>0388</code></stock>"
        + "</stocklookup>"));

    assertEquals(3, lookup.stocks.size());
    Stock hsbc = lookup.stocks.get(0);
    // Leading zeros are stripped, so "00005" becomes "5" and "0388" becomes "388".
    assertEquals("5", hsbc.code);
    assertEquals(1, hsbc.position);
    assertEquals("HSBC", hsbc.names.get(Language.English));
    // The local name, which mixes scripts, is stored in both Traditional and Simplified forms.
    assertEquals("國際銀行", hsbc.names.get(Language.TraditionalChinese));
    assertEquals("国际银行", hsbc.names.get(Language.SimplifiedChinese));
    // When both item and code are present, the item's value is taken ("00700" rather than
    // "00701").
    assertEquals("700", lookup.stocks.get(1).code);
    assertEquals("388", lookup.stocks.get(2).code);
    // A stock without a pos attribute gets Integer.MIN_VALUE as its position.
    assertEquals(Integer.MIN_VALUE, lookup.stocks.get(2).position);
    // currentStock is cleared once the last stock element ends.
    assertNull(lookup.currentStock);
  }

  @Test
  public void stockLookupWithZeroTotalIsNotCompleted() throws Exception {
    StockLookupHandler lookup = new StockLookupHandler();
    // A total of 0 makes parse return false even though the stock was still collected.
    assertFalse(parse(lookup, "<stocklookup total=\"0\"><stock><code>5</code></stock></stocklookup>"));
    assertEquals(1, lookup.stocks.size());
    // No total attribute at all also returns false.
    assertFalse(parse(new StockLookupHandler(), "<stocklookup></stocklookup>"));
  }
}
