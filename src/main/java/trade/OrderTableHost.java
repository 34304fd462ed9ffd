/*
 * Holds an order table page's list view in its binding.
 */
package trade;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

public class OrderTableHost {
  public final Binding tableBinding = new Binding();

  public static final class Binding {
    public UITableView listView;
  }
}
