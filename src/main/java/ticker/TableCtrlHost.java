/*
 * A ticker page holding its table through the shared TableRefs.Refs holder.
 */
package ticker;

import tablelist.TableRefs;

/** A ticker page holding a table. */
public class TableCtrlHost {
  public final TableRefs.Refs refs = new TableRefs.Refs();
}
