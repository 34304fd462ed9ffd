/*
 * Drives ViewUpdateTask directly against one hand-built target per kind number and checks the view
 * property each kind changes. Every target is assembled from bare objects with only the reference
 * fields the task reads filled in, all inside one Robolectric activity. Each run happens
 * synchronously on the test thread, so its effect can be asserted on the next line. Several
 * targets are run twice, with opposite enabled flags or a changed input field, to show that the
 * task reads both the flag and the target's current state rather than setting a fixed value.
 */
package app.ui.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppContext;
import app.info.ConfirmDialogHost;
import app.info.ProgressDialogHost;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import composite.CompositeHost;
import compositepair.CompositeHolder;
import compositeview.CompositePairHost;
import footer.FooterHost;
import fundticket.OrderTicketHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import portfolioitem.PortfolioItemView;
import quote.QuoteRowHost;
import row.ButtonHost;
import row.CompositeRowHost;
import table.TableHost;
import tablelist.TableRefs;
import ticker.TableCtrlHost;
import ticket.ChangeIndicatorView;
import ticket.TicketHost;
import trade.LoginHost;

/** Kinds 4, 5, 6, 14 and 28 are covered through the root screen, portfolio, splash and fund ticket tests. */
@RunWith(RobolectricTestRunner.class)
public class ViewUpdateTaskTest {
  /**
   * Builds a fresh task for every call and invokes run() directly, so no handler or looper sits
   * between the update and the assertions that follow.
   */
  private static void run(Object target, boolean enabled, int kind) {
    new ViewUpdateTask(target, enabled, kind).run();
  }

  @Test
  public void eachKindUpdatesItsTarget() {
    // Replaces the static shared context before any view is constructed, so nothing left over from
    // another test is seen by the views built below.
    AppContext.current = new AppContext();
    FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    PortfolioItemView item = new PortfolioItemView(a);
    item.loginHolder.loginView = new UCLoginMiniView(a, null);
    run(item, false, 2);
    assertEquals(View.GONE, item.loginHolder.loginView.getVisibility());

    // The anonymous subclass returns a plain View, so the fragment has a non-null view to toggle
    // once the transaction has attached it.
    DetailFragment detail = new DetailFragment() {
      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return new View(a);
      }
    };
    FragmentTransaction record = a.getSupportFragmentManager().beginTransaction();
    record.add(android.R.id.content, detail, null);
    record.commit();
    // The view starts hidden so both directions are covered: kind 3 with false must leave it GONE,
    // and kind 3 with true must bring it back to VISIBLE.
    detail.getView().setVisibility(View.GONE);
    run(detail, false, 3);
    assertEquals(View.GONE, detail.getView().getVisibility());
    run(detail, true, 3);
    assertEquals(View.VISIBLE, detail.getView().getVisibility());

    TicketHost ticket = new TicketHost();
    ticket.refs.hintView = new View(a);
    run(ticket, true, 7);
    assertEquals(View.GONE, ticket.refs.hintView.getVisibility());

    ChangeIndicatorView change = new ChangeIndicatorView();
    change.refs.leftSign = new TextView(a);
    change.refs.rightSign = new TextView(a);
    // Direction 1 with enabled true yields the bracket pair, while direction 0 with enabled false
    // yields a slash on the left and hides the right sign, so the text depends on both inputs.
    change.direction = 1;
    run(change, true, 8);
    assertEquals("(", change.refs.leftSign.getText().toString());
    assertEquals(")", change.refs.rightSign.getText().toString());
    change.direction = 0;
    run(change, false, 8);
    assertEquals("/", change.refs.leftSign.getText().toString());
    assertEquals(View.INVISIBLE, change.refs.rightSign.getVisibility());

    ProgressDialogHost progress = new ProgressDialogHost();
    progress.refs.progressView = new View(a);
    progress.dialog = new Dialog(a);
    // The dialog is shown first, so the later isShowing check proves kind 9 dismissed it rather
    // than never opening it.
    progress.dialog.show();
    run(progress, false, 9);
    assertEquals(View.INVISIBLE, progress.refs.progressView.getVisibility());
    assertFalse(progress.dialog.isShowing());
    ConfirmDialogHost confirm = new ConfirmDialogHost();
    confirm.refs.confirmView = new View(a);
    confirm.dialog = new Dialog(a);
    confirm.dialog.show();
    // Kind 10 with true shows the view yet still dismisses the dialog, so for this kind the flag
    // governs the view only.
    run(confirm, true, 10);
    assertEquals(View.VISIBLE, confirm.refs.confirmView.getVisibility());
    assertFalse(confirm.dialog.isShowing());

