package res;

import com.taltelin.mobilecore.R;

/** View ids (R.id). */
public final class ViewIds {
  public static final int viewBox = R.id.viewBox;
  public static final int lblTitle = R.id.lblTitle;
  public static final int lblValue = R.id.lblValue;
}
