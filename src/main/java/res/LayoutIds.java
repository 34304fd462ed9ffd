package res;

import com.taltelin.mobilecore.R;

/** Layouts (R.layout) under the names the app's files use. */
public final class LayoutIds {
  public static final int eservice_page = R.layout.eservice_page;
  public static final int uc_pair_data_view = R.layout.uc_pair_data_view;
  public static final int uc_pair_data_cell = R.layout.uc_pair_data_cell;
  public static final int test_login = R.layout.test_login;
  public static final int mx_ticket_equity_input_view_ctrl = R.layout.mx_ticket_equity_input_view_ctrl;
  public static final int ticket_equity_input_view_ctrl = R.layout.ticket_equity_input_view_ctrl;
  public static final int mx_info_comp_ctrl = R.layout.mx_info_comp_ctrl;
}
