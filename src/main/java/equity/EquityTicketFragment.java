package equity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.AppContext;
import base.BaseInfoFragment;
import locale.Language;
import network.RemoteDataManager;
import request.OrderRequest;
import types.ThemeConfig;

/** The equity order ticket page: it shows the ticket input and sends its orders on the trade connection. */
public class EquityTicketFragment extends BaseInfoFragment {
  public UCTicketEquityInputView inputView;

  @Override
  public View n1(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    inputView = new UCTicketEquityInputView(inflater.getContext());
    inputView.callback = this;
    return inputView;
  }

  @Override
  public void applyTheme(ThemeConfig themeConfig) {
    if (inputView != null) inputView.applyTheme(themeConfig);
  }

  @Override
  public void onLanguageChanged(Language language) {
    if (inputView != null) inputView.updateLabels(language);
  }

  @Override
  public void onFontSizeChanged(float scale) {
    if (inputView != null) inputView.applyFontSizes(scale);
  }

  public void onOrderRequest(OrderRequest request) {
    sendOrder(request);
  }

  /** Sends the order on the trade connection; the server's answer goes to the connection's listener. */
  void sendOrder(OrderRequest request) {
    RemoteDataManager manager = AppContext.current.dataManager;
    if (manager.tradeClient == null) {
      return;
    }
    String expiry = request.hasExpiryDate ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(request.expiry) : "";
    manager.tradeClient.placeOrder(manager.nextRequestId(null), request.account, request.userId, request.isBuy ? "B" : "S",
        request.orderType, request.exchange, request.currency, request.seriesCode, price(request.price1),
        price(request.price2), price(request.price3), String.valueOf(request.quantity), expiry,
        request.goodTillCancel ? "T" : "F");
  }

  static String price(double value) {
    return Double.isNaN(value) ? "" : String.valueOf(value);
  }
}
