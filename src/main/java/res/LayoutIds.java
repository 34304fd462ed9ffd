package res;

import com.taltelin.mobilecore.R;

/** Layouts (R.layout). */
public final class LayoutIds {
  public static final int mx_info_comp_ctrl = R.layout.mx_info_comp_ctrl;

  private LayoutIds() {
  }
}
