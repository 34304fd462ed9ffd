package res;

import com.taltelin.mobilecore.R;

/** String ids (R.string). */
public final class LabelKey {
  public static final int LBL_CALL_PRICE = R.string.LBL_CALL_PRICE;
  public static final int LBL_CV_RATIO = R.string.LBL_CV_RATIO;
  public static final int LBL_DELTA = R.string.LBL_DELTA;
  public static final int LBL_DISCOUNT = R.string.LBL_DISCOUNT;
  public static final int LBL_EFF_GEAR = R.string.LBL_EFF_GEAR;
  public static final int LBL_EPS = R.string.LBL_EPS;
  public static final int LBL_EX_PRICE = R.string.LBL_EX_PRICE;
  public static final int LBL_HIGH = R.string.LBL_HIGH;
  public static final int LBL_IEP_IEV = R.string.LBL_IEP_IEV;
  public static final int LBL_IMBAL_QTY = R.string.LBL_IMBAL_QTY;
  public static final int LBL_IV = R.string.LBL_IV;
  public static final int LBL_LAST_TRADE_DATE = R.string.LBL_LAST_TRADE_DATE;
  public static final int LBL_LOT_SIZE = R.string.LBL_LOT_SIZE;
  public static final int LBL_LOW = R.string.LBL_LOW;
  public static final int LBL_MA10 = R.string.LBL_MA10;
  public static final int LBL_MA50 = R.string.LBL_MA50;
  public static final int LBL_MARKET_CAP = R.string.LBL_MARKET_CAP;
  public static final int LBL_MONTH_HIGH = R.string.LBL_MONTH_HIGH;
  public static final int LBL_MONTH_LOW = R.string.LBL_MONTH_LOW;
  public static final int LBL_OMV = R.string.LBL_OMV;
  public static final int LBL_OPEN = R.string.LBL_OPEN;
  public static final int LBL_PBOOK = R.string.LBL_PBOOK;
  public static final int LBL_PCTFLUCT = R.string.LBL_PCTFLUCT;
  public static final int LBL_PE = R.string.LBL_PE;
  public static final int LBL_PREMIUM = R.string.LBL_PREMIUM;
  public static final int LBL_PREV_CLOSE = R.string.LBL_PREV_CLOSE;
  public static final int LBL_REF_PRICE = R.string.LBL_REF_PRICE;
  public static final int LBL_REF_PRICE_CAS = R.string.LBL_REF_PRICE_CAS;
  public static final int LBL_REF_PRICE_EST = R.string.LBL_REF_PRICE_EST;
  public static final int LBL_REF_PRICE_VCM = R.string.LBL_REF_PRICE_VCM;
  public static final int LBL_RSI14 = R.string.LBL_RSI14;
  public static final int LBL_SPREAD = R.string.LBL_SPREAD;
  public static final int LBL_THEORE_CHG = R.string.LBL_THEORE_CHG;
  public static final int LBL_TOVER = R.string.LBL_TOVER;
  public static final int LBL_UDRLYING = R.string.LBL_UDRLYING;
  public static final int LBL_UDRLY_CHG_PCT = R.string.LBL_UDRLY_CHG_PCT;
  public static final int LBL_UDRLY_PRICE = R.string.LBL_UDRLY_PRICE;
  public static final int LBL_UPPER_LOWER_PRICE = R.string.LBL_UPPER_LOWER_PRICE;
  public static final int LBL_VOLUME = R.string.LBL_VOLUME;
  public static final int LBL_YEAR_HIGH = R.string.LBL_YEAR_HIGH;
  public static final int LBL_YEAR_LOW = R.string.LBL_YEAR_LOW;
  public static final int LBL_YIELD = R.string.LBL_YIELD;
  public static final int TT_MENU_INFO = R.string.TT_MENU_INFO;
  public static final int TT_EQUITY_HK = R.string.TT_EQUITY_HK;
  public static final int TT_EQUITY_US = R.string.TT_EQUITY_US;
  public static final int TT_EQUITY_AH = R.string.TT_EQUITY_AH;
  public static final int TT_GREYMKT = R.string.TT_GREYMKT;
  public static final int TT_FUND = R.string.TT_FUND;
  public static final int TT_CRYPTO = R.string.TT_CRYPTO;
  public static final int TT_FUTURES = R.string.TT_FUTURES;
  public static final int TT_OPTIONS = R.string.TT_OPTIONS;
}
