/*
 * A frame layout whose only state is a HeldViews holder for the queue's buttons, created empty
 * together with the view.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import base.HeldViews;

/** The order queue of a quote: its two buttons sit in buttonRefs. */
public class OrderQueueView extends FrameLayout {
  public final HeldViews buttonRefs = new HeldViews();

  public OrderQueueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
