/*
 * Binding that the item, list and option table pages each create one of.
 */
package setting;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/** The main table of a settings table page. */
public final class TablePageBinding {
  /**
   * Starts null; code that reloads the table must check it first.
   */
  public UITableView mainTable;
}
