/*
 * Tests InfoTabsFragment under Robolectric. The fragment is added to a fresh FragmentActivity, and
 * the checks cover its tab strip labels, the selection, how child pages swap in and out of
 * navView, relabelling on a language change, theme colours and the search button. Child pages come
 * from the fragment's fields, so a test assigns them before show. AppContext.current is renewed
 * before each test. The static AppSettings.fundEnabled and AppContext.currentActivity are reset
 * afterwards so that no state carries into the next test.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.AppContext;
import base.BaseInfoFragment;
import com.taltelin.mobilecore.R;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import core.AppSettings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import locale.Language;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import types.InfoType;
import types.PageType;
import types.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class InfoTabsFragmentTest {
  /** A child page that counts how often its view is built. */
  public static class Page extends BaseInfoFragment {
    /**
     * Counts onCreateView calls, so a test can tell whether reselecting a tab rebuilt the page's
     * view.
     */
    int built;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      built++;
      return new TextView(inflater.getContext());
    }
  }

  /**
   * The activity from the last show call, used for its fragment manager, resources and theme.
   */
  private FragmentActivity screen;

  /**
   * Builds and sets up an activity, publishes it as AppContext.currentActivity, and then adds the
   * page under the content view without a tag.
   */
  private InfoTabsFragment show(InfoTabsFragment page) {
    screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    AppContext.currentActivity = screen;
    FragmentTransaction transaction = screen.getSupportFragmentManager().beginTransaction();
    transaction.add(android.R.id.content, page, null);
    transaction.commit();
    return page;
  }

  /**
   * Reads each child of the strip as a TextView, in order, which assumes every tab is a TextView.
   */
  private static List<String> labels(InfoTabsFragment page) {
    UCTextSelectView strip = (UCTextSelectView) page.views.selectView;
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < strip.getChildCount(); i++) {
      labels.add(((TextView) strip.getChildAt(i)).getText().toString());
    }
    return labels;
  }

  @Before
  public void setUp() {
    // A new AppContext per test keeps one test's context state out of the next.
    AppContext.current = new AppContext();
  }

  @After
  public void reset() {
    AppSettings.fundEnabled = false;
    AppContext.currentActivity = null;
  }

  @Test
  public void startListsMarketTabsWithFundOnlyWhenEnabledAndFirstSelected() {
    // The flag is set before show because the tabs are built when the fragment is shown.
    AppSettings.fundEnabled = true;
    InfoTabsFragment page = show(new InfoTabsFragment());
    assertEquals(Arrays.asList("HK Stocks", "US Stocks", "A+H Shares", "Grey Market", "Funds", "Crypto",
        "Futures", "Options"), labels(page));
    assertEquals(0, ((UCTextSelectView) page.views.selectView).selectedIndex);
    assertEquals(InfoType.EquityInfoHK, page.selectedType);
    // The factory holds none of these pages: the tab shows nothing.
    assertNull(page.currentFragment);

    // With the flag off, the same tabs appear in the same order without the fund tab.
    AppSettings.fundEnabled = false;
    page = show(new InfoTabsFragment());
    assertEquals(Arrays.asList("HK Stocks", "US Stocks", "A+H Shares", "Grey Market", "Crypto", "Futures",
        "Options"), labels(page));
  }

  @Test
  public void tappingTabShowsItsPageOnceAndPauseHidesIt() {
    InfoTabsFragment page = new InfoTabsFragment();
    Page hk = new Page();
    Page us = new Page();
    // The hk and us pages are placed in the fragment's fields before showing it, so the first tab
    // displays hk.
    page.equityHkFragment = hk;
    page.equityUsFragment = us;
    show(page);
    UCTextSelectView strip = (UCTextSelectView) page.views.selectView;
    FrameLayout nav = (FrameLayout) page.views.navView;
    // navView holds only the selected page's view.
    assertSame(hk.getView(), nav.getChildAt(0));

    strip.getChildAt(1).performClick();
    assertEquals(InfoType.EquityInfoUS, page.selectedType);
    assertEquals(1, ((UCTextSelectView) page.views.selectView).selectedIndex);
    assertSame(us, page.currentFragment);
    assertEquals(1, nav.getChildCount());
    assertSame(us.getView(), nav.getChildAt(0));
    // The page being left is detached, not just hidden.
    assertFalse(hk.isAdded());
    // Child pages stay out of the screen's own page list.
    assertEquals(Arrays.asList(page), screen.getSupportFragmentManager().getFragments());

    ((UCTextSelectView) page.views.selectView).getChildAt(1).performClick();
    // A second tap on the selected tab keeps the existing page, so its view was built only once.
    assertEquals(1, us.built);

    // Grey market has no page in this project: nothing is shown.
    ((UCTextSelectView) page.views.selectView).getChildAt(3).performClick();
    assertNull(page.currentFragment);
    assertEquals(0, nav.getChildCount());

    // An index past the last tab falls back to the first tab and its page.
    page.onTabSelected(strip, 99);
    assertEquals(InfoType.EquityInfoHK, page.selectedType);
    assertSame(hk.getView(), nav.getChildAt(0));

    // Removing the host fragment clears currentFragment and leaves the child page detached.
    FragmentTransaction transaction = screen.getSupportFragmentManager().beginTransaction();
    transaction.remove(page);
    transaction.commit();
    assertNull(page.currentFragment);
    assertFalse(hk.isAdded());
  }

  @Test
  public void languageAndThemeChangesRelabelAndRecolourAndSearchOpensSearchPage() {
    InfoTabsFragment page = show(new InfoTabsFragment());
    // The configuration is copied with a Traditional Chinese locale so that resource lookups
    // return the localized strings that onLanguageChanged applies.
    Configuration config = new Configuration(screen.getResources().getConfiguration());
    config.setLocale(Locale.TAIWAN);
    screen.getResources().updateConfiguration(config, screen.getResources().getDisplayMetrics());
    page.onLanguageChanged(Language.TraditionalChinese);
    TextView title = (TextView) page.views.titleLabel;
    // Both the title and the first tab are read again from the localized resources.
    assertEquals("資訊", title.getText().toString());
    assertEquals("港股", labels(page).get(0));

    // The dark style is applied to the activity theme first, so the colours applyTheme resolves
    // come from it.
    screen.getTheme().applyStyle(R.style.AppTheme_Dark, true);
    page.applyTheme(ThemeConfig.Dark);
    assertEquals(0xFF101214, ((ColorDrawable) page.baseViews.rootView.getBackground()).getColor());
    assertEquals(0xFF1C1F23, ((ColorDrawable) page.views.topView.getBackground()).getColor());
    assertEquals(0xFFF0F0F0, title.getCurrentTextColor());
    TextView selectedTab = (TextView) ((UCTextSelectView) page.views.selectView).getChildAt(0);
    // The selected tab's text takes the same colour as the root background.
    assertEquals(0xFF101214, selectedTab.getCurrentTextColor());

    // the root screen that opened the page shows its stock search page
    RootMXViewCtrl root = Robolectric.buildActivity(RootMXViewCtrl.class).setup().get();
    // The search button reports to listener, so pointing it at a root screen lets the page change
    // be observed.
    page.listener = root;
    page.views.searchButton.performClick();
    // The page change is posted, so the main looper is idled before reading the current page.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PageType.StockSearchPanel, root.getCurrentPage());
  }
}
