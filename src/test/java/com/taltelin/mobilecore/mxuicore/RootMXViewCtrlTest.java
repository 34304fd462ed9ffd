/*
 * Runs the root activity RootMXViewCtrl under Robolectric and checks how its page stack,
 * fragments, menu and status views react to menu taps, page requests, settings changes and trade
 * session transitions. setUp resets the shared AppSettings and TradeSession singletons and the
 * static AppContext to a light, English baseline with orientation 0 and font ratio 1 before
 * building the activity. Every navigation step is followed by idling the main looper so posted
 * page changes complete. Tests that need a real login start a LocalTradeServer and wait on the
 * session state with bounded sleeps, because the trade client reports back from other threads. The
 * pageStack list and the fragment manager's fragments are compared together to show that pages are
 * both recorded and attached or removed.
 */
package com.taltelin.mobilecore.mxuicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContext;
import app.portfolio.PortfolioFragment;
import app.ui.login.LoginFragment;
import app.web.EServiceDownloadListener;
import app.web.EServiceFragment;
import app.web.LocalAssetWebViewClient;

import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import config.ServerConfig;

import core.AppSettings;
import core.TradeSession;

import app.info.InfoTabsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import locale.Language;

import model.ConnectionState;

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

import page.BasePage;

import res.ColorKey;
import res.DimenKey;
import res.ViewIds;

import types.PageType;
import types.ThemeConfig;

import tradeserver.LocalTradeServer;

