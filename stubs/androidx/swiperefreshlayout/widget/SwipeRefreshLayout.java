/*
 * Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout (served only as an AAR): a frame
 * whose pull-to-refresh is on while it is enabled.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
