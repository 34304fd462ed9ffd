/*
 * Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout (served only as an AAR): a frame
 * whose pull-to-refresh is on while it is enabled: a touch let go at least 64dp below where it went
 * down, while its child is scrolled to the top, tells its refresh listener.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
  private OnRefreshListener listener;
  private float downY;

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && listener != null
        && event.getY() - downY >= 64 * getResources().getDisplayMetrics().density
        && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
      // This stub shows no spinner and keeps no refreshing state, unlike SwipeRefreshLayout, which
      // shows its indicator and stays refreshing until setRefreshing(false).
      listener.onRefresh();
    }
    return super.dispatchTouchEvent(event);
  }

  /** Told of a pull. */
  public interface OnRefreshListener {
    void onRefresh();
  }
}
