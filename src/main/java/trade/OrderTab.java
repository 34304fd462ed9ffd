/*
 * An order tab that reloads its table when asked.
 */
package trade;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/** An order tab; reload reloads its table. */
public class OrderTab {
  public final Binding binding = new Binding();

  public void reload() {
    // Before the table is bound, reload does nothing.
    if (binding.tableView != null) {
      binding.tableView.reloadTable();
    }
  }

  public static final class Binding {
    public UITableView tableView;
  }
}
