package pages;

import java.util.List;

import page.BasePage;

/** The stock search page, reused each time it opens. */
public class StockSearchPage extends BasePage {
  public String searchKeyword;
  public List<Object> searchResults;
  public Object selectedResult;

  /** Shows searchResults; this project's search page has no result list on screen. */
  public void showResults() {
  }
}
