package app.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import app.AppContext;
import args.OrderTicketArgs;
import args.TicketArgs;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;
import config.ServerConfig;
import core.AppSettings;
import core.QuoteService;
import core.TradeSession;
import equity.EquityTicketFragment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import market.MarketData;
import model.Account;
import model.ConnectionState;
import model.OrderStatusEvent;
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
import quotes.Quote;
import session.PositionStore;
import tradeserver.LocalTradeServer;
import types.AccountType;
import types.PageType;
import util.FormatMode;

@RunWith(RobolectricTestRunner.class)
public class PortfolioFragmentTest {
  private final TradeSession session = TradeSession.getInstance();
  private LocalTradeServer server;
  private ActivityController<RootMXViewCtrl> controller;
  private RootMXViewCtrl root;
  private PortfolioFragment page;

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }

  @Before
  public void setUp() throws Exception {
    server = new LocalTradeServer(0, "demo", "secret");
    server.credit("E1", 1000000, 800000, 250000, 1500000, -1234.5);
    server.hold("E1", "00005", 400);
    server.hold("E1", "00700", 100);
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    AppContext.current = new AppContext();
    AppContext.context = RuntimeEnvironment.getApplication();
    ServerConfig.core = AppContext.current;
    PositionStore.getInstance().clear();
    session.quoteState = ConnectionState.Disconnected;
    RemoteDataManager manager = AppContext.current.dataManager;
    manager.prepareConnection();
    manager.createTradeClient();
    manager.tradeRequestId = manager.nextRequestId(null);
    manager.tradeClient.login(manager.tradeRequestId, "demo", "secret", "", "", "F", "");
    waitFor(() -> session.tradeState == ConnectionState.Connected);
    manager.tradeClient.placeOrder(manager.nextRequestId(null), "E1", "demo", "B", "01", "HKEX", "HKD", "00388", "300", "", "", "100", "", "F");
    waitFor(() -> server.orders.size() == 1);
    controller = Robolectric.buildActivity(RootMXViewCtrl.class).setup();
    root = controller.get();
    root.requestPage(PageType.PortfolioEquity, null);
    shadowOf(Looper.getMainLooper()).idle();
    page = (PortfolioFragment) root.y().c.l().get(0);
    waitFor(() -> page.account != null && !page.progressShown);
  }

  @After
  public void tearDown() throws Exception {
    AppContext.currentActivity = null;
    BackStackRecord removal = new BackStackRecord(root.y());
    for (Fragment fragment : root.y().c.l()) {
      removal.h(fragment);
    }
    removal.e(false);
    controller.pause().stop().destroy();
    AppContext.current.dataManager.tradeClient.logout();
    session.tradeState = ConnectionState.Disconnected;
    server.close();
  }

  @Test
  public void connectedSessionRestoresTheEquityAccountAndSubscriptionsFollowPositions() throws Exception {
    PortfolioViews views = page.views;
    assertEquals("E1", page.account.code);
    assertEquals("1.00M", views.viewCashHold.fields.lblValCash.getText().toString());
    assertEquals(1, views.viewPortfolio.items.size());
    assertEquals(2, views.viewPosition.rows.getChildCount());
    assertTrue(views.viewPosition.isShown());
    views.btnOrderbook.performClick();
    assertEquals("00388  Queued", ((TextView) views.viewOrderbook.rows.getChildAt(0)).getText().toString());
    assertTrue(server.subscribed.isEmpty());

    session.quoteState = ConnectionState.Connected;
    page.reloadData();
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005", "00700"))));
    server.hold("E1", "00700", 0);
    page.reloadData();
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005"))));
  }

  @Test
  public void anotherAccountSwitchesPanelsAndTappingTheSelectedOneAbbreviates() throws Exception {
    assertNotNull(page.autoRefreshTimer);
    PortfolioItemView item = (PortfolioItemView) page.views.viewPortfolio.itemList.itemViews.get(0);
    assertEquals("1.00M", item.lblCash.getText().toString());
    item.performClick();
    assertFalse(page.abbreviateCash);
    assertEquals("1,000,000.00", page.views.viewCashHold.fields.lblValCash.getText().toString());
    assertEquals("1,000,000.00", item.lblCash.getText().toString());
    item.performClick();
    assertEquals(FormatMode.FormatCashAmtKMBT, page.views.viewCashHold.formatMode);
    assertEquals("1.00M", item.lblCash.getText().toString());

    page.onAccountSelected(new Account(AccountType.Derivatives, "D1"));
    assertEquals(View.GONE, page.views.viewCashHold.getVisibility());
    assertNull(page.autoRefreshTimer);
    assertEquals("Derivatives account", page.views.lblTitle.getText().toString());
    page.onAccountSelected(item.account);
    assertEquals(View.VISIBLE, page.views.viewCashHold.getVisibility());
    assertNotNull(page.autoRefreshTimer);
  }

  @Test
  public void ordersOpenTheOrderPanelAndPositionsOpenATicket() {
    page.views.btnOrderbook.performClick();
    page.views.viewOrderbook.rows.getChildAt(0).performClick();
    OrderPanel panel = page.orderPanel;
    assertTrue(panel.dialog.isShowing());
    assertEquals("Queued", panel.lblMessage.getText().toString());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(panel.btnCancel.isEnabled());
    assertTrue(panel.btnModify.isEnabled());
    OrderStatusEvent order = new OrderStatusEvent();
    order.cancellable = true;
    page.onOrderSelected(order);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(panel.btnCancel.isEnabled());
    assertFalse(panel.btnModify.isEnabled());
    assertEquals("", panel.lblMessage.getText().toString());
    panel.btnDetails.performClick();
    assertFalse(panel.dialog.isShowing());

    page.views.btnPosition.performClick();
    page.views.viewPosition.rows.getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PageType.TicketEquity, root.getCurrentPage());
    EquityTicketFragment ticket = (EquityTicketFragment) root.y().c.l().get(root.y().c.l().size() - 1);
    String symbol = ((OrderTicketArgs) ((TicketArgs) ticket.payload).payload).symbol;
    assertTrue(symbol.equals("5") || symbol.equals("700"));
  }

  @Test
  public void aTappedPositionsTicketShowsItsStockAndSendsItsOrder() throws Exception {
    MarketData.getInstance().loadOrderTypes(RuntimeEnvironment.getApplication().getAssets().open(SplashBaseActivity.ORDER_TYPES_FILE));
    Quote quote = QuoteService.getInstance().getQuote("700.HK", true);
    quote.currency = "HKD";
    quote.exchange = "SEHK";
    quote.spread = "01";
    quote.lotSize = 100;
    quote.setNominal(385.2);
    page.views.btnPosition.performClick();
    for (int i = 0; i < page.views.viewPosition.rows.getChildCount(); i++) {
      View row = page.views.viewPosition.rows.getChildAt(i);
      if (((TextView) row).getText().toString().startsWith("00700")) row.performClick();
    }
    shadowOf(Looper.getMainLooper()).idle();
    EquityTicketFragment ticket = (EquityTicketFragment) root.y().c.l().get(root.y().c.l().size() - 1);
    UCTicketEquityInputView view = ticket.inputView;
    assertEquals("00700  385.20  Lot Size 100", ticket.lblProduct.getText().toString());
    UCTextSelectView tabs = view.viewHolder.viewSelect;
    assertEquals("Limit order", ((TextView) tabs.getChildAt(0)).getText().toString());
    assertEquals("Stop limit order", ((TextView) tabs.getChildAt(2)).getText().toString());
    assertEquals(0, tabs.selectedIndex);
    waitFor(() -> view.viewHolder.lblValMaxQty.getText().toString().equals("3,800 shares"));

    view.viewHolder.btnBuy.performClick();
    assertEquals("Required", view.viewHolder.btnQty.getHint().toString());
    view.viewHolder.btnPriceUp1.performClick();
    view.viewHolder.btnQtyUp.performClick();
    view.viewHolder.btnQtyUp.performClick();
    assertEquals("385.20", view.viewHolder.lblValPrice1.getText().toString());
    view.viewHolder.btnBuy.performClick();
    waitFor(() -> server.orders.size() == 2);
    assertEquals(Arrays.asList("E1", "demo", "B", "04", "SEHK", "HKD", "00700", "385.2", "", "", "200", "", "F"),
        Arrays.asList(server.orders.get(1)));
  }
}
