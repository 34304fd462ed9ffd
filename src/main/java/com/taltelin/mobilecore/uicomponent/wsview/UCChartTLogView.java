/*
 * A frame layout whose refresh only invalidates it, so Android redraws it on the next frame.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Trade log chart view; refresh redraws it. */
public class UCChartTLogView extends FrameLayout {
  public UCChartTLogView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void refresh() {
    invalidate();
  }
}
