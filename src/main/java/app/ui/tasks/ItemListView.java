/*
 * Builds a vertical list of rows from pairItems. rebuildItems groups neighbouring items with the
 * same key into rows; refreshLayout then recycles the old views and lays out one row per group,
 * with a label, a cell of value views and a divider. setItemLabel and setItemValue later change
 * the shown texts by DataKey. Detached views are pooled in spareViews so that obtain can reuse
 * them by exact class. rebuildItems must run before refreshLayout, because layout reads only
 * visibleItems.
 */
package app.ui.tasks;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import binding.DataObserver;
import binding.ObservableData;
import model.DataKey;
import res.ColorKey;
import util.ResourceUtil;
import util.ValueStyle;

/**
 * List of label/value rows, one row per position of its pairItems: keys of one position share the
 * row, the first giving the label (a string id or text), each its own value cell tagged with its
 * DataKey. Rows and cells are clickable while a selectionListener is set; removed views are kept in
 * spareViews for reuse.
 */
public class ItemListView extends LinearLayout implements DataObserver {
  /**
   * These lists move in step: index i of the row, cell, label and divider lists belongs to row i
   * of visibleItems, while valueViews holds every value view of all rows in order.
   */
  public final ArrayList<View> rowViews = new ArrayList<>();
  public final ArrayList<View> cellViews = new ArrayList<>();
  public final ArrayList<View> labelViews = new ArrayList<>();
  public final ArrayList<View> valueViews = new ArrayList<>();
  public final ArrayList<View> dividerViews = new ArrayList<>();
  /**
   * Pool of detached, untagged views waiting for obtain to reuse them.
   */
  public final ArrayDeque<View> spareViews = new ArrayDeque<>();
  /**
   * Also serves as the lock that rebuildItems and findItem take.
   */
  public final ArrayList<OrderKey> pairItems = new ArrayList<>();
  public final ArrayList<ArrayList<OrderKey>> visibleItems = new ArrayList<>();
  /**
   * When this is non-null, refreshLayout makes rows and values selectable.
   */
  public ItemListView selectionListener;
  public int layoutMode;
  public int leftPadding;
  public int rightPadding;
  public boolean hideBasicFields;
  public boolean pendingUpdate;
  public int textColorRes = ColorKey.FGCOLOR_TEXT_VAL_SUB;
  public float textSize;

