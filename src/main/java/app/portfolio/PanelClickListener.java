/*
 * Dispatches a tap on a portfolio button by index. Indices 0 to 3 show one of the fragment's
 * panels, 4 asks the page listener to close the page when there is a listener, and any other index
 * opens a ticket with no arguments.
 */
package app.portfolio;

import android.view.View;

/** The portfolio page's buttons: 0 positions, 1 order book, 2 trades, 3 order history, 4 back, 5 ticket. */
public final class PanelClickListener implements View.OnClickListener {
  private final PortfolioFragment fragment;
  private final int index;

  public PanelClickListener(PortfolioFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    // The views are read at click time, so the fragment must have bound them before the first tap.
    PortfolioViews views = fragment.views;
    switch (index) {
      case 0: fragment.showPanel(views.viewPosition); break;
      case 1: fragment.showPanel(views.viewOrderbook); break;
      case 2: fragment.showPanel(views.viewTradebook); break;
      case 3: fragment.showPanel(fragment.histOrderPanel); break;
      case 4:
        if (fragment.listener != null) {
          fragment.listener.closePage(fragment);
        }
        break;
      // Index 5, and any unlisted index, ends up here.
      default: fragment.openTicket(null); break;
    }
  }
}
