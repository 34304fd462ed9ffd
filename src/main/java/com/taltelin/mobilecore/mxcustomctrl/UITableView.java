/*
 * RecyclerView whose owner assigns swipeLayout. reloadTable tells the current adapter that all of
 * its data changed.
 */
package com.taltelin.mobilecore.mxcustomctrl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A table of rows in a pull-to-refresh layout; reloadTable rebinds its rows. */
public class UITableView extends RecyclerView {
  public SwipeRefreshLayout swipeLayout;

  public UITableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void reloadTable() {
    // With no adapter set, nothing happens.
    if (getAdapter() != null) {
      getAdapter().notifyDataSetChanged();
    }
  }

  public void setRefreshEnabled(boolean enabled) {
    // If swipeLayout was never assigned, the call is ignored.
    if (swipeLayout != null) {
      swipeLayout.setEnabled(enabled);
    }
  }
}
