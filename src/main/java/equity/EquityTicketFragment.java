package equity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import java.util.ArrayList;

import base.BaseInfoFragment;
import locale.Language;
import request.OrderRequest;
import types.ThemeConfig;

/** The equity order ticket page: it shows the ticket input and sends the orders it hands on. */
public class EquityTicketFragment extends BaseInfoFragment {
  public UCTicketEquityInputView inputView;
  /** Orders handed to the trade connection, oldest first. */
  public final ArrayList<OrderRequest> sentOrders = new ArrayList<OrderRequest>();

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

  /** Sends the order through the trade connection. */
  void sendOrder(OrderRequest request) {
    sentOrders.add(request);
  }
}
