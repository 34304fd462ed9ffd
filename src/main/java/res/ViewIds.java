package res;

import com.taltelin.mobilecore.R;

/** View ids (R.id) under the names the app's files use. */
public final class ViewIds {
  public static final int progressWheel = R.id.progressWheel;
  public static final int webView = R.id.webView;
  public static final int viewBox = R.id.viewBox;
  public static final int lblTitle = R.id.lblTitle;
  public static final int lblValue = R.id.lblValue;
}
