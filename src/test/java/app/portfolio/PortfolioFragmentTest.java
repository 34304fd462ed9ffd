/*
 * Runs PortfolioFragment and the pages it opens end to end against a LocalTradeServer on a local
 * port, loaded from a stub file of accounts, balances, holdings and quotes. setUp starts the
 * server, clears PositionStore, logs in through RemoteDataManager and places one 00388 order, so
 * each test starts with one order on the server. Each test then opens the portfolio in a
 * RootMXViewCtrl activity. Replies arrive on other threads and their UI updates are posted, so
 * tests wait with waitFor, which sleeps and idles the main looper. tearDown removes fragments,
 * destroys the activity, logs out, resets the shared TradeSession states and closes the server.
 */
package app.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.AppContext;
import app.quote.QuoteFragment;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;
import config.ServerConfig;
import core.AppSettings;
import core.QuoteService;
import core.TradeSession;
import equity.EquityTicketFragment;
import fundticket.OrderTicketHost;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import market.MarketData;
import model.Account;
import model.ConnectionState;
import model.DataKey;
import model.OrderStatusEvent;
import nav.NavParams;
import network.RemoteDataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import portfolioitem.PortfolioItemView;
import androidx.viewpager2.widget.ViewPager2;
import request.QuoteRequest;
import res.ViewIds;
import session.PositionStore;
import ticket.OrderTicketRefs;
import tradeserver.LocalTradeServer;
import types.AccountType;
import types.PageType;
import util.FormatMode;
import util.FormatUtil;
import util.ViewUtil;

@RunWith(RobolectricTestRunner.class)
public class PortfolioFragmentTest {
  /**
   * The singleton is shared by every test, which is why tearDown sets its connection states back
   * by hand.
   */
  private final TradeSession session = TradeSession.getInstance();
  private LocalTradeServer server;
  private ActivityController<RootMXViewCtrl> controller;
  private RootMXViewCtrl root;
  private PortfolioFragment page;

  /**
   * Polls up to 100 times with 50 ms sleeps, about 5 seconds in all. It idles the main looper
   * after each sleep so that work posted from network threads runs, and the final assert fails the
   * test if the condition never held.
   */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Points a new app state at server and logs its trade connection in as demo. */
  public static void login(LocalTradeServer server) throws InterruptedException {
    // Points the app at the port the server reports, which login then connects to.
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    // A fresh AppContext gives a new data manager, so the previous test's client is not reused.
    // ServerConfig.core is then pointed at the same context.
    AppContext.current = new AppContext();
    AppContext.context = RuntimeEnvironment.getApplication();
    ServerConfig.core = AppContext.current;
    RemoteDataManager manager = AppContext.current.dataManager;
    // The connection is prepared before the trade client is created, and the login uses the
    // request id stored on the manager.
    manager.prepareConnection();
    manager.createTradeClient();
    manager.tradeRequestId = manager.nextRequestId(null);
    // The user and password must match those the server in setUp was constructed with.
    manager.tradeClient.login(manager.tradeRequestId, "demo", "secret", "", "", "F", "");
    // Login counts as done only when the shared session reaches Connected.
    waitFor(() -> TradeSession.getInstance().tradeState == ConnectionState.Connected);
  }

  @Before
  public void setUp() throws Exception {
    // The server reports its port through getPort, which login uses.
    server = new LocalTradeServer(0, "demo", "secret");
    // The stub file supplies the accounts E1 and E2, their balances, holdings and quotes that the
    // assertions below expect.
    server.load(Path.of("stubs/tradeserver/books.txt"));
    // Clearing the store keeps an earlier test's positions from showing.
    PositionStore.getInstance().clear();
    login(server);
    RemoteDataManager manager = AppContext.current.dataManager;
    // One buy order for 00388 on E1, awaited so that every test's later order count starts from 1.
    manager.tradeClient.placeOrder(manager.nextRequestId(null), "E1", "demo", "B", "01", "HKEX", "HKD", "00388", "300", "", "", "100", "", "F");
    waitFor(() -> server.orders.size() == 1);
  }

