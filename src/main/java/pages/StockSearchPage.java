package pages;

import java.util.List;

import page.BasePage;

/** The stock search page, reused each time it opens. */
public class StockSearchPage extends BasePage {
  public String searchKeyword;
  public List<Object> searchResults;
  public Object selectedResult;
  /** Number of results shown, updated by showResults. */
  public int shownCount;

  public void showResults() {
    shownCount = searchResults == null ? 0 : searchResults.size();
  }
}
