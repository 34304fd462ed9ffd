package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Trade log chart view; refresh redraws it (counted in refreshCount). */
public class UCChartTLogView extends FrameLayout {
  public int refreshCount;

  public UCChartTLogView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void refresh() {
    refreshCount++;
    invalidate();
  }
}
