/*
 * Stand-in for androidx.viewpager2.widget.ViewPager2 (served only as an AAR): pages from a
 * RecyclerView adapter, only the current one shown; a registered page change callback is told when
 * the current page changes.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ViewPager2 extends FrameLayout {
  private final RecyclerView pages;
  private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
  private int currentItem;

  public ViewPager2(Context context, AttributeSet attrs) {
    super(context, attrs);
    pages = new RecyclerView(context, null);
    addView(pages);
  }

  public void setAdapter(RecyclerView.Adapter adapter) {
    pages.setAdapter(adapter);
    showCurrent();
  }

  public RecyclerView.Adapter getAdapter() {
    return pages.getAdapter();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /**
   * smoothScroll is ignored here and the page switches at once, whereas ViewPager2 animates the
   * change when it is true.
   */
  public void setCurrentItem(int item, boolean smoothScroll) {
    int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
    item = Math.max(0, Math.min(item, count - 1));
    boolean changed = item != currentItem;
    currentItem = item;
    showCurrent();
    if (changed) {
      for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
        callback.onPageSelected(item);
      }
    }
  }

  public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
    callbacks.add(callback);
  }

  /** Told which page became the current one. */
  public abstract static class OnPageChangeCallback {
    public void onPageSelected(int position) {
    }
  }

  private void showCurrent() {
    for (int i = 0; i < pages.getChildCount(); i++) {
      pages.getChildAt(i).setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
    }
  }
}
