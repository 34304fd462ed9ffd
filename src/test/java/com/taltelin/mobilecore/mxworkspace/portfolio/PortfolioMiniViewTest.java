/*
 * Checks that PortfolioMiniView pages through a list of accounts with a ViewPager2 and a page
 * indicator that has one child per account. It also checks that the view reports the page reached
 * to its listener, keeps the current page when an equal list is set again, and goes back to the
 * first page when the list shrinks. Each setDataContext and page change is followed by idling the
 * main looper, so posted pager and indicator updates run before the asserts.
 */
package com.taltelin.mobilecore.mxworkspace.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

import model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import types.AccountType;

@RunWith(RobolectricTestRunner.class)
public class PortfolioMiniViewTest {
  @Test
  public void pagesThroughItsAccountsAndKeepsTheSelectionInsideTheList() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PortfolioMiniView view = new PortfolioMiniView(activity, null);
    activity.setContentView(view);
    ArrayList<Account> picked = new ArrayList<>();
    // Every account the view reports is appended here in order, so picked.get(0) is the first
    // report and picked.get(1) the second.
    view.listener = picked::add;
    Account a = new Account(AccountType.Equity, "A");
    Account b = new Account(AccountType.Equity, "B");
    Account c = new Account(AccountType.Equity, "C");
    view.setDataContext(new ArrayList<>(Arrays.asList(a, b, c)));
    shadowOf(Looper.getMainLooper()).idle();
    ViewPager2 pager = (ViewPager2) view.pagerHolder.viewPager;
    CustPageIndicator indicator = (CustPageIndicator) view.pagerHolder.pageIndicator;
    assertEquals(3, pager.getAdapter().getItemCount());
    assertEquals(3, indicator.getChildCount());

    pager.setCurrentItem(2, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, view.selectedIndex);
    assertSame(c, picked.get(0));
    assertEquals(2, indicator.selection);

    // Setting the same three accounts again keeps page 2 instead of resetting it.
    view.setDataContext(new ArrayList<>(Arrays.asList(a, b, c)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, pager.getCurrentItem());

    // Dropping C leaves two accounts, so index 2 no longer exists and the selection falls back to
    // 0, which reports A as the second pick.
    view.setDataContext(new ArrayList<>(Arrays.asList(a, b)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, view.selectedIndex);
    assertEquals(0, pager.getCurrentItem());
    assertEquals(2, indicator.getChildCount());
    assertEquals(0, indicator.selection);
    assertSame(a, picked.get(1));

    // A null list empties the items and the indicator rather than failing.
    view.setDataContext(null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, view.items.size());
    assertEquals(0, indicator.getChildCount());
  }
}