  /**
   * Requests the equity portfolio page and idles so the transaction runs, which makes the page the
   * first fragment. It then waits until an account is chosen and the progress wheel is gone,
   * meaning the first load has finished.
   */
  private void openPortfolio() throws Exception {
    controller = Robolectric.buildActivity(RootMXViewCtrl.class).setup();
    root = controller.get();
    root.requestPage(PageType.PortfolioEquity, null);
    shadowOf(Looper.getMainLooper()).idle();
    page = (PortfolioFragment) root.getSupportFragmentManager().getFragments().get(0);
    waitFor(() -> page.account != null && page.getView().findViewById(ViewIds.progressWheel).getVisibility() == View.GONE);
  }

  @After
  public void tearDown() throws Exception {
    AppContext.currentActivity = null;
    // Fragments are removed before the activity is paused, stopped and destroyed.
    FragmentTransaction removal = root.getSupportFragmentManager().beginTransaction();
    for (Fragment fragment : root.getSupportFragmentManager().getFragments()) {
      removal.remove(fragment);
    }
    removal.commit();
    controller.pause().stop().destroy();
    AppContext.current.dataManager.tradeClient.logout();
    // These states are reset by hand because login waits for Connected. A state left at Connected
    // would let the next login's wait pass before its own connection.
    session.tradeState = ConnectionState.Disconnected;
    session.tradeStreamState = ConnectionState.Disconnected;
    server.close();
  }

