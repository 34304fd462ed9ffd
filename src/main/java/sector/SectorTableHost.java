/*
 * Keeps the sector page's table view in a nested Binding that is filled after construction.
 */
package sector;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/** The sector list of the sector page. */
public class SectorTableHost {
  public final Binding binding = new Binding();

  public static final class Binding {
    public UITableView tableView;
  }
}
