// Stand-in for androidx.recyclerview's RecyclerView, which is served only as an AAR: a vertical list
// that creates and binds one view holder per adapter item (no view recycling while scrolling).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {

  public abstract static class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {
    RecyclerView view;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public void onViewRecycled(VH holder) {
    }

    public final void notifyDataSetChanged() {
      if (view != null) {
        view.rebind();
      }
    }
  }

  private Adapter adapter;
  private final ArrayList<ViewHolder> holders = new ArrayList<>();

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setAdapter(Adapter adapter) {
    this.adapter = adapter;
    adapter.view = this;
    rebind();
  }

  @SuppressWarnings("unchecked")
  void rebind() {
    for (ViewHolder holder : holders) {
      adapter.onViewRecycled(holder);
    }
    int count = adapter.getItemCount();
    while (holders.size() > count) {
      removeView(holders.remove(holders.size() - 1).itemView);
    }
    for (int i = 0; i < count; i++) {
      if (i == holders.size()) {
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        holders.add(holder);
        addView(holder.itemView);
      }
      adapter.onBindViewHolder(holders.get(i), i);
    }
  }

  public void scrollToPosition(int position) {
    if (position < getChildCount()) {
      scrollTo(0, getChildAt(position).getTop());
    }
  }

  public void smoothScrollToPosition(int position) {
    scrollToPosition(position);
  }
}
