/*
 * Drives the equity order ticket inside a Robolectric activity. setUp starts a local trade server,
 * points the settings at its port and fills the local product group with three order types, one
 * GTD type and two expiry dates. It then seeds the 700.HK quote and adds an EquityTicketFragment,
 * whose input view the tests click and type into. The tests cover tick stepping, number pad entry,
 * lot rounding and the amount, the rows each order type shows, the orders sent on buy or sell,
 * relabelling by language, theme and font size, and the maximum buy quantity. Network tests log in
 * first and poll server.orders; tearDown closes the server and restores the shared theme and font
 * ratio.
 */
package com.taltelin.mobilecore.tcworkspace.trade.equityticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobilecore.R;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppContext;
import args.OrderTicketArgs;
import args.TicketArgs;
import core.AppSettings;
import core.QuoteService;
import core.TradeSession;
import equity.EquityTicketFragment;
import locale.Language;
import market.MarketData;
import market.ProductGroup;
import model.ConnectionState;
import network.RemoteDataManager;
import product.Product;
import quotes.Quote;
import types.MarketType;
import types.ThemeConfig;
import util.ResourceUtil;
import tradeserver.LocalTradeServer;
import util.ViewUtil;

@RunWith(RobolectricTestRunner.class)
public class UCTicketEquityInputViewTest {
  /**
   * GregorianCalendar months count from zero, so 0 is January. This is the first expiry offered: a
   * GTD tap picks it, and the order sends it as 20270129.
   */
  static final Date JAN_29 = new GregorianCalendar(2027, 0, 29).getTime();
  FragmentActivity activity;
  EquityTicketFragment page;
  UCTicketEquityInputView view;
  Product product;
  Quote quote;
  LocalTradeServer server;

  @Before
  public void setUp() throws Exception {
    // The port is read back with getPort below, and the credentials match the ones login() sends.
    server = new LocalTradeServer(0, "demo", "secret");
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    AppContext.current = new AppContext();
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    MarketData md = MarketData.getInstance();
    // The singleton keeps groups across tests, so clearing them means the local group holds only
    // the types and dates added here.
    md.groups.clear();
    ProductGroup local = md.getGroup(MarketType.Local, true);
    // The type selector's children follow this order: child 1 is 203 (stop limit) and child 2 is
    // 01 (market), as the tests click them.
    local.orderTypes.addAll(Arrays.asList("04", "203", "01"));
    // Only 04 takes an expiry, so the validity row shows for it and hides for 203.
    local.gtdOrderTypes.add("04");
    // Index 1 of the expiry picker is NO_EXPIRY, which shows as Good till cancel.
    local.expiryDates.addAll(Arrays.asList(JAN_29, ViewUtil.NO_EXPIRY));
    // A nominal of 20 is the last price that the first step takes. Lot size 100 drives quantity
    // rounding and the maximum buy.
    quote = QuoteService.getInstance().getQuote("700.HK", true);
    quote.currency = "HKD";
    quote.exchange = "SEHK";
    quote.lotSize = 100;
    quote.setNominal(20.0);
    // This account id is the first field of every order the server records.
    TradeSession.getInstance().equityAccountId = "ACC1";
    OrderTicketArgs args = new OrderTicketArgs();
    args.symbol = "700";
    page = new EquityTicketFragment();
    page.payload = new TicketArgs();
    ((TicketArgs) page.payload).payload = args;
    // The stub transaction runs the fragment up to resumed inside commit, so inputView and its
    // product can be read on the very next lines.
    FragmentTransaction r = activity.getSupportFragmentManager().beginTransaction();
    r.add(android.R.id.content, page, null);
    r.commit();
    view = page.inputView;
    product = view.product;
  }

  @After
  public void tearDown() throws Exception {
    server.close();
    // These statics are shared with other tests and changed by the theme and font test, so they
    // are reset here.
    ResourceUtil.theme = 0;
    ResourceUtil.settings.fontRatio = 1f;
  }

  View find(int id) {
    return view.findViewById(id);
  }

  void click(int... ids) {
    for (int id : ids) find(id).performClick();
  }

  String text(int id) {
    return ((TextView) find(id)).getText().toString();
  }

