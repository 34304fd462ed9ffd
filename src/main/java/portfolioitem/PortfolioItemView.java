/*
 * A frame that inflates the portfolio item layout into itself and keeps its three labels. Callers
 * set account, and if needed the cash and profit formats, and then call refresh to write the
 * labels; nothing updates them on its own.
 */
package portfolioitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;

import model.Account;

import res.LayoutIds;
import res.ViewIds;

import util.FormatMode;
import util.FormatUtil;

/** One account page of the portfolio mini view: its code, cash and profit in the chosen formats. */
public class PortfolioItemView extends FrameLayout {
  public final LoginHolder loginHolder = new LoginHolder();
  public FormatMode cashFormat = FormatMode.FormatCashAmount;
  public FormatMode profitFormat = FormatMode.FormatProfit;
  public Account account;
  public final TextView lblAccount;
  public final TextView lblCash;
  public final TextView lblProfit;

  public PortfolioItemView(Context context) {
    super(context);
    // Inflating with attachToRoot true makes the layout's views children of this frame, so
    // findViewById below finds them.
    LayoutInflater.from(context).inflate(LayoutIds.portfolio_item_view, this, true);
    lblAccount = (TextView) findViewById(ViewIds.lblAccount);
    lblCash = (TextView) findViewById(ViewIds.lblCash);
    lblProfit = (TextView) findViewById(ViewIds.lblProfit);
  }

  public void refresh() {
    // With no account, all three labels are blanked instead of keeping the previous account's
    // values.
    lblAccount.setText(account == null ? "" : account.code);
    lblCash.setText(account == null ? "" : FormatUtil.format(cashFormat, account.cashBalance, Integer.MIN_VALUE));
    lblProfit.setText(account == null ? "" : FormatUtil.format(profitFormat, account.profit, Integer.MIN_VALUE));
  }

  public static final class LoginHolder {
    public UCLoginMiniView loginView;
  }
}
