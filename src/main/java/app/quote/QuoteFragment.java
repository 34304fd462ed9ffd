/*
 * Builds a vertical layout holding the two pair views. On each reload it looks up the requested
 * symbol's quote, subscribes to it and draws. Property changes named "quote" redraw the page, a
 * warrant's underlying is subscribed the first time it is seen, and pausing drops every
 * subscription held in symbols. onCreateView must run before reloadData, because show draws into
 * both views.
 */
package app.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltelin.mobilecore.mxworkspace.quote.UCQuotePairView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;

import core.QuoteService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import quotes.Quote;
import quoteui.TicketHost;
import request.QuoteRequest;
import types.InfoType;

/**
 * The quote page of the symbol its payload (a QuoteRequest) names: its quote in the two quote pair
 * views (a warrant's beside its underlying's price and change), subscribed to and followed while the
 * page is shown. A tap on a warrant's underlying opens the underlying's quote page.
 */
public class QuoteFragment extends TicketHost implements PropertyChangeListener {
  public QuoteTCPairView pairView;
  public UCQuotePairView cellView;
  Quote quote;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    LinearLayout view = new LinearLayout(inflater.getContext());
    view.setOrientation(LinearLayout.VERTICAL);
    pairView = new QuoteTCPairView(inflater.getContext(), null);
    cellView = new UCQuotePairView(inflater.getContext(), null);
    // The cell view is given this page as its quote model.
    cellView.quoteModel = this;
    view.addView(pairView);
    view.addView(cellView);
    return view;
  }

  @Override
  public void reloadData() {
    // The payload must be a QuoteRequest; its symbol is the code the page shows.
    String code = ((QuoteRequest) payload).symbol;
    quote = QuoteService.getInstance().getQuote(QuoteService.keyOf(code), true);
    quoteData = quote.context;
    followQuote(code, this);
    show();
  }

  /** Ends the subscriptions of the page. */
  @Override
  public void onPause() {
    super.onPause();
    unfollowQuotes(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getPropertyName().equals("quote")) {
      show();
    }
  }

  @Override
  public void showInfo(InfoType type, QuoteRequest request) {
    openInfo(type, request);
  }

  /** Shows the quote: a warrant (a quote with an underlying) in the warrant pairs, else in the stock pairs. */
  private void show() {
    String symbol = quote.context.underlyingSymbol;
    // The symbols check stops the underlying from being subscribed again on every quote change.
    if (symbol != null && !symbols.contains(symbol)) {
      followQuote(symbol, this);
    }
    Quote underlying = symbol == null ? null : QuoteService.getInstance().getQuote(QuoteService.keyOf(symbol), true);
    // Type 0 is a plain stock and 2 a warrant; the cell view gets type + 1, so 1 or 3.
    int type = underlying == null ? 0 : 2;
    // Rebinds only when the data object or the pair type changed; otherwise the existing binding
    // just reloads.
    if (pairView.dataContext != quote.data || pairView.pairType != type) {
      pairView.applyDataContext(quote.data, type);
      pairView.setDataContextUdrly(underlying == null ? null : underlying.data);
    } else {
      pairView.reloadData();
    }
    cellView.pairType = type + 1;
    cellView.setDataContextUdrly(underlying == null ? null : underlying.context);
    cellView.setDataContext(quote.context);
  }
}
