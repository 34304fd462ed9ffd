/*
 * An abstract info fragment that holds the quote a ticket shows; subclasses decide how showInfo
 * opens an info page.
 */
package quoteui;

import base.BaseInfoFragment;
import data.DataContext;
import request.QuoteRequest;
import types.InfoType;

/** The page behind a quote view: its quote and the way to open an info page. */
public abstract class TicketHost extends BaseInfoFragment {
  public DataContext quoteData;

  public abstract void showInfo(InfoType type, QuoteRequest request);
}
