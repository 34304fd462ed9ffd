/*
 * Holds a table view's list view, which stays null until assigned.
 */
package app.ui.dispatch;

import android.widget.ListView;

/** The list of a table view. */
public final class ListRefs {
  public ListView listView;
}
