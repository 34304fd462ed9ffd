package core;

import app.portfolio.PortfolioFragment;
import app.web.EServiceFragment;

import equity.EquityTicketFragment;

import types.FragmentKind;
import types.MarketRegion;
import types.PageKind;
import types.Segment;

/**
 * Creates the pages this project holds; kinds whose page is not part of it give null, which the
 * callers treat as no page.
 */
public class FragmentFactory {
  public static Object create(PageKind kind, Segment segment, boolean create) {
    switch (kind) {
      case Portfolio:
        return new PortfolioFragment();
      case Ticket:
        return segment == Segment.Equity ? new EquityTicketFragment() : null;
      case EService:
        return new EServiceFragment(new EServiceFragment.PageConfig(segment.name(), null));
      default:
        return null;
    }
  }

  public static Object create(FragmentKind kind, MarketRegion region, boolean create) {
    return null;
  }
}
