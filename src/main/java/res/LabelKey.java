package res;

import com.taltelin.mobilecore.R;

/** Texts shown in the current language (R.string). */
public final class LabelKey {
  public static final int TT_MENU_INFO = R.string.TT_MENU_INFO;
  public static final int TT_EQUITY_HK = R.string.TT_EQUITY_HK;
  public static final int TT_EQUITY_US = R.string.TT_EQUITY_US;
  public static final int TT_EQUITY_AH = R.string.TT_EQUITY_AH;
  public static final int TT_GREYMKT = R.string.TT_GREYMKT;
  public static final int TT_FUND = R.string.TT_FUND;
  public static final int TT_CRYPTO = R.string.TT_CRYPTO;
  public static final int TT_FUTURES = R.string.TT_FUTURES;
  public static final int TT_OPTIONS = R.string.TT_OPTIONS;

  private LabelKey() {
  }
}