  /**
   * Pad keys are found by their tag, such as "5", "." or "NEXT".
   */
  void press(String... keys) {
    for (String k : keys) view.numPad.findViewWithTag(k).performClick();
  }

  @Test
  public void pricesStepByTheSpreadTableThePadTypesAndTheAmountFollows() {
    click(R.id.btn_PriceUp_1);
    assertEquals(20.0, view.price1, 0); // the first step takes the last price
    click(R.id.btn_PriceUp_1);
    assertEquals(20.02, view.price1, 1e-9); // above 20 the tick is 0.02
    click(R.id.btn_PriceDw_1, R.id.btn_PriceDw_1);
    assertEquals(19.99, view.price1, 1e-9); // up to 20 it is 0.01
    assertEquals("19.99", text(R.id.lblVal_Price1));

    // Digits show as typed and are put on the tick only when NEXT leaves the field: 25.51 lies off
    // the 0.02 grid and lands on 25.52.
    click(R.id.btn_Price1);
    assertEquals(View.VISIBLE, view.numPad.getVisibility());
    press("2", "5", ".", "5", "1");
    assertEquals("25.51", text(R.id.lblVal_Price1));
    press("NEXT"); // a limit order has no second price: on to the quantity
    assertEquals(25.52, view.price1, 1e-9); // rounded to the 0.02 tick
    assertEquals(3, view.selectMode);
    // 250 drops to 200 at lot size 100, and the second NEXT closes the pad.
    press("2", "5", "0", "NEXT");
    assertEquals(200, view.quantity); // whole lots of 100
    assertEquals(View.INVISIBLE, view.numPad.getVisibility());
    // 25.52 × 200 = 5,104.00. After QtyUp adds one lot, 25.52 × 300 = 7,656.00.
    assertEquals("5,104.00", text(R.id.lblVal_Amount));
    click(R.id.btn_QtyUp);
    assertEquals(300, view.quantity);
    assertEquals("7,656.00", text(R.id.lblVal_Amount));

    // With both the ticket price and the last price NaN, the next step is seeded from the close
    // price as it is. The step after that moves by 0.005 at this price: 0.255 → 0.25.
    view.price1 = Double.NaN;
    product.lastPrice = Double.NaN;
    product.closePrice = 0.255;
    click(R.id.btn_PriceDw_1);
    assertEquals(0.255, view.price1, 1e-9); // without a last price the close price seeds it
    click(R.id.btn_PriceDw_1);
    assertEquals(0.25, view.price1, 1e-9);
  }

  @Test
  public void theOrderTypeShowsOnlyItsPricesAndTheValiditySetsTheExpiry() {
    // With no choice made, the ticket starts on the first listed type.
    assertEquals("04", view.orderType);
    assertEquals(View.VISIBLE, find(R.id.container_PriceInput1).getVisibility());
    assertEquals(View.GONE, find(R.id.container_PriceInput2).getVisibility());
    assertEquals(View.GONE, find(R.id.container_PriceInput3).getVisibility());
    assertEquals(View.VISIBLE, find(R.id.viewGTD).getVisibility());

    // The first GTD tap turns expiry on with the first date in the list.
    click(R.id.btn_GTD);
    assertTrue(view.hasExpiry);
    assertEquals(JAN_29, view.expiry);
    assertEquals("2027/01/29", text(R.id.lblVal_GTD));
    click(R.id.viewGTD);
    assertTrue(view.viewHolder.popup.isShowing());
    // Item 1 picks NO_EXPIRY and closes the popup.
    view.viewHolder.expiryPicker.performItemClick(null, 1, 1);
    assertEquals(ViewUtil.NO_EXPIRY, view.expiry);
    assertEquals("Good till cancel", text(R.id.lblVal_GTD));
    assertFalse(view.viewHolder.popup.isShowing());
    // A second GTD tap turns expiry off: expiry becomes null and its label empty.
    click(R.id.btn_GTD);
    assertEquals(null, view.expiry);
    assertEquals("", text(R.id.lblVal_GTD));

    // Switching to 203 swaps the single price row for the trigger and limit rows.
    view.viewHolder.viewSelect.getChildAt(1).performClick();
    assertEquals("203", view.orderType);
    assertEquals(View.GONE, find(R.id.container_PriceInput1).getVisibility());
    assertEquals(View.VISIBLE, find(R.id.container_PriceInput2).getVisibility());
    assertEquals(View.VISIBLE, find(R.id.container_PriceInput3).getVisibility());
    assertEquals(View.GONE, find(R.id.viewGTD).getVisibility()); // no dates for this type

    view.viewHolder.viewSelect.getChildAt(2).performClick();
    assertEquals("01", view.orderType);
    assertEquals(View.VISIBLE, find(R.id.lblVal_SpecialPrice1).getVisibility());
    assertEquals("Market price", text(R.id.lblVal_SpecialPrice1));
  }

