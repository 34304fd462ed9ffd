/*
 * Static factory switch. The PageKind overload returns a new page for the kinds it knows and null
 * for the rest. The FragmentKind overload always returns null. Each call builds a new instance.
 */
package core;

import androidx.fragment.app.Fragment;

import app.portfolio.PortfolioFragment;
import app.quote.QuoteFragment;
import app.web.EServiceFragment;

import equity.EquityTicketFragment;

import fundticket.OrderTicketHost;

import pages.StockSearchPage;

import types.FragmentKind;
import types.MarketRegion;
import types.PageKind;
import types.Segment;

/**
 * Creates the pages of the root screen (appState.pageFactory) and the child pages of the info
 * screens. Only the pages this project holds are made; other kinds give null, which the callers
 * treat as no page.
 */
public final class FragmentFactory {
  public FragmentFactory() {
  }

  /** The root screen's page of kind: the portfolio, the quote page, the equity and fund tickets, the e-service and the stock search page. */
  public static Object create(PageKind kind, Segment segment, boolean create) {
    switch (kind) {
      case Portfolio:
        return new PortfolioFragment();
      case Quote:
        return new QuoteFragment();
      case Ticket:
        // The Equity segment gives the equity ticket and Fund gives the fund ticket host; any
        // other segment gives null.
        return segment == Segment.Equity ? new EquityTicketFragment() : segment == Segment.Fund ? new OrderTicketHost() : null;
      case EService:
        // The segment's enum name becomes the page's first config value, so segment must not be
        // null for this kind.
        return new EServiceFragment(new EServiceFragment.PageConfig(segment.name(), null));
      case StockSearch:
        return new StockSearchPage();
      default:
        return null;
    }
  }

  /**
   * The page for kind and region, or null when this project holds no such page: the equity (by
   * market), grey market, fund, crypto, futures, options and order history info pages are not part
   * of it, and their callers treat null as no page.
   */
  public static Fragment create(FragmentKind kind, MarketRegion region, boolean embedded) {
    return null;
  }
}