  public ItemListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // 13sp converted to pixels for this display's density.
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
  }

  public static void hideViews(List<View> views) {
    for (View view : views) {
      if (view != null) {
        view.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Detaches the view from its parent and clears its tag, so that setItemValue no longer matches
   * it, then pools it; null is ignored.
   */
  public void recycleView(View view) {
    if (view != null) {
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      view.setTag(null);
      spareViews.add(view);
    }
  }

  /** The drawable resource a theme attribute names, e.g. android.R.attr.selectableItemBackground. */
  public int selectableBackground(int attr) {
    TypedValue value = new TypedValue();
    // Returns 0 when the theme does not define attr.
    return getContext().getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
  }

  /**
   * Reuses the first pooled view of exactly the requested class (subclasses don't match) and makes
   * it visible again; otherwise it creates a new TextView, LinearLayout or plain View.
   */
  private View obtain(Class<?> kind) {
    for (Iterator<View> it = spareViews.iterator(); it.hasNext(); ) {
      View view = it.next();
      if (view != null && view.getClass() == kind) {
        it.remove();
        view.setVisibility(View.VISIBLE);
        return view;
      }
    }
    return kind == TextView.class ? new TextView(getContext())
        : kind == LinearLayout.class ? new LinearLayout(getContext()) : new View(getContext());
  }

  /** Groups pairItems into rows by position. */
  public void rebuildItems() {
    synchronized (pairItems) {
      visibleItems.clear();
      for (OrderKey key : pairItems) {
        // A new row starts whenever an item's key differs from the current row's first key, so
        // only neighbours merge: keys A, A, B, A give rows [A, A], [B], [A].
        if (visibleItems.isEmpty() || visibleItems.get(visibleItems.size() - 1).get(0).key != key.key) {
          visibleItems.add(new ArrayList<>());
        }
        visibleItems.get(visibleItems.size() - 1).add(key);
      }
    }
  }

  /** Puts the old rows' views aside and lays out a row of views for each of visibleItems. */
  public void refreshLayout() {
    new ViewResetTask(this, 1).run();
    // The old rows are taken apart before the lists are cleared; the loop relies on the per-row
    // lists all having the same size.
    for (int i = 0; i < rowViews.size(); i++) {
      new ClearTextsTask(this, (TextView) labelViews.get(i), null, dividerViews.get(i), null, null, null).run();
      recycleView(cellViews.get(i));
      recycleView(rowViews.get(i));
    }
    for (View value : valueViews) {
      recycleView(value);
    }
    rowViews.clear();
    cellViews.clear();
    labelViews.clear();
    valueViews.clear();
    dividerViews.clear();
    // Selectability is fixed for each layout pass; setting selectionListener later takes effect
    // only after another refreshLayout.
    boolean selectable = selectionListener != null;
    int selector = android.R.attr.selectableItemBackground;
    for (ArrayList<OrderKey> keys : visibleItems) {
      OrderKey first = keys.get(0);
      LinearLayout row = (LinearLayout) obtain(LinearLayout.class);
      row.setPadding(ResourceUtil.dp(leftPadding), 0, ResourceUtil.dp(rightPadding), 0);
      new ItemBindTask(this, row, first.side, selectable, selector, 0).run();
      TextView label = (TextView) obtain(TextView.class);
      // Label text is a String value as is, an Integer value as a string resource id with
      // Integer.MIN_VALUE meaning none, and anything else as empty text.
      new TextStyleTask(this, label, first.value instanceof String ? (String) first.value
          : first.value instanceof Integer && (Integer) first.value != Integer.MIN_VALUE
          ? getContext().getString((Integer) first.value) : "", 0).run();
      LinearLayout cell = (LinearLayout) obtain(LinearLayout.class);
      for (OrderKey key : keys) {
        TextView value = (TextView) obtain(TextView.class);
        // Pooled TextViews keep their old text, so the text is cleared before reuse.
        value.setText("");
        new ItemBindTask(this, value, key.side, (int) textSize, selectable, selector).run();
        // Zero width with weight 1 splits the cell evenly; for example, two values each take half
        // its width.
        cell.addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueViews.add(value);
      }
      // The label and the cell likewise take equal halves of the row.
      row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      View divider = obtain(View.class);
      divider.setBackgroundColor(ResourceUtil.getColor(ColorKey.BDCOLOR_SEP_DEF));
      addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      // Rows and dividers alternate among the children; the divider is one pixel tall.
      addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
      rowViews.add(row);
      cellViews.add(cell);
      labelViews.add(label);
      dividerViews.add(divider);
    }
  }

  /** Redraws the rows from the data. */
  public void refresh() {
    // Delegates to reloadData, which here only clears pendingUpdate.
    reloadData();
  }

  public void reloadData() {
    pendingUpdate = false;
  }

  /**
   * Returns the first item whose side is field, compared by identity, or null when none matches.
   */
  public OrderKey findItem(DataKey field) {
    synchronized (pairItems) {
      for (OrderKey key : pairItems) {
        if (key.side == field) {
          return key;
        }
      }
    }
    return null;
  }

  public void setItemLabel(DataKey field, String title) {
    // Bounded by both lists, so a label set before refreshLayout has built the rows is skipped.
    for (int i = 0; i < visibleItems.size() && i < labelViews.size(); i++) {
      for (OrderKey key : visibleItems.get(i)) {
        if (key.side == field) {
          ((TextView) labelViews.get(i)).setText(title);
        }
      }
    }
  }

  /**
   * Shows value in the field's cell, coloured up or down by the sign of reference for StyleUpDown
   * and in the value colour otherwise. The shared-row and snap flags change nothing here.
   */
  public void setItemValue(DataKey field, boolean shared, String value, ValueStyle style, Double reference, boolean snap) {
    // With StyleUpDown, a reference of 0.5 gives FGCOLOR_UP, -0.2 gives FGCOLOR_DOWN, and 0 or
    // null keeps the value colour.
    int color = ColorKey.FGCOLOR_TEXT_VAL;
    if (style == ValueStyle.StyleUpDown && reference != null) {
      color = reference > 0 ? ColorKey.FGCOLOR_UP : reference < 0 ? ColorKey.FGCOLOR_DOWN : color;
    }
    for (View view : valueViews) {
      // Matches by tag identity, so every value view carrying this tag is updated; a recycled
      // view's cleared tag never matches.
      if (view.getTag() == field) {
        ((TextView) view).setText(value);
        ((TextView) view).setTextColor(ResourceUtil.getColor(color));
      }
    }
  }

  @Override
  public void onDataChanged(ObservableData data, DataKey field) {
  }
}
