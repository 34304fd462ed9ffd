package res;

import com.taltelin.mobilecore.R;

/** R.string ids under the names the code uses. */
public final class LabelKey {
  public static final int BTN_BUY = R.string.BTN_BUY;
  public static final int BTN_SELL = R.string.BTN_SELL;
  public static final int LBL_GOOD_TILL_CANCEL = R.string.LBL_GOOD_TILL_CANCEL;
  public static final int LBL_MARKET_PRICE = R.string.LBL_MARKET_PRICE;
  public static final int LBL_MAX_BUY_QTY = R.string.LBL_MAX_BUY_QTY;
  public static final int LBL_MULTIPLIER = R.string.LBL_MULTIPLIER;
  public static final int LBL_NUM_OF_CONTRACT = R.string.LBL_NUM_OF_CONTRACT;
  public static final int LBL_ORDER_AMOUNT = R.string.LBL_ORDER_AMOUNT;
  public static final int LBL_OT_LO = R.string.LBL_OT_LO;
  public static final int LBL_QTY = R.string.LBL_QTY;
  public static final int LBL_QTY_S = R.string.LBL_QTY_S;
  public static final int LBL_REQUIRED = R.string.LBL_REQUIRED;
  public static final int LBL_VALIDITY = R.string.LBL_VALIDITY;
  public static final int LBL_PRICE = R.string.LBL_PRICE;
  public static final int LBL_TRIGGER_PRICE = R.string.LBL_TRIGGER_PRICE;
  public static final int LBL_LIMIT_PRICE = R.string.LBL_LIMIT_PRICE;
  public static final int LBL_OT_MO = R.string.LBL_OT_MO;
  public static final int LBL_OT_ALO = R.string.LBL_OT_ALO;
  public static final int LBL_OT_SL = R.string.LBL_OT_SL;
  public static final int LBL_OT_SM = R.string.LBL_OT_SM;
  public static final int LBL_OT_TL = R.string.LBL_OT_TL;
  public static final int BTN_NUMPAD_NEXT = R.string.BTN_NUMPAD_NEXT;
  public static final int BTN_NUMPAD_DONE = R.string.BTN_NUMPAD_DONE;
  public static final int BTN_NUMPAD_HIDE = R.string.BTN_NUMPAD_HIDE;
}