import util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class RootMXViewCtrlTest {
  private final TradeSession session = TradeSession.getInstance();
  private final AppSettings settings = AppSettings.getInstance();
  private ActivityController<RootMXViewCtrl> controller;
  private RootMXViewCtrl root;

  @Before
  public void setUp() {
    // The context and its static references are replaced for every test, so no state from an
    // earlier test's activity carries over.
    AppContext.current = new AppContext();
    AppContext.context = RuntimeEnvironment.getApplication();
    ServerConfig.core = AppContext.current;
    session.tradeState = ConnectionState.Disconnected;
    settings.theme = ThemeConfig.Light;
    settings.language = Language.English;
    settings.locale = null;
    settings.orientation = 0;
    settings.fontRatio = 1.0F;
    // setup() takes the activity through create, start and resume, and the idle then runs whatever
    // it posted while starting.
    controller = Robolectric.buildActivity(RootMXViewCtrl.class).setup();
    root = controller.get();
    idle();
  }

  @After
  public void tearDown() {
    // The static current-activity reference is cleared before the activity is destroyed, so later
    // tests do not see this one.
    AppContext.currentActivity = null;
    controller.pause().stop().destroy();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void open(PageType page, NavParams params) {
    root.requestPage(page, params);
    idle();
  }

  private Fragment top() {
    List<Fragment> fragments = root.getSupportFragmentManager().getFragments();
    // The last fragment in the manager's list is taken as the page shown on top.
    return fragments.get(fragments.size() - 1);
  }

  /** Waits for the trade session to leave state, handling what reaches the UI thread meanwhile. */
  private void waitWhile(ConnectionState state) throws InterruptedException {
    // Bounded at 500 polls of 10 ms; the final idle delivers any UI updates posted while the state
    // was changing.
    for (int i = 0; i < 500 && session.tradeState == state; i++) {
      Thread.sleep(10);
    }
    idle();
  }

  /** Logs in or out through the login screen's own fields and buttons. */
  private void tapTrade(LoginFragment login, int button, String password) throws InterruptedException {
    login.tradeIdInput.setText("demo");
    login.tradePasswordInput.setText(password);
    login.rootView.findViewById(button).performClick();
    waitWhile(ConnectionState.Connecting);
  }

  /**
   * Menu children are indexed in display order, and the idle lets the page change started by the
   * tap complete.
   */
  private void tapMenu(int index) {
    ((UCMenuView) root.viewHolder.menuView).getChildAt(index).performClick();
    idle();
  }

  @Test
  public void menuAndRequestsOpenPagesWithStackRulesAndPopups() {
    tapMenu(1);
    assertEquals(Arrays.asList(PageType.EquityInfo), root.pageStack);
    assertTrue(top() instanceof InfoTabsFragment);
    assertTrue(((UCMenuView) root.viewHolder.menuView).getChildAt(1).isSelected());

    // The state is set directly, without a server, and that is enough for the portfolio page to
    // open instead of the login screen.
    session.tradeState = ConnectionState.Connected;
    open(PageType.PortfolioEquity, null);
    assertEquals(Arrays.asList(PageType.EquityInfo, PageType.PortfolioEquity), root.pageStack);
    assertTrue(top() instanceof PortfolioFragment);

    BasePage popup = new BasePage();
    NavParams params = new NavParams();
    params.payload = popup;
    open(PageType.Popup, params);
    assertEquals(PageType.Popup, root.getCurrentPage());
    // The popup shows its own BasePage payload on top and becomes the current page. Closing it
    // with null leaves the two earlier pages and their two fragments.
    assertTrue(top() == popup);
    root.closePage(null);
    idle();
    assertEquals(Arrays.asList(PageType.EquityInfo, PageType.PortfolioEquity), root.pageStack);
    assertEquals(2, root.getSupportFragmentManager().getFragments().size());

    // A menu tap replaces the whole stack, leaving one page and one fragment, and popping the only
    // page leaves it in place.
    tapMenu(4);
    assertEquals(Arrays.asList(PageType.EService), root.pageStack);
    assertEquals(1, root.getSupportFragmentManager().getFragments().size());
    assertTrue(top() instanceof EServiceFragment);
    root.popPage();
    assertEquals(Arrays.asList(PageType.EService), root.pageStack);
  }

  @Test
  public void openAccountAndFiniUrlsFollowConfigThemeAndLanguageAndLinksOpenOutside() {
    AppContext.current.config.openAccountUrl = "https://open.test/acc";
    AppContext.current.config.finiHost = "fini.test";
    settings.theme = ThemeConfig.Dark;
    settings.language = Language.TraditionalChinese;
    open(PageType.OpenAccount, null);
    // The dark theme and traditional Chinese settings appear as the theme and language query
    // parameters appended to the configured open-account URL.
    assertEquals("https://open.test/acc?theme=2&language=zh_TW",
        shadowOf(((EServiceFragment) top()).binding.webView).getLastLoadedUrl());
    settings.theme = ThemeConfig.Light;
    open(PageType.FINI, null);
    assertEquals(Arrays.asList(PageType.OpenAccount, PageType.FINI), root.pageStack);
    // The FINI page is built from the configured host with a fixed path and only the language
    // parameter, and both web pages stay stacked.
    assertEquals("https://fini.test/finipage/home?lang=zh_TW",
        shadowOf(((EServiceFragment) top()).binding.webView).getLastLoadedUrl());

    NavParams link = new NavParams();
    link.url = "https://link.test/page";
    open(PageType.Link, link);
    // A link request starts an outside ACTION_VIEW activity with the URL and leaves the current
    // page unchanged.
    Intent intent = shadowOf(root).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://link.test/page", intent.getDataString());
    assertEquals(PageType.FINI, root.getCurrentPage());
  }

  @Test
  public void loggedInMenuEServiceLoadsTheConfiguredUrl() throws Exception {
    LocalTradeServer server = new LocalTradeServer(0, "demo", "secret");
    settings.tradeServer = "127.0.0.1:" + server.getPort();
    RemoteDataManager manager = AppContext.current.dataManager;
    // Logs in through the data manager directly, skipping the login screen, and waits up to five
    // seconds for Connected before tapping the menu.
    manager.prepareConnection();
    manager.createTradeClient();
    manager.tradeRequestId = manager.nextRequestId(null);
    manager.tradeClient.login(manager.tradeRequestId, "demo", "secret", "", "", "F", "");
    for (int i = 0; i < 500 && session.tradeState != ConnectionState.Connected; i++) {
      Thread.sleep(10);
    }
    AppContext.current.config.eServiceUrl = "http://127.0.0.1:7700/eservice";
    tapMenu(4);
    WebView webView = ((EServiceFragment) top()).binding.webView;
    // Once logged in, the EService page loads the configured URL and installs the local-asset
    // client and the download listener.
    assertEquals("http://127.0.0.1:7700/eservice", shadowOf(webView).getLastLoadedUrl());
    assertTrue(shadowOf(webView).getWebViewClient() instanceof LocalAssetWebViewClient);
    assertTrue(shadowOf(webView).getDownloadListener() instanceof EServiceDownloadListener);
    manager.tradeClient.logout();
    server.close();
  }

  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  @Test
  public void settingsChangesReapplyToScreenAndShownPageAndAnEndedSessionClosesTradingPages() {
    UCStatusView status = (UCStatusView) root.viewHolder.statusView;
    UCMenuView menu = (UCMenuView) root.viewHolder.menuView;
    tapMenu(1);
    InfoTabsFragment info = (InfoTabsFragment) top();
    // A language change reaches the menu, the status bar and the already shown info page after a
    // single idle.
    settings.setLanguage(Language.TraditionalChinese);
    idle();
    assertEquals(Arrays.asList("主頁", "版權所有", "報價延遲", "資訊", "港股"), Arrays.asList(text(menu.getChildAt(0)),
        text(status.views.copyrightLabel), text(status.views.remarkLabel), text(info.views.titleLabel),
        text(((ViewGroup) info.views.selectView).getChildAt(0))));
    settings.setLanguage(Language.SimplifiedChinese);
    idle();
    assertEquals(Arrays.asList("主页", "版权所有"), Arrays.asList(text(menu.getChildAt(0)), text(status.views.copyrightLabel)));
    settings.setLanguage(Language.English);
    idle();
    assertEquals(Arrays.asList("Main", "Copyright", "HK Stocks"), Arrays.asList(text(menu.getChildAt(0)),
        text(status.views.copyrightLabel), text(((ViewGroup) info.views.selectView).getChildAt(0))));

    // Theme changes apply without an idle: the window background changes at once to the root view
    // colour, and the shown page's background changes too.
    int light = ((ColorDrawable) root.getWindow().getDecorView().getBackground()).getColor();
    settings.setTheme(ThemeConfig.Dark);
    int dark = ((ColorDrawable) root.getWindow().getDecorView().getBackground()).getColor();
    assertNotEquals(light, dark);
    assertEquals(ResourceUtil.getColor(ColorKey.BGCOLOR_ROOTVIEW), dark);
    assertEquals(0xFF101214, ((ColorDrawable) info.baseViews.rootView.getBackground()).getColor());

    // A font ratio of 2 doubles the small font size on menu buttons, within 0.01.
    settings.setFontRatio(2.0F);
    TextView item = (Button) menu.getChildAt(0);
    assertEquals(2 * ResourceUtil.getDimension(DimenKey.fontsize_small), item.getTextSize(), 0.01F);

    // Orientation 2 hides the menu and moves the status bar to the parent's bottom edge.
    settings.setOrientation(2);
    idle();
    assertEquals(View.GONE, root.viewHolder.menuView.getVisibility());
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status.getLayoutParams();
    assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

    session.tradeState = ConnectionState.Connected;
    open(PageType.PortfolioEquity, null);
    BasePage login = new BasePage();
    // While a login page sits on top, an ended session leaves all three pages. After that page is
    // closed, the next End trims the stack back to the info page and its single fragment.
    root.showPage(PageType.LoginEquity, login, false);
    session.setTradeState(ConnectionState.End);
    idle();
    assertEquals(Arrays.asList(PageType.EquityInfo, PageType.PortfolioEquity, PageType.LoginEquity), root.pageStack);
    root.closePage(login);
    idle();
    session.setTradeState(ConnectionState.End);
    idle();
    assertEquals(Arrays.asList(PageType.EquityInfo), root.pageStack);
    assertEquals(1, root.getSupportFragmentManager().getFragments().size());
  }

  @Test
  public void pagesNeedingTheTradeSessionOpenTheLoginScreenUntilLoggedIn() throws Exception {
    try (LocalTradeServer server = new LocalTradeServer(0, "demo", "secret")) {
      settings.tradeServer = "127.0.0.1:" + server.getPort();
      // Without a login, the EService menu opens the login screen instead, and a ticket request
      // made meanwhile does not add a page.
      tapMenu(4);
      assertEquals(Arrays.asList(PageType.LoginEquity), root.pageStack);
      open(PageType.TicketEquity, null);
      assertEquals(Arrays.asList(PageType.LoginEquity), root.pageStack);
      // Logging in through the screen's own fields makes the same menu tap open EService as the
      // only page.
      tapTrade((LoginFragment) top(), ViewIds.btn_loginTrade, "secret");
      assertEquals(ConnectionState.Connected, session.tradeState);
      tapMenu(4);
      assertEquals(Arrays.asList(PageType.EService), root.pageStack);
      assertEquals(1, root.getSupportFragmentManager().getFragments().size());
      assertTrue(top() instanceof EServiceFragment);
    }
  }

  @Test
  public void aTradeConnectionClosedByTheServerEndsTheSessionButALogoutDoesNot() throws Exception {
    LocalTradeServer server = new LocalTradeServer(0, "demo", "secret");
    settings.tradeServer = "127.0.0.1:" + server.getPort();
    List<Object> states = new ArrayList<Object>();
    session.addPropertyChangeListener(e -> states.add(e.getNewValue()));
    // Opening the portfolio while logged out shows the login screen, whose buttons then log in,
    // out and in again.
    open(PageType.PortfolioEquity, null);
    LoginFragment login = (LoginFragment) top();
    tapTrade(login, ViewIds.btn_loginTrade, "secret");
    tapTrade(login, ViewIds.btn_logoutTrade, "");
    tapTrade(login, ViewIds.btn_loginTrade, "secret");
    tapMenu(1);
    open(PageType.PortfolioEquity, null);
    assertEquals(Arrays.asList(PageType.EquityInfo, PageType.PortfolioEquity), root.pageStack);

    // Closing the server ends the connection from the far side, and the loop idles for up to a
    // second while the ending session closes the portfolio page.
    server.close();
    waitWhile(ConnectionState.Connected);
    for (int i = 0; i < 100 && root.pageStack.size() > 1; i++) {
      Thread.sleep(10);
      idle();
    }
    // The recorded transitions show that a logout yields Disconnected, while the connection closed
    // by the server yields End, which closes the trading page.
    assertEquals(Arrays.asList(ConnectionState.Connecting, ConnectionState.Connected, ConnectionState.Disconnected,
        ConnectionState.Connecting, ConnectionState.Connected, ConnectionState.End), states);
    assertEquals(Arrays.asList(PageType.EquityInfo), root.pageStack);
    assertEquals(1, root.getSupportFragmentManager().getFragments().size());
  }
}
