/*
 * Holds an order book page's detail table in its binding.
 */
package trade;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * The detail table starts null until the view is bound.
 */
public class OrderBookHost {
  public final Binding binding = new Binding();

  public static final class Binding {
    public UITableView detailTable;
  }
}
