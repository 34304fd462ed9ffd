package res;

import com.taltelin.mobilecore.R;

/** The app's R.string values under the names the code uses. */
public final class LabelKey {
  public static final int BTN_CANCEL = R.string.BTN_CANCEL;
  public static final int BTN_CANCEL_ORDER = R.string.BTN_CANCEL_ORDER;
  public static final int BTN_MODIFY_ORDER = R.string.BTN_MODIFY_ORDER;
  public static final int BTN_OK = R.string.BTN_OK;
  public static final int BTN_ORDER_DETAILS = R.string.BTN_ORDER_DETAILS;
  public static final int BTN_TRADE = R.string.BTN_TRADE;
  public static final int LBL_ACCOUNT_DERIVATIVES = R.string.LBL_ACCOUNT_DERIVATIVES;
  public static final int LBL_ACCOUNT_EQUITY = R.string.LBL_ACCOUNT_EQUITY;
  public static final int LBL_ACCOUNT_STOCKOPTS = R.string.LBL_ACCOUNT_STOCKOPTS;
  public static final int LBL_ACCRUED_INTEREST = R.string.LBL_ACCRUED_INTEREST;
  public static final int LBL_AMOUNT = R.string.LBL_AMOUNT;
  public static final int LBL_AVAIL_BALANCE = R.string.LBL_AVAIL_BALANCE;
  public static final int LBL_AVAIL_CASH_BALANCE = R.string.LBL_AVAIL_CASH_BALANCE;
  public static final int LBL_BIOMETRIC = R.string.LBL_BIOMETRIC;
  public static final int LBL_BUY_SELL_CONSIDERATION = R.string.LBL_BUY_SELL_CONSIDERATION;
  public static final int LBL_CASH_ON_HOLD = R.string.LBL_CASH_ON_HOLD;
  public static final int LBL_CONFIG_ERROR = R.string.LBL_CONFIG_ERROR;
  public static final int LBL_CONNECTED = R.string.LBL_CONNECTED;
  public static final int LBL_COPYRIGHT = R.string.LBL_COPYRIGHT;
  public static final int LBL_DISCONNECTED = R.string.LBL_DISCONNECTED;
  public static final int LBL_FUND_HOLDING = R.string.LBL_FUND_HOLDING;
  public static final int LBL_FUND_QTY = R.string.LBL_FUND_QTY;
  public static final int LBL_INITIAL_MARGIN = R.string.LBL_INITIAL_MARGIN;
  public static final int LBL_MAX_BUYING_POWER = R.string.LBL_MAX_BUYING_POWER;
  public static final int LBL_MENU_ESERVICE = R.string.LBL_MENU_ESERVICE;
  public static final int LBL_MENU_INFO = R.string.LBL_MENU_INFO;
  public static final int LBL_MENU_MAIN = R.string.LBL_MENU_MAIN;
  public static final int LBL_MENU_NEWS = R.string.LBL_MENU_NEWS;
  public static final int LBL_MENU_OPEN_ACCOUNT = R.string.LBL_MENU_OPEN_ACCOUNT;
  public static final int LBL_MENU_PROFILE = R.string.LBL_MENU_PROFILE;
  public static final int LBL_PURCHASING_POWER = R.string.LBL_PURCHASING_POWER;
  public static final int LBL_READY = R.string.LBL_READY;
  public static final int LBL_REALIZED_PL = R.string.LBL_REALIZED_PL;
  public static final int LBL_REDEEM = R.string.LBL_REDEEM;
  public static final int LBL_STOCK_MKT_VAL = R.string.LBL_STOCK_MKT_VAL;
  public static final int LBL_SUBSCRIBE_MIN_AMT = R.string.LBL_SUBSCRIBE_MIN_AMT;
  public static final int LBL_SUBSCRIPTION = R.string.LBL_SUBSCRIPTION;
  public static final int LBL_UNREALIZED_PL = R.string.LBL_UNREALIZED_PL;
  public static final int LBL_UPD = R.string.LBL_UPD;
  public static final int LBL_UPDATE_DELAY_REMARK = R.string.LBL_UPDATE_DELAY_REMARK;
  public static final int LBL_WITHDRAWABLE_BAL = R.string.LBL_WITHDRAWABLE_BAL;

  private LabelKey() {
  }
}
