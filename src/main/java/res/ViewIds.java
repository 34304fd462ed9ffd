package res;

import com.taltelin.mobilecore.R;

/** View ids (R.id) under the names the app's files use. */
public final class ViewIds {
  public static final int progressWheel = R.id.progressWheel;
  public static final int webView = R.id.webView;
  public static final int viewBox = R.id.viewBox;
  public static final int lblTitle = R.id.lblTitle;
  public static final int lblValue = R.id.lblValue;
  public static final int btn_loginInfoApp = R.id.btn_loginInfoApp;
  public static final int btn_loginInfoWeb = R.id.btn_loginInfoWeb;
  public static final int btn_loginInfoStream = R.id.btn_loginInfoStream;
  public static final int btn_logoutInfoApp = R.id.btn_logoutInfoApp;
  public static final int btn_logoutInfoWeb = R.id.btn_logoutInfoWeb;
  public static final int btn_logoutInfoStream = R.id.btn_logoutInfoStream;
  public static final int btn_loginTrade = R.id.btn_loginTrade;
  public static final int btn_logoutTrade = R.id.btn_logoutTrade;
  public static final int btn_loginTradeStream = R.id.btn_loginTradeStream;
  public static final int btn_logoutTradeStream = R.id.btn_logoutTradeStream;
  public static final int btn_loginUser1 = R.id.btn_loginUser1;
  public static final int btn_loginUser2 = R.id.btn_loginUser2;
  public static final int btn_loginUser3 = R.id.btn_loginUser3;
  public static final int txt_LoginID = R.id.txt_LoginID;
  public static final int txt_LoginPassword = R.id.txt_LoginPassword;
  public static final int txt_LoginTradeID = R.id.txt_LoginTradeID;
  public static final int txt_LoginTradePassword = R.id.txt_LoginTradePassword;
  public static final int lbl_Clock = R.id.lbl_Clock;
  public static final int lbl_Seckey = R.id.lbl_Seckey;
  public static final int lbl_Open = R.id.lbl_Open;
  public static final int lbl_High = R.id.lbl_High;
  public static final int lbl_Low = R.id.lbl_Low;
  public static final int lbl_PrevClose = R.id.lbl_PrevClose;
  public static final int lbl_Norminal = R.id.lbl_Norminal;
  public static final int btnSearch = R.id.btnSearch;
  public static final int imgIcon = R.id.imgIcon;
  public static final int viewTop = R.id.viewTop;
  public static final int viewTopMenu = R.id.viewTopMenu;
  public static final int viewSelect = R.id.viewSelect;
  public static final int navCtrl = R.id.navCtrl;
}
