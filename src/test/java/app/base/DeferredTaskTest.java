/*
 * Runs a DeferredTask of each kind against a target of the type that kind expects and checks the
 * effect it leaves. Robolectric provides the activities, views and main looper. Most checks read
 * public fields or view state right after a synchronous run. The chart check also idles the main
 * looper, because that effect is posted rather than immediate.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountForm;
import app.AppContext;
import app.portfolio.PortfolioFragment;
import chart.ChartHost;
import com.google.android.material.slider.Slider;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;
import composite.CompositeHost;
import compositeview.CompositePairHost;
import index.IndexPage;
import news.NewsPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import page.BasePage;
import pair.PairPage;
import refresh.RefreshController;
import res.ColorKey;
import sector.SectorPage;
import sector.SectorTableHost;
import setting.ItemTablePage;
import setting.ListTablePage;
import setting.OptionTablePage;
import setting.SliderPage;
import summary.SummaryPage;
import toolbar.ToolbarHost;
import toolbar.ToolbarItem;
import trade.DescriptionView;
import trade.DetailView;
import trade.LoginHost;
import trade.OrderBookHost;
import trade.OrderTab;
import trade.OrderTableHost;
import trade.TradePage;
import util.ResourceUtil;
import warrant.WarrantFragment;
import warrant.WarrantPage;

@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {
  @After
  public void tearDown() {
    // AppContext.currentActivity is static, so clearing it keeps a value left by this test from
    // reaching the next one.
    AppContext.currentActivity = null;
  }

  private static void run(int kind, Object target) {
    // Runs the task synchronously on the test thread, so its direct effects can be asserted right
    // after.
    new DeferredTask(kind, target).run();
  }

  @Test
  public void eachKindUpdatesItsTarget() {
    // A fresh AppContext is installed before anything is built.
    AppContext.current = new AppContext();
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    SplashBaseActivity splash = Robolectric.buildActivity(SplashBaseActivity.class).setup().get();
    // With biometric login off, the task shows no prompt.
    run(0, splash);
    assertNull(splash.biometricPrompt);
    splash.loginConfig.biometricEnabled = true;
    run(0, splash);
    // Once biometric login is enabled, the same kind shows a prompt with these title and cancel
    // texts.
    assertEquals("Biometric login", splash.biometricPrompt.shown.getTitle().toString());
    assertEquals("Cancel", splash.biometricPrompt.shown.getNegativeButtonText().toString());
    // Draining the main looper confirms that nothing queued by the prompt starts another activity.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(splash).getNextStartedActivity());

    RefreshController controller = new RefreshController();
    run(1, controller);
    assertTrue(controller.refreshEnabled);

    // Kind 2 is only required to run without throwing.
    run(2, new CompositeHost());

    // Each kind pairs with the page at the same index, and the task must mark that page as
    // appeared.
    int[] pageKinds = {3, 4, 6, 8, 10, 12, 27};
    BasePage[] pages = {new SummaryPage(), new PairPage(), new SectorPage(), new WarrantPage(), new IndexPage(), new NewsPage(), new TradePage()};
    for (int i = 0; i < pages.length; i++) {
      run(pageKinds[i], pages[i]);
      assertTrue(pages[i].appeared);
    }

    CompositePairHost pairHost = new CompositePairHost();
    SectorTableHost sectorHost = new SectorTableHost();
    OptionTablePage optionPage = new OptionTablePage();
    ListTablePage listPage = new ListTablePage();
    ItemTablePage itemPage = new ItemTablePage();
    OrderTableHost orderTableHost = new OrderTableHost();
    OrderBookHost orderBookHost = new OrderBookHost();
    UCFundAvailView availView = new UCFundAvailView(a, null);
    OrderTab tab = new OrderTab();
    Object[] tableHosts = {pairHost, sectorHost, optionPage, listPage, itemPage, orderTableHost, orderBookHost, availView, tab};
    int[] tableKinds = {5, 7, 19, 20, 21, 23, 25, 28, 22};
    for (int i = 0; i < tableHosts.length; i++) {
      // First pass: no table is attached yet, so each kind must cope with a missing table.
      run(tableKinds[i], tableHosts[i]);
    }
    UITableView[] tables = new UITableView[tableHosts.length];
    for (int i = 0; i < tables.length; i++) {
      tables[i] = new UITableView(a, null);
      Rows data = new Rows();
      tables[i].setAdapter(data);
      // Each table's adapter reports two rows, but none are laid out yet, as the first assertion
      // of the next loop checks.
      data.count = 2;
    }
    pairHost.refs.listTable = tables[0];
    sectorHost.binding.tableView = tables[1];
    optionPage.viewBinding.mainTable = tables[2];
    listPage.viewBinding.mainTable = tables[3];
    itemPage.viewBinding.mainTable = tables[4];
    orderTableHost.tableBinding.listView = tables[5];
    orderBookHost.binding.detailTable = tables[6];
    availView.views.availTable = tables[7];
    tab.binding.tableView = tables[8];
    for (int i = 0; i < tableHosts.length; i++) {
      assertEquals(0, tables[i].getChildCount());
      // Second pass: each kind must fill its table with the adapter's two rows.
      run(tableKinds[i], tableHosts[i]);
      assertEquals(2, tables[i].getChildCount());
    }

    WarrantFragment warrant = new WarrantFragment();
    // Kinds 9 and 17 turn refreshing on for their fragments.
    run(9, warrant);
    assertTrue(warrant.refreshEnabled);
    PortfolioFragment portfolio = new PortfolioFragment();
    run(17, portfolio);
    assertTrue(portfolio.refreshEnabled);

    ChartHost chartHost = new ChartHost();
    chartHost.binding.chartView = new UCChartTLogView(a, null);
    shadowOf(chartHost.binding.chartView).clearWasInvalidated();
    run(13, chartHost);
    // The redraw is posted to the main thread rather than done inside run: the view counts as
    // invalidated only after the looper is idled.
    assertFalse(shadowOf(chartHost.binding.chartView).wasInvalidated());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(chartHost.binding.chartView).wasInvalidated());

    ToolbarHost toolbar = new ToolbarHost();
    toolbar.labelHolder.breadcrumbs = new TextView(a);
    toolbar.labelHolder.previous = new TextView(a);
    toolbar.hideLabels = true;
    // With hideLabels set, both labels are hidden; clearing the flag shows the previous label
    // again.
    run(14, toolbar);
    assertEquals(View.GONE, toolbar.labelHolder.breadcrumbs.getVisibility());
    assertEquals(View.GONE, toolbar.labelHolder.previous.getVisibility());
    toolbar.hideLabels = false;
    run(14, toolbar);
    assertEquals(View.VISIBLE, toolbar.labelHolder.previous.getVisibility());
    toolbar.pending = true;
    // Kind 15 runs on a toolbar item and clears the pending flag of that item's toolbar.
    run(15, new ToolbarItem(toolbar));
    assertFalse(toolbar.pending);

    AccountForm form = new AccountForm();
    form.binding.firstInput = new EditText(a);
    form.binding.thirdInput = new EditText(a);
    form.binding.thirdInput.setText("old");
    form.firstValue = "A123";
    // Kind 16 copies firstValue into the first input and empties the third.
    run(16, form);
    assertEquals("A123", form.binding.firstInput.getText().toString());
    assertEquals("", form.binding.thirdInput.getText().toString());

    SliderPage slider = new SliderPage();
    slider.viewBinding.thirdInput = new Slider(a, null);
    slider.model.level = 2.5F;
    run(18, slider);
    // The slider shows ten times the model's level: 2.5 becomes 25.0.
    assertEquals(25.0F, slider.viewBinding.thirdInput.getValue(), 0.0F);

    DescriptionView description = new DescriptionView();
    description.descBinding.valueText = new TextView(a);
    run(24, description);
    DetailView detail = new DetailView();
    detail.descBinding.valueText = new TextView(a);
    // 99 is the kind used for the detail view; both views must end with the value colour.
    run(99, detail);
    // The expected colour comes from ResourceUtil's current theme.
    int valueColor = ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL);
    assertEquals(valueColor, description.descBinding.valueText.getCurrentTextColor());
    assertEquals(valueColor, detail.descBinding.valueText.getCurrentTextColor());

    LoginHost login = new LoginHost();
    UCFundOrderBookView orderBook = new UCFundOrderBookView(a, null);
    orderBook.setVisibility(View.GONE);
    login.refs.listView = orderBook;
    login.contentGroup = new View(a);
    // While contentGroup is a plain view, the order book stays hidden.
    run(26, login);
    assertEquals(View.GONE, orderBook.getVisibility());
    login.contentGroup = new UCFundOrderBookView(a, null);
    // Once contentGroup is an order book view, the task makes the list visible.
    run(26, login);
    assertEquals(View.VISIBLE, orderBook.getVisibility());
  }

  /** A data source of count rows. */
  private static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of rows reported; the test sets it directly.
     */
    int count;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Each row is a bare text view, and binding leaves it empty, since only the row count
      // matters.
      return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }
}
