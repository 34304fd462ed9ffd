/*
 * FrameLayout subclass with no behaviour of its own; its constructor passes the context and
 * attributes through for layout inflation.
 */
package com.taltelin.mobilecore.mxuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The small login prompt shown in place of trade data. */
public class UCLoginMiniView extends FrameLayout {
  public UCLoginMiniView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
