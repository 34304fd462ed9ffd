/*
 * A Runnable holding a StockSearchPage and a kind; run acts only for kind 2, and any other kind
 * does nothing.
 */
package pages;

/** Updates the stock search page on the UI thread; kind 2 shows its (cleared) results. */
public final class SearchPageTask implements Runnable {
  private final StockSearchPage page;
  private final int kind;

  public SearchPageTask(StockSearchPage page, int kind) {
    this.page = page;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 2) {
      page.showResults();
    }
  }
}
