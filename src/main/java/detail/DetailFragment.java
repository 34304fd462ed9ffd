/*
 * A Runnable posted for an ItemListView that either refreshes its rows or asks for a new layout.
 */
package detail;

import app.ui.tasks.ItemListView;

/**
 * Posted step of a pair list: kind 0 fills rows just laid out (refresh); kinds 1 and 2 follow
 * redrawn values (derived rows, all rows) with a new measure of the rows.
 */
public final class DetailFragment implements Runnable {
  public final ItemListView view;
  public final int kind;

  public DetailFragment(ItemListView view, int kind) {
    this.view = view;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Every kind other than 0 takes the layout branch, not only 1 and 2.
    if (kind == 0) {
      view.refresh();
    } else {
      view.requestLayout();
    }
  }
}