  /**
   * Logs the trade client in and polls for up to 500 × 10 ms = 5 s until the session reports
   * Connected. A timeout does not fail here; the later assertions do.
   */
  void login() throws InterruptedException {
    RemoteDataManager manager = AppContext.current.dataManager;
    manager.prepareConnection();
    manager.createTradeClient();
    manager.tradeRequestId = manager.nextRequestId(null);
    manager.tradeClient.login(manager.tradeRequestId, "demo", "secret", null, "", "F", "L1");
    for (int i = 0; i < 500 && TradeSession.getInstance().tradeState != ConnectionState.Connected; i++) Thread.sleep(10);
  }

  /**
   * Waits up to 5 s for the server to hold count orders, then returns the fields of the last one.
   * If they never arrive, get fails.
   */
  String[] nextOrder(int count) throws InterruptedException {
    for (int i = 0; i < 500 && server.orders.size() < count; i++) Thread.sleep(10);
    return server.orders.get(count - 1);
  }

  @Test
  public void buySendsTheOrderToTheTradeServerAndAMissingFieldSendsNothing() throws Exception {
    login();
    // Nothing is filled in, so Buy sends nothing and marks price and quantity Required. The 100 ms
    // sleep gives a stray send time to arrive before the count.
    click(R.id.btn_Buy);
    Thread.sleep(100);
    assertEquals(0, server.orders.size());
    assertEquals("Required", ((TextView) find(R.id.btn_Price1)).getHint().toString());
    assertEquals("Required", ((TextView) find(R.id.btn_Qty)).getHint().toString());

    product.multiplier = 10;
    // One up step seeds the price at 20, one lot up makes 100, and GTD adds the first expiry.
    click(R.id.btn_PriceUp_1, R.id.btn_QtyUp, R.id.btn_GTD, R.id.btn_Buy);
    // account, user, side, type, exchange, currency, series, price1 (20 × multiplier 10), price2,
    // price3, quantity, expiry, good till cancel
    assertEquals(Arrays.asList("ACC1", "demo", "B", "04", "SEHK", "HKD", "00700", "200.0", "", "", "100", "20270129", "F"),
        Arrays.asList(nextOrder(1)));
    // A complete order clears the Required hint.
    assertEquals("", ((TextView) find(R.id.btn_Price1)).getHint().toString());

    // One lot down leaves the quantity at 0, so Sell is refused and the server still holds one
    // order.
    click(R.id.btn_QtyDw, R.id.btn_Sell);
    Thread.sleep(100);
    assertEquals(1, server.orders.size());
    assertEquals("Required", ((TextView) find(R.id.btn_Qty)).getHint().toString());
  }

  @Test
  public void aStopLimitOrderSendsTriggerAndLimitAndAMarketOrderNoPrice() throws Exception {
    login();
    view.viewHolder.viewSelect.getChildAt(1).performClick(); // stop limit
    // The quantity is set but neither the trigger nor the limit, so Sell sends nothing.
    click(R.id.btn_QtyUp, R.id.btn_Sell);
    Thread.sleep(100);
    assertEquals(0, server.orders.size());
    assertEquals("Required", ((TextView) find(R.id.btn_Price2)).getHint().toString());
    assertEquals("Required", ((TextView) find(R.id.btn_Price3)).getHint().toString());
    // Trigger: 20 → 20.02. Limit: 20 → 19.99. The multiplier is set only after these steps yet
    // still applies, so it is read at send time: 40.04 and 39.98.
    click(R.id.btn_PriceUp_2, R.id.btn_PriceUp_2, R.id.btn_PriceDw_3, R.id.btn_PriceDw_3);
    product.multiplier = 2;
    click(R.id.btn_Sell);
    // price1 is the last price, price2 the trigger, price3 the limit, each times the multiplier
    assertEquals(Arrays.asList("S", "203", "SEHK", "HKD", "00700", "40.0", "40.04", "39.98", "100"),
        Arrays.asList(nextOrder(1)).subList(2, 11));

    // The quantity of 100 carries over, and market sends empty prices.
    view.viewHolder.viewSelect.getChildAt(2).performClick(); // market
    click(R.id.btn_Buy);
    assertEquals(Arrays.asList("B", "01", "SEHK", "HKD", "00700", "", "", "", "100"), Arrays.asList(nextOrder(2)).subList(2, 11));
  }

