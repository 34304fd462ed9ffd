/*
 * Builds its views in code: a single-line keyword field above a vertical result list. An editor
 * action on the field runs search, which stores the keyword and, when it is not empty, hands it
 * with this page to the data manager. The answer comes back through onLookupAnswer, which parses
 * it and calls showResults. A tapped row records its stock and asks the page listener for a Quote
 * page, carrying a QuoteRequest for the padded symbol.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppContext;
import app.parse.StockLookupHandler;

import core.AppSettings;

import data.Stock;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import nav.NavParams;

import page.BasePage;

import request.QuoteRequest;

import types.PageType;

/**
 * The stock search page, reused each time it opens: the search of its keyword field asks the trade
 * server for the stocks whose code or name holds the keyword and lists them; a tap on one opens its
 * quote page.
 */
public class StockSearchPage extends BasePage {
  public String searchKeyword;
  public List<Stock> searchResults;
  public Stock selectedResult;
  public EditText keywordInput;
  public LinearLayout resultList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    keywordInput = new EditText(inflater.getContext());
    keywordInput.setSingleLine();
    keywordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // Every editor action runs the search, whatever its action id; returning true reports the
    // action as handled.
    keywordInput.setOnEditorActionListener((view, action, event) -> {
      search(view.getText().toString().trim());
      return true;
    });
    resultList = new LinearLayout(inflater.getContext());
    resultList.setOrientation(LinearLayout.VERTICAL);
    root.addView(keywordInput);
    root.addView(resultList);
    return root;
  }

  /** Sends the keyword to the trade server; an empty keyword sends nothing. */
  void search(String keyword) {
    // The keyword is stored even when empty, so searchKeyword holds the last keyword passed in.
    searchKeyword = keyword;
    if (!keyword.isEmpty()) {
      AppContext.current.dataManager.lookupStocks(keyword, this);
    }
  }

  /** Takes the stocks of the trade server's stocklookup document as the results and lists them. */
  public void onLookupAnswer(String document) {
    StockLookupHandler lookup = new StockLookupHandler();
    try {
      lookup.parse(new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      // an unreadable document lists the stocks read before the fault
    }
    // The results are replaced, not merged, by whatever the handler collected.
    searchResults = lookup.stocks;
    showResults();
  }

  /** Lists searchResults, one row each: the code and the name in the app's language. */
  public void showResults() {
    // Rows of the previous search are removed first so that repeated calls do not stack them; with
    // null results the list stays empty.
    resultList.removeAllViews();
    if (searchResults == null) {
      return;
    }
    for (Stock stock : searchResults) {
      // The lookup drops the code's leading zeros; the quote symbol has five digits.
      String symbol = String.format(Locale.US, "%5s", stock.code).replace(' ', '0');
      TextView row = new TextView(resultList.getContext());
      // The row shows the padded symbol (code "5" becomes "    5" and then "00005"; a code of five
      // or more characters stays as it is), then the name for the current language setting.
      row.setText(symbol + "  " + stock.names.get(AppSettings.getInstance().language));
      // Each row's click handler captures its own stock and symbol. The page's listener must be
      // set before a tap, and the quote page receives the request through NavParams.payload.
      row.setOnClickListener(view -> {
        selectedResult = stock;
        QuoteRequest request = new QuoteRequest();
        request.symbol = symbol;
        NavParams params = new NavParams();
        params.payload = request;
        listener.requestPage(PageType.Quote, params);
      });
      resultList.addView(row);
    }
  }
}
