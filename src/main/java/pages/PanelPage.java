/*
 * A reusable panel page: reset clears its payload before the next use, while quoteMode keeps its
 * value until it is set again.
 */
package pages;

import page.BasePage;

/** The order or (with quoteMode) quote panel page, reused each time it opens. */
public class PanelPage extends BasePage {
  public Boolean quoteMode = Boolean.FALSE;

  /** Drops what the panel showed last time. */
  public void reset() {
    payload = null;
  }
}