  @Test
  public void languageThemeAndFontSizeRelabelRecolourAndResize() {
    assertEquals("Buy", text(R.id.btn_Buy));
    // Both the activity's and the application's resources get the Chinese locale, so labels read
    // through either context change.
    for (Resources res : new Resources[] {activity.getResources(), RuntimeEnvironment.getApplication().getResources()}) {
      Configuration c = new Configuration(res.getConfiguration());
      c.setLocale(Locale.TRADITIONAL_CHINESE);
      res.updateConfiguration(c, res.getDisplayMetrics());
    }
    page.onLanguageChanged(Language.TraditionalChinese);
    assertEquals("買入", text(R.id.btn_Buy));
    assertEquals("有效期", text(R.id.lblCap_GTD));
    assertEquals("完成", ((TextView) view.numPad.findViewWithTag("DONE")).getText().toString());

    // Light colours come with the default theme 0. The dark colours need ResourceUtil.theme set to
    // the dark style before applyTheme.
    page.applyTheme(ThemeConfig.Light);
    assertEquals(0xFF202020, ((TextView) find(R.id.lblVal_Price1)).getCurrentTextColor());
    ResourceUtil.theme = R.style.AppTheme_Dark;
    page.applyTheme(ThemeConfig.Dark);
    assertEquals(0xFFF0F0F0, ((TextView) find(R.id.lblVal_Price1)).getCurrentTextColor());
    assertEquals(0xFFA0A0A0, ((TextView) find(R.id.lblCap_Qty)).getCurrentTextColor());

    float large = activity.getResources().getDimension(R.dimen.fontsize_large);
    page.onFontSizeChanged(1f);
    assertEquals(large, ((TextView) find(R.id.btn_Buy)).getTextSize(), 0.01);
    // The shared ratio is set to the same 1.5 before the call, and the Buy text becomes 1.5 × the
    // large size.
    ResourceUtil.settings.fontRatio = 1.5f;
    page.onFontSizeChanged(1.5f);
    assertEquals(large * 1.5f, ((TextView) find(R.id.btn_Buy)).getTextSize(), 0.01);
  }

  @Test
  public void theMaxBuyQtyIsTheBuyingPowerInWholeLotsAndTheTicketFollowsTheQuote() throws Exception {
    assertEquals("--", text(R.id.lblVal_MaxQty)); // no account answer yet
    // Buying power of 49,999 at 20 is 2,499.95 shares, which is 24 whole lots of 100, or 2,400.
    server.credit("ACC1", 0, 0, 0, 49999, 0);
    login();
    // reloadData asks for the account. The loop idles the main looper so the answer's UI update
    // runs, for up to about 1 s.
    page.reloadData();
    for (int i = 0; i < 100 && !text(R.id.lblVal_MaxQty).startsWith("2"); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("2,400 shares", text(R.id.lblVal_MaxQty)); // 24 whole lots of 100 at 20

    // These fields change on the shared quote object, and the ticket follows at once without
    // idling: 49,999 / 25 = 1,999.96, which is 3 lots of 500, or 1,500.
    quote.currency = "USD";
    quote.lotSize = 500;
    quote.setNominal(25.0);
    assertEquals("1,500 shares", text(R.id.lblVal_MaxQty));
    assertEquals("00700  25.00  Lot Size 500", page.lblProduct.getText().toString());
    assertEquals("USD", text(R.id.lblVal_Currency));
    // QtyUp now steps by the new lot of 500.
    click(R.id.btn_QtyUp);
    assertEquals(500, view.quantity);
  }
}
