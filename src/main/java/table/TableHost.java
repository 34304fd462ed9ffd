/*
 * A page that holds one table through the shared TableRefs.Refs holder.
 */
package table;

import tablelist.TableRefs;

/** A page holding a table. */
public class TableHost {
  public final TableRefs.Refs refs = new TableRefs.Refs();
}
