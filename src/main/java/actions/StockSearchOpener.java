package actions;

/** The screen that can open the stock search page (the root screen). */
public interface StockSearchOpener {
  void openStockSearch();
}
