package com.taltelin.mobilecore.tcworkspace.info.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The order queue of a quote: its two buttons sit in buttonRefs (e and f). */
public class OrderQueueView extends FrameLayout {
  public final android.support.v4.media.c_2 buttonRefs = new android.support.v4.media.c_2();

  public OrderQueueView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