  @Test
  public void connectedSessionShowsEveryAccountOfTheLoginAndAPullReloadsTheShownOne() throws Exception {
    openPortfolio();
    PortfolioViews views = page.views;
    // The first account of the login is shown first, with cash abbreviated.
    assertEquals("E1", page.account.code);
    assertEquals("1.00M", views.viewCashHold.fields.lblValCash.getText().toString());
    assertEquals(3, views.viewPosition.rows.getChildCount());
    assertTrue(views.viewPosition.isShown());
    views.btnOrderbook.performClick();
    // The order book shows the order placed in setUp as queued.
    assertEquals("00388  Queued", ((TextView) views.viewOrderbook.rows.getChildAt(0)).getText().toString());
    // One portfolio item per account appears once both accounts' balances have loaded.
    waitFor(() -> views.viewPortfolio.itemList.itemViews.size() == 2);
    PortfolioItemView second = (PortfolioItemView) views.viewPortfolio.itemList.itemViews.get(1);
    assertEquals("50.00K", second.lblCash.getText().toString());

    ((ViewPager2) views.viewPortfolio.pagerHolder.viewPager).setCurrentItem(1, true);
    // Swiping the pager to page 1 selects E2 and reloads the cash and position panels for it.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("E2", page.account.code);
    assertEquals("50.00K", views.viewCashHold.fields.lblValCash.getText().toString());
    views.btnPosition.performClick();
    assertEquals("00011  200", ((TextView) views.viewPosition.rows.getChildAt(0)).getText().toString());

    assertEquals(0, views.viewOrderbook.rows.getChildCount());
    // Changes E2's balances on the server. Its first figure, 64000, is the cash that later shows
    // as 64.00K.
    server.credit("E2", 64000, 42000, 0, 84000, 0);
    // Sets E2's 00011 holding to 0, so the reload shows no positions.
    server.hold("E2", "00011", 0);
    RemoteDataManager manager = AppContext.current.dataManager;
    manager.tradeClient.placeOrder(manager.nextRequestId(null), "E2", "demo", "B", "04", "SEHK", "HKD", "00700", "385.2", "", "", "200", "", "F");
    waitFor(() -> server.orders.size() == 2);
    View wheel = page.getView().findViewById(ViewIds.progressWheel);
    // A touch down followed by a touch up 400 px lower in the refresh layout acts as a pull. The
    // wheel shows while reloading, and the same account stays selected afterwards.
    views.compCtrl.viewRefs.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    views.compCtrl.viewRefs.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 400, 0));
    assertEquals(View.VISIBLE, wheel.getVisibility());
    waitFor(() -> wheel.getVisibility() == View.GONE);
    assertEquals("E2", page.account.code);
    assertEquals("64.00K", views.viewCashHold.fields.lblValCash.getText().toString());
    // The reload also refreshes the portfolio item card, not only the cash panel.
    assertEquals("64.00K", second.lblCash.getText().toString());
    assertEquals("00700  Queued", ((TextView) views.viewOrderbook.rows.getChildAt(0)).getText().toString());
    assertEquals(0, views.viewPosition.rows.getChildCount());
  }

  @Test
  public void theInfoConnectionSubscribesTheHeldSymbols() throws Exception {
    openPortfolio();
    // Subscriptions go over the quote connection, so the test waits for it before reloading.
    waitFor(() -> session.quoteState == ConnectionState.Connected);
    page.reloadData();
    // reloadData subscribes exactly the held symbols.
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005", "00700", "F0001"))));
    server.hold("E1", "00700", 0);
    page.reloadData();
    // After the 00700 holding is set to 0, the next reload drops that symbol from the subscribed
    // set.
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005", "F0001"))));
  }

  @Test
  public void anotherAccountSwitchesPanelsAndTappingTheSelectedOneAbbreviates() throws Exception {
    openPortfolio();
    // An equity account starts the auto-refresh timer.
    assertNotNull(page.autoRefreshTimer);
    PortfolioItemView item = (PortfolioItemView) page.views.viewPortfolio.itemList.itemViews.get(0);
    assertEquals("1.00M", item.lblCash.getText().toString());
    // Tapping the already selected item toggles abbreviation: the first tap shows the full figure
    // and the second tap returns to K/M/B/T form.
    item.performClick();
    assertFalse(page.abbreviateCash);
    assertEquals("1,000,000.00", page.views.viewCashHold.fields.lblValCash.getText().toString());
    assertEquals("1,000,000.00", item.lblCash.getText().toString());
    item.performClick();
    assertEquals(FormatMode.FormatCashAmtKMBT, page.views.viewCashHold.formatMode);
    assertEquals("1.00M", item.lblCash.getText().toString());

    // A derivatives account hides the cash panel, stops the timer and retitles the page. Switching
    // back restores both the panel and the timer.
    page.onAccountSelected(new Account(AccountType.Derivatives, "D1"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, page.views.viewCashHold.getVisibility());
    assertNull(page.autoRefreshTimer);
    assertEquals("Derivatives account", page.views.lblTitle.getText().toString());
    page.onAccountSelected(item.account);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, page.views.viewCashHold.getVisibility());
    assertNotNull(page.autoRefreshTimer);
    // Removing the page stops the timer, and the item keeps its abbreviated cash.
    FragmentTransaction removal = root.getSupportFragmentManager().beginTransaction();
    removal.remove(page);
    removal.commit();
    assertNull(page.autoRefreshTimer);
    assertEquals("1.00M", ((PortfolioItemView) page.views.viewPortfolio.itemList.itemViews.get(0)).lblCash.getText().toString());
  }

  @Test
  public void ordersOpenTheOrderPanel() throws Exception {
    openPortfolio();
    page.views.btnOrderbook.performClick();
    page.views.viewOrderbook.rows.getChildAt(0).performClick();
    OrderPanel panel = page.orderPanel;
    // Tapping an order row opens the panel with that order's status message.
    assertTrue(panel.dialog.isShowing());
    assertEquals("Queued", panel.lblMessage.getText().toString());
    // Cancel and Modify are enabled only after the main looper runs.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(panel.btnCancel.isEnabled());
    assertTrue(panel.btnModify.isEnabled());
    // A bare event with only cancellable set leaves both buttons disabled and the message empty.
    OrderStatusEvent order = new OrderStatusEvent();
    order.cancellable = true;
    page.onOrderSelected(order);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(panel.btnCancel.isEnabled());
    assertFalse(panel.btnModify.isEnabled());
    assertEquals("", panel.lblMessage.getText().toString());
    // Details closes the dialog.
    panel.btnDetails.performClick();
    assertFalse(panel.dialog.isShowing());
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  @Test
  public void theFundPositionOpensTheFundTicketWhoseConfirmSendsTheSubscription() throws Exception {
    // The fund feature is set on the context created by login before the page opens, because it
    // decides whether the fund position can open a ticket.
    AppContext.current.features.fundEnabled = true;
    openPortfolio();
    View fundRow = page.views.viewPosition.rows.getChildAt(0);
    // Scans the position rows from the first until one reads "F0001  1500".
    for (int i = 1; !text(fundRow).equals("F0001  1500"); i++) {
      fundRow = page.views.viewPosition.rows.getChildAt(i);
    }
    fundRow.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PageType.TicketFund, root.getCurrentPage());
    // The ticket host is the last fragment added.
    OrderTicketRefs refs = ((OrderTicketHost) root.getSupportFragmentManager().getFragments().get(root.getSupportFragmentManager().getFragments().size() - 1)).inputView.viewRefs;
    // The available cash arrives asynchronously, so the test waits for it.
    waitFor(() -> text(refs.lblCashBal).equals("Available cash(HKD) : 800,000.00"));
    assertEquals("HKD", text(refs.lblValCurrency));
    assertEquals("Min. subscription : 10,000.00", text(refs.lblSubMin));

    // Picks the second input option, then types 25000 on the number pad and ends with NEXT.
    refs.viewSelectInput.getChildAt(1).performClick();
    refs.btnAmt.performClick();
    for (String key : new String[] {"2", "5", "0", "0", "0", "NEXT"}) {
      refs.numPad.findViewWithTag(key).performClick();
    }
    // Confirm stays disabled until the agreement button is tapped.
    assertFalse(refs.btnConfirm.isEnabled());
    refs.btnAgree.performClick();
    assertTrue(refs.btnConfirm.isEnabled());
    refs.btnConfirm.performClick();
    waitFor(() -> server.orders.size() == 2);
    // The server records a fund order as account, user, fund, amount and units; units are empty
    // because the order was given as an amount.
    assertEquals(Arrays.asList("E1", "demo", "F0001", "25000", ""), Arrays.asList(server.orders.get(1)));
  }

  @Test
  public void theServerKeepsOnlyFundOrdersOfAKnownFundAtTheMinimumOrOfWholeUnits() throws Exception {
    RemoteDataManager manager = AppContext.current.dataManager;
    // Five fund requests are sent straight to the server: an unknown fund, an amount below the
    // 10,000 minimum, fractional units, zero units and 20 whole units. Only the last one is kept,
    // so the count goes from 1 to 2.
    for (String[] order : new String[][] {{"F9999", "25000", ""}, {"F0001", "9999.99", ""}, {"F0001", "", "1.5"}, {"F0001", "", "0"}, {"F0001", "", "20"}}) {
      manager.tradeClient.request(manager.nextRequestId(null), "FUNDORDER", "E1", "demo", order[0], order[1], order[2]);
    }
    waitFor(() -> server.orders.size() == 2);
    assertEquals(Arrays.asList("E1", "demo", "F0001", "", "20"), Arrays.asList(server.orders.get(1)));
    openPortfolio();
    page.views.btnOrderbook.performClick();
    // The accepted fund order appears after the order from setUp in the order book.
    assertEquals("F0001  Queued", text(page.views.viewOrderbook.rows.getChildAt(1)));
  }

  public static TextView value(QuoteTCPairView view, DataKey field) {
    // Finds the value cell tagged with field. When none matches, a new empty TextView is returned,
    // so a missing field reads as "" instead of throwing.
    return (TextView) view.valueViews.stream().filter(cell -> cell.getTag() == field).findFirst().orElse(new TextView(view.getContext()));
  }

  private static String cell(QuoteFragment quote, int index) {
    // Reads the lblValue text of the index-th cell in the quote page's cell collection.
    return ((TextView) quote.cellView.collectionHolder.collection.getChildAt(index).findViewById(ViewIds.lblValue)).getText().toString();
  }

  @Test
  public void quotePageShowsTheServersQuoteFollowsItAndOpensTheUnderlyingsPage() throws Exception {
    openPortfolio();
    NavParams params = new NavParams();
    params.payload = new QuoteRequest();
    ((QuoteRequest) params.payload).symbol = "12345";
    root.requestPage(PageType.Quote, params);
    // The warrant page is the second fragment, after the portfolio.
    QuoteFragment warrant = (QuoteFragment) root.getSupportFragmentManager().getFragments().get(1);
    // the warrant names its underlying, whose price the warrant's pairs show
    waitFor(() -> value(warrant.pairView, DataKey.Nominal).getText().toString().equals("385.200"));
    assertEquals("Premium", ((TextView) warrant.pairView.labelViews.get(6)).getText().toString());
    assertEquals("10.30%", value(warrant.pairView, DataKey.Premium).getText().toString());
    assertEquals("400.000", cell(warrant, 3));
    assertEquals("10,000", cell(warrant, 9));
    // Both the warrant and its underlying are subscribed.
    assertTrue(server.subscribed.containsAll(Arrays.asList("12345", "00700")));
    // the store keeps a local stock's quote under the key the app reads it by ("5.HK" for 00005)
    assertEquals(385.2, QuoteService.getInstance().getQuote("700.HK", false).nominal, 0);

    // A pushed change to the underlying's percent change updates the warrant's pair value and its
    // text colour.
    server.quote("00700", "pctChange", "-1.3");
    waitFor(() -> value(warrant.pairView, DataKey.PctChg).getText().toString().equals("-1.30%"));
    assertEquals(Color.parseColor("#FFD32F2F"), value(warrant.pairView, DataKey.PctChg).getCurrentTextColor());
    // A pushed exercise price for the warrant updates cell 3.
    server.quote("12345", "exercisePrice", "410");
    waitFor(() -> cell(warrant, 3).equals("410.000"));

    // Cell 10 opens the underlying's quote page as the third fragment.
    warrant.cellView.collectionHolder.collection.getChildAt(10).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    QuoteFragment stock = (QuoteFragment) root.getSupportFragmentManager().getFragments().get(2);
    assertEquals("00700", ((QuoteRequest) stock.payload).symbol);
    assertEquals("15,234,000", value(stock.pairView, DataKey.Volume).getText().toString());
    assertEquals("5,861,000,000", cell(stock, 2));

    // a symbol the server has no quote of shows empty values
    params.payload = new QuoteRequest();
    ((QuoteRequest) params.payload).symbol = "99999";
    root.requestPage(PageType.Quote, params);
    // The test waits for the subscription, then idles so the empty quote is rendered before it is
    // read.
    waitFor(() -> server.subscribed.contains("99999"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", cell((QuoteFragment) root.getSupportFragmentManager().getFragments().get(3), 0));
  }

  /** With the app's order types, opens the portfolio and taps the 00700 position: the ticket it opened. */
  private EquityTicketFragment openPositionsTicket() throws Exception {
    // Order types are loaded from the app's asset before the portfolio opens, so the ticket has
    // its order-type tabs.
    MarketData.getInstance().loadOrderTypes(RuntimeEnvironment.getApplication().getAssets().open(SplashBaseActivity.ORDER_TYPES_FILE));
    openPortfolio();
    page.views.btnPosition.performClick();
    // Clicks every position row whose text starts with 00700.
    for (int i = 0; i < page.views.viewPosition.rows.getChildCount(); i++) {
      View row = page.views.viewPosition.rows.getChildAt(i);
      if (((TextView) row).getText().toString().startsWith("00700")) row.performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
    return (EquityTicketFragment) root.getSupportFragmentManager().getFragments().get(root.getSupportFragmentManager().getFragments().size() - 1);
  }

  @Test
  public void aTappedPositionsTicketShowsItsStockAndSendsItsOrder() throws Exception {
    EquityTicketFragment ticket = openPositionsTicket();
    UCTicketEquityInputView view = ticket.inputView;
    // the ticket subscribes to its stock, whose quote the feed brings
    waitFor(() -> ticket.lblProduct.getText().toString().equals("00700  385.20  Lot Size 100"));
    UCTextSelectView tabs = view.viewHolder.viewSelect;
    assertEquals("Limit order", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("Stop limit order", ((TextView) tabs.getChildAt(2)).getText().toString());
    assertEquals(0, tabs.selectedIndex);
    // The maximum quantity arrives after the quote, so the test waits for it.
    waitFor(() -> view.viewHolder.lblValMaxQty.getText().toString().equals("3,800 shares"));

    // Buy with no quantity only marks the quantity as required.
    view.viewHolder.btnBuy.performClick();
    assertEquals("Required", view.viewHolder.btnQty.getHint().toString());
    // One price step takes the quoted 385.20, and two quantity steps give 200, one lot of 100
    // each.
    view.viewHolder.btnPriceUp1.performClick();
    view.viewHolder.btnQtyUp.performClick();
    view.viewHolder.btnQtyUp.performClick();
    assertEquals("385.20", view.viewHolder.lblValPrice1.getText().toString());
    view.viewHolder.btnBuy.performClick();
    waitFor(() -> server.orders.size() == 2);
    // The server records each order field as sent, with an empty expiry for an order without a
    // valid-till date.
    assertEquals(Arrays.asList("E1", "demo", "B", "04", "SEHK", "HKD", "00700", "385.2", "", "", "200", "", "F"),
        Arrays.asList(server.orders.get(1)));
  }

  @Test
  public void theTicketButtonsTicketHasNoStockAndItsBuySendsNothing() throws Exception {
    openPortfolio();
    // The ticket button opens a ticket with no stock.
    page.views.btnTicket.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    EquityTicketFragment ticket = (EquityTicketFragment) root.getSupportFragmentManager().getFragments().get(root.getSupportFragmentManager().getFragments().size() - 1);
    assertEquals("", ticket.lblProduct.getText().toString());
    ticket.inputView.viewHolder.btnPriceUp1.performClick();
    ticket.inputView.viewHolder.btnQtyUp.performClick();
    ticket.inputView.viewHolder.btnBuy.performClick();
    // Nothing is expected to arrive, so a fixed sleep replaces waitFor before the count is checked
    // against setUp's single order.
    Thread.sleep(200);
    assertEquals(1, server.orders.size());
    // A ticket with no symbol must not cause a subscription built from a missing code.
    assertFalse(server.subscribed.contains("0null"));
  }

  @Test
  public void aLimitBuyValidTillTodayGoesWithTodaysDate() throws Exception {
    EquityTicketFragment ticket = openPositionsTicket();
    UCTicketEquityInputView view = ticket.inputView;
    waitFor(() -> ticket.lblProduct.getText().toString().startsWith("00700  385.20"));
    // The valid-till row is shown for the first (limit) order type.
    assertEquals(View.VISIBLE, view.viewHolder.viewGtd.getVisibility());
    view.viewHolder.btnGtd.performClick();
    // Tapping it fills in today's date in the Date display format.
    assertEquals(FormatUtil.formatDate(FormatMode.Date, ViewUtil.now()), view.viewHolder.lblValGtd.getText().toString());
    view.viewHolder.btnPriceUp1.performClick();
    view.viewHolder.btnQtyUp.performClick();
    view.viewHolder.btnBuy.performClick();
    waitFor(() -> server.orders.size() == 2);
    String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(ViewUtil.now());
    // The order carries today's date as yyyyMMdd in the expiry field and a quantity of 100 from
    // one quantity step.
    assertEquals(Arrays.asList("E1", "demo", "B", "04", "SEHK", "HKD", "00700", "385.2", "", "", "100", today, "F"),
        Arrays.asList(server.orders.get(1)));
  }
}
