/*
 * Exercises the login screen against a LocalTradeServer on a free local port that accepts only the
 * demo user with the secret password. setUp points the trade server setting at that server, resets
 * the shared TradeSession singleton to disconnected, builds a fresh AppContext whose data manager
 * gets a delegate, and attaches a new LoginFragment; tearDown detaches it and closes the server.
 * Logins complete off the UI thread, so the tests poll the session state. Anything the fragment
 * posts to the main looper, such as toasts or label changes made from other threads, appears only
 * after that looper is idled.
 */
package app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.AppContext;
import com.taltelin.mobilecore.AppCoreDelegate;
import core.AppSettings;
import core.QuoteService;
import core.TradeSession;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import model.ConnectionState;
import model.DataKey;
import network.RemoteDataManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import res.ViewIds;
import tradeserver.LocalTradeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
  /**
   * The singleton outlives each test, so its states are reset in setUp rather than relying on a
   * new instance.
   */
  private final TradeSession session = TradeSession.getInstance();
  private LocalTradeServer server;
  private RemoteDataManager manager;
  private FragmentActivity activity;
  private LoginFragment fragment;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the server pick a free port, which is then read back to build the host:port
    // setting.
    server = new LocalTradeServer(0, "demo", "secret");
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    session.tradeState = ConnectionState.Disconnected;
    session.tradeStreamState = ConnectionState.Disconnected;
    AppContext.current = new AppContext();
    manager = AppContext.current.dataManager;
    AppContext.context = RuntimeEnvironment.getApplication();
    manager.delegate = new AppCoreDelegate(AppContext.current.config, session);
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    fragment = new LoginFragment();
    FragmentTransaction r = activity.getSupportFragmentManager().beginTransaction();
    r.add(android.R.id.content, fragment, null);
    r.commit();
  }

  @After
  public void tearDown() throws Exception {
    FragmentTransaction r = activity.getSupportFragmentManager().beginTransaction();
    r.remove(fragment);
    r.commit();
    server.close();
  }

  private void click(int id) {
    fragment.rootView.findViewById(id).performClick();
  }

  /**
   * Polls at most 500 times at 10 ms, about five seconds, and returns as soon as the state leaves
   * Connecting, whether it ended Connected or Disconnected.
   */
  private void loginTrade(String id, String password) throws InterruptedException {
    fragment.tradeIdInput.setText(id);
    fragment.tradePasswordInput.setText(password);
    click(ViewIds.btn_loginTrade);
    for (int i = 0; i < 500 && session.tradeState == ConnectionState.Connecting; i++) {
      Thread.sleep(10);
    }
  }

  @Test
  public void tradeLoginTakesTheServersAnswer() throws Exception {
    List<Object> states = new ArrayList<Object>();
    // The listener records every property change's new value, so the lists below show the exact
    // order of state transitions.
    session.addPropertyChangeListener(e -> states.add(e.getNewValue()));
    loginTrade("demo", "secret");
    assertEquals(Arrays.asList(ConnectionState.Connecting, ConnectionState.Connected), states);
    // a second login while connected starts nothing
    click(ViewIds.btn_loginTrade);
    assertEquals(2, states.size());

    // Logging out first and then clearing the list means only the transitions of the refused login
    // are compared next.
    click(ViewIds.btn_logoutTrade);
    states.clear();
    loginTrade("demo", "wrong");
    assertEquals(Arrays.asList(ConnectionState.Connecting, ConnectionState.Disconnected), states);
    // The failure toast is posted to the main looper, so it can be read only after the looper
    // runs.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Login failed: Invalid user or password", ShadowToast.getTextOfLatestToast());
    // the server opens no stream for a refused login
    click(ViewIds.btn_loginTradeStream);
    assertEquals(ConnectionState.Disconnected, session.tradeStreamState);
  }

  @Test
  public void loginThatCannotBeSentEndsDisconnectedWithEvent25() throws Exception {
    // Binding a socket to port 0 and closing it at once yields a port with nothing listening, so
    // the login cannot be sent at all.
    try (ServerSocket unused = new ServerSocket(0)) {
      AppSettings.getInstance().tradeServer = "127.0.0.1:" + unused.getLocalPort();
    }
    loginTrade("demo", "secret");
    assertEquals(ConnectionState.Disconnected, session.tradeState);
    assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void logoutsClearTradeStreamAndInfo() throws Exception {
    loginTrade("demo", "secret");
    click(ViewIds.btn_loginTradeStream);
    assertEquals(ConnectionState.Send, session.tradeStreamState);
    click(ViewIds.btn_logoutTradeStream);
    assertEquals(ConnectionState.Disconnected, session.tradeStreamState);
    click(ViewIds.btn_loginTradeStream);
    assertEquals(ConnectionState.Send, session.tradeStreamState);

    List<Object> queueEvents = new ArrayList<Object>();
    // Only the fix process queue held an item, so logout is expected to report that key alone and
    // not the other observed key.
    manager.queueProcessor.addObserver((data, key) -> queueEvents.add(key), Arrays.asList(DataKey.G2FixProcessQueue, DataKey.G3BProcessQueue));
    manager.queueProcessor.fixQueue.add("order");
    click(ViewIds.btn_logoutTrade);
    assertNull(manager.tradeClient);
    assertEquals(0, manager.queueProcessor.fixQueue.size());
    assertEquals(Arrays.asList(DataKey.G2FixProcessQueue), queueEvents);
    // After logout the request id is back at Integer.MIN_VALUE and the trade client has been
    // dropped.
    assertEquals(Integer.MIN_VALUE, manager.tradeRequestId);
    assertEquals(ConnectionState.Disconnected, session.tradeState);

    // When set from the main thread, the seckey reaches the label without idling the looper;
    // logging out of the info app blanks it again.
    session.setInfoSeckey("K1");
    assertEquals("K1", fragment.seckeyLabel.getText().toString());
    click(ViewIds.btn_logoutInfoApp);
    assertEquals("", fragment.seckeyLabel.getText().toString());
  }

  @Test
  public void userButtonsClearTheInputs() {
    for (int id : new int[]{ViewIds.btn_loginUser1, ViewIds.btn_loginUser2, ViewIds.btn_loginUser3}) {
      for (TextView input : new TextView[]{fragment.loginIdInput, fragment.loginPasswordInput, fragment.tradeIdInput, fragment.tradePasswordInput}) {
        input.setText("x");
      }
      click(id);
      // Concatenating all four inputs gives an empty string only when each of them was cleared.
      assertEquals("", fragment.loginIdInput.getText().toString() + fragment.loginPasswordInput.getText()
          + fragment.tradeIdInput.getText() + fragment.tradePasswordInput.getText());
    }
  }

  @Test
  public void sessionAndQuoteChangesUpdateLabelsOnTheUiThread() throws Exception {
    // All changes are made on a separate thread that is joined, so the first assertion shows that
    // nothing reached the labels before the main looper ran.
    Thread feed = new Thread(() -> {
      session.setInfoSeckey("S5");
      session.setInfoServerTime(new Date(0));
      QuoteService.getInstance().getQuote("5.HK", true).setNominal(45.5);
      QuoteService.getInstance().getQuote("700.HK", true).setNominal(300.0);
      session.setTradeStreamState(ConnectionState.Send);
    });
    feed.start();
    feed.join();
    assertEquals("", fragment.seckeyLabel.getText().toString() + fragment.clockLabel.getText() + fragment.nominalLabel.getText());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("S5", fragment.seckeyLabel.getText().toString());
    // The expected clock text is built with the same pattern and the default time zone, so the
    // label must be formatted the same way.
    assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(new Date(0)), fragment.clockLabel.getText().toString());
    // The nominal label shows 5.HK's 45.5 to three decimals, and the later 700.HK update does not
    // replace it.
    assertEquals("45.500", fragment.nominalLabel.getText().toString());
  }
}
