/*
 * Drives the fund subscription ticket through two answers on the UI thread. reloadData sends the
 * fund lookup, and onFundAnswer builds the FundInfo and asks for the equity account.
 * onAccountAnswer then adds the held units and available cash before handing the fund to the input
 * view. onAccountAnswer reads fund, so it must follow onFundAnswer. The input view calls submit
 * back because this page is its ticketHandler.
 */
package fundticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import args.TicketArgs;

import base.BaseInfoFragment;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView;

import core.DataCenter;

import enums.ProductType;

import model.Account;
import model.FundInfo;
import model.PositionItem;

import network.RemoteDataManager;

import subscription.SubscriptionHost;

import symbols.SymbolRef;

import ticket.TicketHandler;

import types.AccountType;

/**
 * The fund order ticket page, opened with the fund's code: it asks the trade server for the fund
 * (currency and minimum subscription) and then for the equity account's books (holding and available
 * cash), shows them in the fund ticket input, and sends its confirmed subscription on the trade
 * connection.
 */
public class OrderTicketHost extends BaseInfoFragment implements TicketHandler {
  public final SubscriptionHost subscription = new SubscriptionHost();
  public UCFundTicketInputView inputView;
  String fundCode;
  FundInfo fund;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    // The args' payload must be a TicketArgs whose own payload is the fund code; anything else
    // fails the cast.
    fundCode = (String) ((TicketArgs) payload).payload;
    inputView = new UCFundTicketInputView(inflater.getContext(), null);
    inputView.ticketHandler = this;
    return inputView;
  }

  @Override
  public void reloadData() {
    workspace.dataManager.lookupFund(fundCode, this);
  }

  /** The server's answer to the fund lookup ("id OK currency minAmount"). */
  public void onFundAnswer(String[] answer) {
    fund = new FundInfo(fundCode);
    fund.currency = answer[2];
    // A minimum amount that is not numeric throws NumberFormatException here.
    fund.subscribeMinAmt = Double.parseDouble(answer[3]);
    sendLookup(new Account(AccountType.Equity, tradeSession.equityAccountId), null);
  }

  @Override
  public void onAccountAnswer(Account account) {
    PositionItem held = positionStore.getPosition(new SymbolRef(account.code, fundCode), false);
    // When this account holds no position in the fund, it counts as zero units held.
    fund.holdQty = held != null ? held.quantity : 0;
    DataCenter.getInstance().getCashAccount(account.code, fund.currency, ProductType.Equity, true).setAvailCashBalance(account.availCash);
    inputView.setDataContext(fund);
  }

  /** Sends the subscription by amount or, in the quantity mode, by units; the server's answer goes to the connection's listener. */
  @Override
  public void submit(UCFundTicketInputView view) {
    RemoteDataManager manager = workspace.dataManager;
    if (manager.tradeClient != null) {
      // Commas are stripped, so "1,000" is sent as "1000"; the field of the mode not in use goes
      // as an empty string, and nothing is sent without a trade connection.
      manager.tradeClient.request(manager.nextRequestId(null), "FUNDORDER", tradeSession.equityAccountId, tradeSession.userId, fundCode,
          view.isQtyMode ? "" : view.amountText.replace(",", ""), view.isQtyMode ? view.qtyText.replace(",", "") : "");
    }
  }
}