    CompositeCtrl composite = new CompositeCtrl(a, null);
    run(composite, false, 11);
    assertFalse(composite.viewRefs.refreshLayout.isEnabled());
    CompositeHost compositeHost = new CompositeHost();
    CompositeHolder holder = new CompositeHolder();
    CompositePairHost pairHost = new CompositePairHost();
    CompositeRowHost rowHost = new CompositeRowHost();
    compositeHost.refs.composite = new CompositeCtrl(a, null);
    holder.refs.composite = new CompositeCtrl(a, null);
    pairHost.refs.composite = new CompositeCtrl(a, null);
    rowHost.refs.composite = new CompositeCtrl(a, null);
    // While the hosts' own refreshLayout is still unset, kinds 16 and 18 leave the composite's
    // refresh layout enabled. Only after the hosts get one below does the same call disable it.
    run(compositeHost, false, 16);
    run(pairHost, false, 18);
    assertTrue(compositeHost.refs.composite.viewRefs.refreshLayout.isEnabled());
    assertTrue(pairHost.refs.composite.viewRefs.refreshLayout.isEnabled());
    compositeHost.refs.refreshLayout = new SwipeRefreshLayout(a, null);
    pairHost.refs.refreshLayout = new SwipeRefreshLayout(a, null);
    run(compositeHost, false, 16);
    // The holder and row host are run only here, after the hosts have their refresh layouts, so
    // kinds 17 and 23 are checked in the configured state alone.
    run(holder, false, 17);
    run(pairHost, false, 18);
    run(rowHost, false, 23);
    assertFalse(compositeHost.refs.composite.viewRefs.refreshLayout.isEnabled());
    assertFalse(holder.refs.composite.viewRefs.refreshLayout.isEnabled());
    assertFalse(pairHost.refs.composite.viewRefs.refreshLayout.isEnabled());
    assertFalse(rowHost.refs.composite.viewRefs.refreshLayout.isEnabled());

    UCMenuView menu = new UCMenuView(a, null);
    menu.addView(new Button(a));
    run(menu, false, 12);
    assertFalse(menu.getChildAt(0).isEnabled());

    UCChartMiniView chart = new UCChartMiniView(a, null);
    chart.viewRefs.chartPanel = new RelativeLayout(a);
    run(chart, false, 13);
    assertEquals(View.GONE, chart.viewRefs.chartPanel.getVisibility());

    TableHost tableHost = new TableHost();
    TableRefs tableRefs = new TableRefs();
    TableCtrlHost tableCtrl = new TableCtrlHost();
    // Target i is paired with kind 19 + i, so the three table holders map to kinds 19, 20 and 21,
    // and each must disable its own table's swipe layout.
    Object[] tableTargets = {tableHost, tableRefs, tableCtrl};
    UITableView[] tables = {new UITableView(a, null), new UITableView(a, null), new UITableView(a, null)};
    tableHost.refs.table = tables[0];
    tableRefs.refs.table = tables[1];
    tableCtrl.refs.table = tables[2];
    for (int i = 0; i < 3; i++) {
      tables[i].swipeLayout = new SwipeRefreshLayout(a, null);
      run(tableTargets[i], false, 19 + i);
      assertFalse(tables[i].swipeLayout.isEnabled());
    }
    // No assertion follows: this only checks that kind 1 on a bare table view runs without
    // throwing.
    run(tables[0], true, 1);

    OrderQueueView queue = new OrderQueueView(a, null);
    queue.buttonRefs.firstButton = new Button(a);
    queue.buttonRefs.secondButton = new Button(a);
    run(queue, false, 22);
    assertFalse(queue.buttonRefs.firstButton.isClickable());
    assertFalse(queue.buttonRefs.secondButton.isClickable());

    ButtonHost buttonHost = new ButtonHost();
    buttonHost.refs.button = new Button(a);
    run(buttonHost, false, 24);
    assertEquals(View.GONE, buttonHost.refs.button.getVisibility());

    // Giving the logo, buy and sell views the distinct ids 11, 12 and 13 lets the LEFT_OF rule on
    // the ticker show which of them it was anchored to.
    QuoteRowHost row = new QuoteRowHost();
    row.refs.logo = new ImageView(a);
    row.refs.logo.setId(11);
    row.refs.buyButton = new Button(a);
    row.refs.buyButton.setId(12);
    row.refs.sellButton = new Button(a);
    row.refs.sellButton.setId(13);
    row.refs.tickerView = new TextView(a);
    row.refs.tickerView.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
    row.side = 2;
    run(row, true, 25);
    // The params object is read once and reused for every later assertion, so the task must edit
    // the ticker's existing layout params in place; replacing them would leave these checks
    // reading the first rule.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row.refs.tickerView.getLayoutParams();
    assertEquals(11, params.getRule(RelativeLayout.LEFT_OF));
    // Traced: side 2 enabled anchors to the logo (11); side 2 disabled anchors to the buy button
    // (12) and hides the logo; side 1 disabled anchors to the sell button (13).
    run(row, false, 25);
    assertEquals(12, params.getRule(RelativeLayout.LEFT_OF));
    assertEquals(View.GONE, row.refs.logo.getVisibility());
    row.side = 1;
    run(row, false, 25);
    assertEquals(13, params.getRule(RelativeLayout.LEFT_OF));

    OrderTicketHost fundTicket = new OrderTicketHost();
    fundTicket.subscription.actionButton = new Button(a);
    // True sets the action label to Subscribe and false sets it to Redeem, overwriting the earlier
    // text each time.
    run(fundTicket, true, 26);
    assertEquals("Subscribe", fundTicket.subscription.actionButton.getText().toString());
    run(fundTicket, false, 26);
    assertEquals("Redeem", fundTicket.subscription.actionButton.getText().toString());

    LoginHost login = new LoginHost();
    login.refs.loginView = new UCLoginMiniView(a, null);
    run(login, false, 27);
    assertEquals(View.GONE, login.refs.loginView.getVisibility());

    FooterHost footer = new FooterHost();
    footer.refs.footer = new TextView(a);
    // Kind 99 maps true to INVISIBLE and false to VISIBLE on the footer.
    run(footer, true, 99);
    assertEquals(View.INVISIBLE, footer.refs.footer.getVisibility());
    run(footer, false, 99);
    assertEquals(View.VISIBLE, footer.refs.footer.getVisibility());
  }
}
