/*
 * A click listener that reads the DataKey stored in a label's tag and, if it is not None, passes
 * it to the owner's selectionListener through onItemSelected. Both switch branches do the same
 * thing, so mode does not change the outcome.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.TextView;

import model.DataKey;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ItemListView owner;
    public final TextView view;

    public ItemClickListener(ItemListView owner, TextView view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        View view = this.view;
        ItemListView owner = this.owner;
        switch (mode) {
            case 0: {
                Object tag = view.getTag();
                // A null tag or one of another type fails instanceof and becomes DataKey.None,
                // which is ignored.
                DataKey item = tag instanceof DataKey ? (DataKey) tag : DataKey.None;
                if (item != DataKey.None) {
                    ItemListView listener = owner.selectionListener;
                    // When no selection listener is set, the click is dropped.
                    if (listener != null) {
                        ((ItemSelectionListener) listener).onItemSelected(item);
                    }
                }
                break;
            }
            default: {
                Object tag = view.getTag();
                DataKey item = tag instanceof DataKey ? (DataKey) tag : DataKey.None;
                if (item != DataKey.None) {
                    ItemListView listener = owner.selectionListener;
                    if (listener != null) {
                        ((ItemSelectionListener) listener).onItemSelected(item);
                    }
                }
            }
        }
    }
}
