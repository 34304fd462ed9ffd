package res;

import com.taltelin.mobilecore.R;

/** Layout ids (R.layout). */
public final class LayoutIds {
  public static final int uc_pair_data_view = R.layout.uc_pair_data_view;
  public static final int uc_pair_data_cell = R.layout.uc_pair_data_cell;
}
