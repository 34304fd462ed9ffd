package res;

import com.taltelin.mobilecore.R;

/** View ids (R.id). */
public final class ViewIds {
  public static final int lblTitle = R.id.lblTitle;
  public static final int btnSearch = R.id.btnSearch;
  public static final int imgIcon = R.id.imgIcon;
  public static final int viewTop = R.id.viewTop;
  public static final int viewTopMenu = R.id.viewTopMenu;
  public static final int viewSelect = R.id.viewSelect;
  public static final int navCtrl = R.id.navCtrl;

  private ViewIds() {
  }
}
