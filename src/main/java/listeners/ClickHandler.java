/*
 * Forwards a row click to the list's listener as a DataKey selection.
 */
package listeners;

import android.view.View;

import app.ui.tasks.ItemListView;
import app.ui.tasks.ItemSelectionListener;
import model.DataKey;

/** Row click listener of an ItemListView (kind 2): hands the row's DataKey tag to its listener. */
public final class ClickHandler implements View.OnClickListener {
  public final ItemListView owner;
  public final int kind;
  public final View view;

  public ClickHandler(ItemListView owner, int kind, View view) {
    this.owner = owner;
    this.kind = kind;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    // The tag comes from the view captured at construction, not from the clicked v.
    Object tag = view.getTag();
    // Any other kind, a missing or non-DataKey tag, DataKey.None or an absent listener makes the
    // click do nothing.
    if (kind == 2 && tag instanceof DataKey && tag != DataKey.None && owner.selectionListener != null) {
      ((ItemSelectionListener) owner.selectionListener).onItemSelected((DataKey) tag);
    }
  }
}
