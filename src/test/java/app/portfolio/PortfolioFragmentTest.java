package app.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContext;
import app.base.DeferredTask;
import args.OrderTicketArgs;
import args.TicketArgs;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import composite.CompositeHost;
import config.ServerConfig;
import core.AppSettings;
import core.TradeSession;
import equity.EquityTicketFragment;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import model.Account;
import model.ConnectionState;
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
import page.PageListener;
import portfolioitem.PortfolioItemView;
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
    server.load(Path.of("stubs/tradeserver/books.txt"));
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    AppContext.current = new AppContext();
    AppContext.context = RuntimeEnvironment.getApplication();
    ServerConfig.core = AppContext.current;
    PositionStore.getInstance().clear();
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
    session.tradeStreamState = ConnectionState.Disconnected;
    server.close();
  }

  @Test
  public void connectedSessionShowsEveryAccountOfTheLoginAndAPullReloadsTheShownOne() throws Exception {
    PortfolioViews views = page.views;
    assertEquals("E1", page.account.code);
    assertEquals("1.00M", views.viewCashHold.fields.lblValCash.getText().toString());
    assertEquals(3, views.viewPosition.rows.getChildCount());
    assertTrue(views.viewPosition.isShown());
    views.btnOrderbook.performClick();
    assertEquals("00388  Queued", ((TextView) views.viewOrderbook.rows.getChildAt(0)).getText().toString());
    waitFor(() -> views.viewPortfolio.itemList.itemViews.size() == 2);
    PortfolioItemView second = (PortfolioItemView) views.viewPortfolio.itemList.itemViews.get(1);
    assertEquals("50.00K", second.lblCash.getText().toString());

    ((ViewPager2) views.viewPortfolio.pagerHolder.viewPager).setCurrentItem(1, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("E2", page.account.code);
    assertEquals("50.00K", views.viewCashHold.fields.lblValCash.getText().toString());
    views.btnPosition.performClick();
    assertEquals("00011  200", ((TextView) views.viewPosition.rows.getChildAt(0)).getText().toString());

    server.credit("E2", 64000, 42000, 0, 84000, 0);
    CompositeHost host = new CompositeHost();
    host.refs.composite = views.compCtrl;
    new DeferredTask(2, host).run();
    waitFor(() -> views.viewCashHold.fields.lblValCash.getText().toString().equals("64.00K"));
    assertEquals("E2", page.account.code);
    assertEquals("64.00K", second.lblCash.getText().toString());
  }

  @Test
  public void aLoggedInStreamSubscribesTheHeldSymbols() throws Exception {
    assertTrue(server.subscribed.isEmpty());

    session.setTradeStreamState(ConnectionState.Send);
    page.reloadData();
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005", "00700", "F0001"))));
    server.hold("E1", "00700", 0);
    page.reloadData();
    waitFor(() -> server.subscribed.equals(new HashSet<>(Arrays.asList("00005", "F0001"))));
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
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, page.views.viewCashHold.getVisibility());
    assertNull(page.autoRefreshTimer);
    assertEquals("Derivatives account", page.views.lblTitle.getText().toString());
    page.onAccountSelected(item.account);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, page.views.viewCashHold.getVisibility());
    assertNotNull(page.autoRefreshTimer);
    assertEquals("1.00M", ((PortfolioItemView) page.views.viewPortfolio.itemList.itemViews.get(0)).lblCash.getText().toString());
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

    ArrayList<Object[]> asked = new ArrayList<>();
    page.listener = (PageListener) Proxy.newProxyInstance(PageListener.class.getClassLoader(), new Class<?>[] {PageListener.class}, (proxy, method, args) -> {
      asked.add(args);
      return method.invoke(root, args);
    });
    page.views.btnPosition.performClick();
    position("F0001").performClick();
    assertEquals(PageType.TicketFund, asked.get(0)[0]);
    assertEquals("F0001", ((TicketArgs) ((NavParams) asked.get(0)[1]).payload).payload);
    position("00700").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PageType.TicketEquity, root.getCurrentPage());
    EquityTicketFragment ticket = (EquityTicketFragment) root.y().c.l().get(root.y().c.l().size() - 1);
    assertEquals("700", ((OrderTicketArgs) ((TicketArgs) ticket.payload).payload).symbol);
  }

  private View position(String symbol) {
    LinearLayout rows = page.views.viewPosition.rows;
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (((TextView) rows.getChildAt(i)).getText().toString().startsWith(symbol + " ")) {
        return rows.getChildAt(i);
      }
    }
    throw new AssertionError(symbol);
  }
}
