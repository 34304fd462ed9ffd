/*
 * The equity order ticket page. A stock code is taken from the page's payload, a Product is
 * created from that stock's quote, and the quote is followed while the view exists. Each quote
 * change copies the quote's values into the product and redraws the stock line and the buying
 * power on the UI thread. The account lookup answer stores the account for the buying power
 * calculation. Orders that the input view passes back are sent on the trade connection with the
 * padded code.
 */
package equity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Locale;

import account.BuyingPower;
import app.AppContext;
import args.OrderTicketArgs;
import args.TicketArgs;
import base.BaseInfoFragment;
import core.QuoteService;
import locale.Language;
import model.Account;
import network.RemoteDataManager;
import product.Product;
import quotes.Quote;
import request.OrderRequest;
import res.ColorKey;
import res.LabelKey;
import types.AccountType;
import types.ThemeConfig;
import util.ResourceUtil;

/**
 * The equity order ticket page: it shows the stock it was opened for above the ticket input, keeps
 * the ticket's product current with the stock's quote, shows the equity account's buying power and
 * sends the ticket's orders, for that stock, on the trade connection.
 */
public class EquityTicketFragment extends BaseInfoFragment implements PropertyChangeListener {
  public UCTicketEquityInputView inputView;
  public TextView lblProduct;
  /** The stock's code as the trade server names it, e.g. "00700". */
  String code;
  /**
   * Null when the payload has no symbol; it is also the quote that propertyChange reads.
   */
  Quote quote;
  Product product;
  /**
   * Null until onAccountAnswer; while it is null the buying power stays unknown.
   */
  Account account;

  /**
   * The payload's symbol comes without leading zeros ("700"); the page follows its quote while its view stands.
   * Without a symbol the ticket has no product: no stock line, no quote, no order.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    inputView = new UCTicketEquityInputView(inflater.getContext());
    inputView.callback = this;
    lblProduct = new TextView(inflater.getContext());
    // The payload must be a TicketArgs wrapping an OrderTicketArgs, otherwise these casts throw.
    String symbol = ((OrderTicketArgs) ((TicketArgs) payload).payload).symbol;
    if (symbol != null) {
      // Example: "700" is padded by %5s to "  700", and the spaces then become zeros, giving
      // "00700"; symbols of five or more characters stay as they are.
      code = String.format(Locale.US, "%5s", symbol).replace(' ', '0');
      // The quote key is built from the unpadded symbol, not from code.
      quote = QuoteService.getInstance().getQuote(QuoteService.keyOf(symbol), true);
      product = new Product(quote.symbol);
      // Paired with unfollowQuotes in onDestroyView.
      followQuote(code, this);
    }
    // product is null here when there was no symbol.
    inputView.setProduct(product, tradeSession.equityAccountId);
    // Called directly with no event, to draw the first state from whatever the quote already
    // holds.
    propertyChange(null);
    LinearLayout page = new LinearLayout(inflater.getContext());
    page.setOrientation(LinearLayout.VERTICAL);
    page.addView(lblProduct);
    page.addView(inputView);
    return page;
  }

  @Override
  public void onDestroyView() {
    // Stops the quote updates started in onCreateView before the view is torn down.
    unfollowQuotes(this);
    super.onDestroyView();
  }

  /** Looks the equity account up; its answer brings the buying power. */
  @Override
  public void reloadData() {
    sendLookup(new Account(AccountType.Equity, tradeSession.equityAccountId), null);
  }

  @Override
  public void onAccountAnswer(Account account) {
    this.account = account;
    showBuyingPower();
  }

  /** The quote changed: the product takes its values and tells the ticket; the stock's line and the buying power follow. */
  @Override
  public void propertyChange(PropertyChangeEvent event) {
    // All view work is posted to the UI thread, since quote events may arrive on another thread.
    ResourceUtil.runOnUiThread(() -> {
      // While the quote has no nominal price the product keeps its old values, but the labels are
      // still redrawn.
      if (quote != null && quote.nominal != null) {
        product.exchange = quote.exchange;
        product.currencyCode = quote.currency;
        product.spreadCode = quote.spread;
        product.lotSize = quote.lotSize;
        product.lastPrice = quote.nominal;
        product.notifyChanged();
      }
      showProduct();
      showBuyingPower();
    });
  }

  void showProduct() {
    // Without a product the stock line stays empty.
    if (product == null) return;
    lblProduct.setText(String.format(Locale.US, "%s  %s  %s %d", code, UCTicketEquityInputView.formatPrice(product.lastPrice),
        ResourceUtil.getString(LabelKey.LBL_LOT_SIZE), product.lotSize));
  }

  /** The account's buying power in whole lots of the stock at its last price; "--" until both are known. */
  void showBuyingPower() {
    BuyingPower bp = new BuyingPower(0);
    // Example: price 3.5, multiplier 1 and lot size 1000 make one lot cost 3500.
    double lot = product != null ? product.lastPrice * product.multiplier * product.lotSize : 0;
    // Example: buying power 10000 divided by 3500 gives 2.857, cast down to 2 lots, so maxQty is
    // 2000. Long.MIN_VALUE marks the unknown case.
    bp.maxQty = account != null && lot > 0 ? (long) (account.buyingPower / lot) * product.lotSize : Long.MIN_VALUE;
    inputView.setBP(bp);
  }

  @Override
  public void applyTheme(ThemeConfig themeConfig) {
    // Theme and language changes may arrive before onCreateView, so they wait for the view.
    if (inputView != null) {
      inputView.applyTheme(themeConfig);
      lblProduct.setTextColor(ResourceUtil.getColor(ColorKey.FGCOLOR_TEXT_VAL));
    }
  }

  @Override
  public void onLanguageChanged(Language language) {
    if (inputView != null) {
      inputView.updateLabels(language);
      inputView.refreshSelections(true);
      inputView.refreshBuyingPower();
      showProduct();
    }
  }

  @Override
  public void onFontSizeChanged(float scale) {
    if (inputView != null) inputView.applyFontSizes(scale);
  }

  public void onOrderRequest(OrderRequest request) {
    sendOrder(request);
  }

  /** Sends the order for the stock on the trade connection; the server's answer goes to the connection's listener. */
  void sendOrder(OrderRequest request) {
    RemoteDataManager manager = AppContext.current.dataManager;
    // Without a trade connection the order is dropped without notice.
    if (manager.tradeClient == null) {
      return;
    }
    // The expiry is sent as yyyyMMdd, or as an empty string when there is none.
    String expiry = request.hasExpiryDate ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(request.expiry) : "";
    // The side is sent as "B" or "S" and good-till-cancel as "T" or "F". The padded code is sent,
    // not a symbol from the request.
    manager.tradeClient.placeOrder(manager.nextRequestId(null), request.account, request.userId, request.isBuy ? "B" : "S",
        request.orderType, request.exchange, request.currency, code, price(request.price1),
        price(request.price2), price(request.price3), String.valueOf(request.quantity), expiry,
        request.goodTillCancel ? "T" : "F");
  }

  /**
   * Unset prices are NaN and become an empty string; for example 12.5 becomes "12.5".
   */
  static String price(double value) {
    return Double.isNaN(value) ? "" : String.valueOf(value);
  }
}
