/*
 * FrameLayout that owns one ListRefs instance, created with the view and never replaced because
 * the field is final.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.dispatch.ListRefs;

/** A list-based table view. */
public class CustTableBaseView extends FrameLayout {
  public final ListRefs listRefs = new ListRefs();

  public CustTableBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
