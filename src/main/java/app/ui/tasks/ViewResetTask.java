/*
 * A Runnable that either refreshes the owner when mode is 0, or for any other mode hides all of
 * the owner's row, cell, label, value and divider views and sets each spare view to GONE.
 */
package app.ui.tasks;

import android.view.View;

import java.util.ArrayDeque;

public final class ViewResetTask implements Runnable {
    public final int mode;
    public final ItemListView owner;

    public ViewResetTask(ItemListView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                owner.refresh();
                return;
            default:
            {
                ItemListView.hideViews(owner.rowViews);
                ItemListView.hideViews(owner.cellViews);
                ItemListView.hideViews(owner.labelViews);
                ItemListView.hideViews(owner.valueViews);
                ItemListView.hideViews(owner.dividerViews);
                // spareViews may be null, and null entries are skipped. GONE also removes the view
                // from layout, unlike INVISIBLE.
                ArrayDeque<View> arrayDeque = owner.spareViews;
                if (arrayDeque != null) {
                    for (View view : arrayDeque) {
                        if (view == null) {
                            continue;
                        }

                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
