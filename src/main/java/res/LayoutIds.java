package res;

import com.taltelin.mobilecore.R;

/** R.layout ids under the names the code uses. */
public final class LayoutIds {
  public static final int mx_ticket_equity_input_view_ctrl = R.layout.mx_ticket_equity_input_view_ctrl;
  public static final int ticket_equity_input_view_ctrl = R.layout.ticket_equity_input_view_ctrl;
}
