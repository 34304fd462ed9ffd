package res;

import com.taltelin.mobilecore.R;

/** Theme colours (R.attr), resolved through the app theme. */
public final class ColorKey {
  public static final int BDCOLOR_SEP_DEF = R.attr.BDCOLOR_SEP_DEF;
  public static final int FGCOLOR_TEXT_VAL = R.attr.FGCOLOR_TEXT_VAL;
  public static final int FGCOLOR_TEXT_VAL_SUB = R.attr.FGCOLOR_TEXT_VAL_SUB;
  public static final int FGCOLOR_UP = R.attr.FGCOLOR_UP;
  public static final int FGCOLOR_DOWN = R.attr.FGCOLOR_DOWN;
}
