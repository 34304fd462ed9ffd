/*
 * Builds a swipe-refresh layout that holds a scroll view, which holds a vertical column; items
 * keeps the wanted order of that column's children. Callers add views or fragments, then
 * layoutItems reorders the column to match. removeItemsFrom pops items from the end and removes
 * the fragments hosted in them. A pull calls refresh, which asks dataListener to reload.
 */
package com.taltelin.mobilecore.tccustomctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseInfoFragment;

import java.util.ArrayList;

import res.ColorKey;

import util.ResourceUtil;

/**
 * A pull-to-refresh column of items: item 0 is its own header, then the views and fragments its
 * page adds. layoutItems puts the items on screen in order.
 */
public class CompositeCtrl extends FrameLayout {
  public final ViewRefs viewRefs = new ViewRefs();
  public final ArrayList<View> items = new ArrayList<>();
  public final ArrayList<View> registeredViews = new ArrayList<>();
  public final ArrayList<Fragment> registeredFragments = new ArrayList<>();
  /** The page whose data a pull reloads. */
  public BaseInfoFragment dataListener;
  public boolean pagingEnabled;
  public int pageMode;
  private FragmentManager fragmentManager;
  private final LinearLayout column;
  /**
   * Fragments added through addFragment, so that removeItemsFrom can find the ones sitting in a
   * removed holder.
   */
  private final ArrayList<Fragment> hostedFragments = new ArrayList<>();

  public CompositeCtrl(Context context, AttributeSet attrs) {
    super(context, attrs);
    viewRefs.refreshLayout = new SwipeRefreshLayout(context, null);
    viewRefs.refreshLayout.setOnRefreshListener(() -> refresh(true));
    ScrollView scroll = new ScrollView(context);
    column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    scroll.addView(column);
    viewRefs.refreshLayout.addView(scroll);
    addView(viewRefs.refreshLayout);
    // Placeholder kept at index 0. It reaches the column only at the next layoutItems, and
    // removeAllItems keeps it.
    items.add(new View(context));
  }

  public void setFragmentManager(FragmentManager manager) {
    fragmentManager = manager;
  }

  public void addItem(View view) {
    items.add(view);
  }

  public void registerView(View view) {
    registeredViews.add(view);
  }

  public void registerFragment(Fragment fragment) {
    if (fragment != null) {
      registeredFragments.add(fragment);
    }
  }

  /** Adds an item holding the fragment's page. */
  public void addFragment(Fragment fragment, int minHeight, int maxHeight) {
    FrameLayout holder = new FrameLayout(getContext());
    // A generated id lets the fragment transaction name this holder as its container.
    holder.setId(View.generateViewId());
    holder.setMinimumHeight(minHeight);
    items.add(holder);
    // Laid out before the transaction so the holder is in the column when the committed
    // transaction looks up its id. setFragmentManager must have been called first.
    layoutItems();
    FragmentTransaction record = fragmentManager.beginTransaction();
    record.add(holder.getId(), fragment, null);
    record.commit();
    hostedFragments.add(fragment);
  }

  /** Removes the items from index on, with any fragment they hold. */
  public void removeItemsFrom(int index) {
    // Pops from the end until index items remain: five items with index 2 removes items 4, 3 and
    // 2. An index at or past the size removes none but still lays out.
    while (items.size() > index) {
      View item = items.remove(items.size() - 1);
      // Iterates over a copy because matches are removed from hostedFragments inside the loop. A
      // fragment matches when its view's parent is the popped holder.
      for (Fragment fragment : new ArrayList<>(hostedFragments)) {
        if (fragment.getView() != null && fragment.getView().getParent() == item) {
          FragmentTransaction record = fragmentManager.beginTransaction();
          record.remove(fragment);
          record.commit();
          hostedFragments.remove(fragment);
        }
      }
    }
    layoutItems();
  }

  public void layoutItems() {
    for (int i = 0; i < items.size(); i++) {
      View item = items.get(i);
      // Example: column A,B,C and items A,C. A already matches; C is detached and reinserted at
      // index 1, giving A,C,B, and the trim below drops B.
      if (i < column.getChildCount() && column.getChildAt(i) == item) {
        continue;
      }
      // A view can have only one parent, including this column at another index, so it is detached
      // first.
      if (item.getParent() != null) {
        ((ViewGroup) item.getParent()).removeView(item);
      }
      column.addView(item, i);
    }
    while (column.getChildCount() > items.size()) {
      column.removeViewAt(column.getChildCount() - 1);
    }
  }

  public void refreshItems() {
    column.requestLayout();
  }

  public void removeAllItems() {
    removeItemsFrom(1);
  }

  public void applyTheme() {
    setBackgroundColor(ResourceUtil.getColor(ColorKey.BGCOLOR_APPLICATION));
  }

  public void dispose() {
    // Clears only the registration lists; items and hosted fragments stay.
    registeredViews.clear();
    registeredFragments.clear();
  }

  /** Pulls the data again: the listening page reloads it. */
  public void refresh(boolean animated) {
    // Without a dataListener, a pull does nothing.
    if (dataListener != null) {
      dataListener.reloadData();
    }
  }

  public void setRefreshEnabled(boolean enabled) {
    viewRefs.refreshLayout.setEnabled(enabled);
  }

  public static final class ViewRefs {
    public SwipeRefreshLayout refreshLayout;
  }
}
