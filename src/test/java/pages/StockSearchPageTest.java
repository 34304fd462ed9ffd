/*
 * Runs the stock search from the root screen against a local trade server loaded with a book file.
 * The test waits for the status bar to read Connected, then opens the equity info page and its
 * search button and searches in Chinese and in English. It checks that a blank keyword sends
 * nothing, taps a result to open its quote page and follow a pushed high, then checks a search
 * with no match and the page factory, and closes the server. search types a keyword, fires the
 * editor's search action and waits until searchResults is a different list object. rows reads the
 * TextView children of the list.
 */
package pages;

import static app.portfolio.PortfolioFragmentTest.value;
import static app.portfolio.PortfolioFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppContext;
import app.info.InfoTabsFragment;
import app.quote.QuoteFragment;
import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import config.ServerConfig;
import core.AppSettings;
import data.Stock;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import locale.Language;
import model.DataKey;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import request.QuoteRequest;
import tradeserver.LocalTradeServer;
import types.PageType;

@RunWith(RobolectricTestRunner.class)
public class StockSearchPageTest {
  private LocalTradeServer server;

  private static List<String> rows(StockSearchPage page) {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < page.resultList.getChildCount(); i++) {
      rows.add(((TextView) page.resultList.getChildAt(i)).getText().toString());
    }
    return rows;
  }

  /** Searches keyword and returns the rows listed once the answer is in. */
  private static List<String> search(StockSearchPage page, String keyword) throws InterruptedException {
    // Comparing by identity tells that an answer arrived even when its rows equal the old ones,
    // since each answer puts a new list in searchResults.
    List<Stock> before = page.searchResults;
    page.keywordInput.setText(keyword);
    page.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> page.searchResults != before);
    return rows(page);
  }

  @After
  public void tearDown() throws Exception {
    // These statics are shared with other tests and are set during this one.
    AppContext.currentActivity = null;
    AppSettings.getInstance().language = Language.English;
    server.close();
  }

  @Test
  public void beforeALoginTheInfoPageSearchListsMatchingStocksAndATapOpensTheirQuotePage() throws Exception {
    server = new LocalTradeServer(0, "demo", "secret");
    server.load(Path.of("stubs/tradeserver/books.txt"));
    // English is set before the root screen opens, because the status title is compared with
    // "Connected".
    AppSettings.getInstance().language = Language.English;
    AppSettings.getInstance().tradeServer = "127.0.0.1:" + server.getPort();
    AppContext.current = new AppContext();
    // The application context and ServerConfig.core are static and must be set before the root
    // activity is built.
    AppContext.context = RuntimeEnvironment.getApplication();
    ServerConfig.core = AppContext.current;

    // the root screen opens the info connection, whose state the status bar's title shows
    RootMXViewCtrl root = Robolectric.buildActivity(RootMXViewCtrl.class).setup().get();
    TextView status = ((UCStatusView) root.viewHolder.statusView).views.titleLabel;
    waitFor(() -> status.getText().toString().equals("Connected"));
    // Idling runs the page change posted on the main looper before the fragment list is read.
    root.requestPage(PageType.EquityInfo, null);
    shadowOf(Looper.getMainLooper()).idle();
    ((InfoTabsFragment) root.getSupportFragmentManager().getFragments().get(0)).views.searchButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(PageType.StockSearchPanel, root.getCurrentPage());
    StockSearchPage page = root.stockSearchPage;

    // The language is read at each search, so the same book lists Chinese names here and English
    // ones below.
    AppSettings.getInstance().language = Language.TraditionalChinese;
    assertEquals(List.of("00700  騰訊控股"), search(page, "70"));
    AppSettings.getInstance().language = Language.English;
    assertEquals(List.of("00011  HANG SENG BANK", "03988  BANK OF CHINA"), search(page, "bank"));

    // an empty keyword sends nothing: the list stays
    List<Stock> shown = page.searchResults;
    // A keyword of one space counts as empty. The sleep and the idle give any answer time to land
    // before the list is compared by identity.
    page.keywordInput.setText(" ");
    page.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(shown, page.searchResults);
    assertEquals(2, page.resultList.getChildCount());

    // a tap opens the stock's quote page
    page.resultList.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(page.searchResults.get(1), page.selectedResult);
    assertEquals(PageType.Quote, root.getCurrentPage());
    List<Fragment> pages = root.getSupportFragmentManager().getFragments();
    QuoteFragment quote = (QuoteFragment) pages.get(pages.size() - 1);
    assertEquals("03988", ((QuoteRequest) quote.payload).symbol);
    // The book's high shows with three decimals, and a pushed 3.52 then shows as 3.520.
    waitFor(() -> value(quote.pairView, DataKey.High).getText().toString().equals("3.480"));
    server.quote("03988", "high", "3.52");
    waitFor(() -> value(quote.pairView, DataKey.High).getText().toString().equals("3.520"));

    // a keyword with no match empties the list
    assertEquals(List.of(), search(page, "nothing"));

    // the root screen's StockSearch page is a search page too, made by the page factory
    root.requestPage(PageType.StockSearch, null);
    shadowOf(Looper.getMainLooper()).idle();
    pages = root.getSupportFragmentManager().getFragments();
    assertTrue(pages.get(pages.size() - 1) instanceof StockSearchPage);

    // Closing the server mid-test drops the info connection, and the status title follows it.
    server.close();
    waitFor(() -> status.getText().toString().equals("Disconnected"));
  }
}
