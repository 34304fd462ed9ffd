/*
 * Defines the Refs holder that the table and ticker hosts reuse for their table.
 */
package tablelist;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/** A table list. */
public class TableRefs {
  public final Refs refs = new Refs();

  public static final class Refs {
    public UITableView table;
  }
}
