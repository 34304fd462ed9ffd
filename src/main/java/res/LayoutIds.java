/*
 * Constants copying R.layout ids one to one, so a layout renamed in resources must be renamed here
 * too.
 */
package res;

import com.taltelin.mobilecore.R;

/** Layouts (R.layout) under the names the app's files use. */
public final class LayoutIds {
  public static final int eservice_page = R.layout.eservice_page;
  public static final int mx_info_comp_ctrl = R.layout.mx_info_comp_ctrl;
  public static final int mx_portfolio_view_ctrl = R.layout.mx_portfolio_view_ctrl;
  public static final int mx_ticket_equity_input_view_ctrl = R.layout.mx_ticket_equity_input_view_ctrl;
  public static final int mx_uc_fund_ticket_input_view = R.layout.mx_uc_fund_ticket_input_view;
  public static final int order_panel = R.layout.order_panel;
  /**
   * PortfolioItemView inflates this into itself, so the layout must hold the views
   * ViewIds.lblAccount, lblCash and lblProfit that refresh writes to.
   */
  public static final int portfolio_item_view = R.layout.portfolio_item_view;
  public static final int portfolio_mini_view = R.layout.portfolio_mini_view;
  public static final int root_mx_view_ctrl = R.layout.root_mx_view_ctrl;
  public static final int splash_view = R.layout.splash_view;
  public static final int test_login = R.layout.test_login;
  public static final int ticket_equity_input_view_ctrl = R.layout.ticket_equity_input_view_ctrl;
  public static final int uc_cash_holding_view = R.layout.uc_cash_holding_view;
  public static final int uc_derivatives_cash_holding_view = R.layout.uc_derivatives_cash_holding_view;
  public static final int uc_menu_item = R.layout.uc_menu_item;
  public static final int uc_pair_data_cell = R.layout.uc_pair_data_cell;
  public static final int uc_pair_data_view = R.layout.uc_pair_data_view;
  public static final int uc_status_view = R.layout.uc_status_view;

  /**
   * Private so that the class only holds constants.
   */
  private LayoutIds() {
  }
}
