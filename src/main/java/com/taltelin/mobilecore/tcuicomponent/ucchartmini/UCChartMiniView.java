/*
 * A frame layout whose only state is a ViewRefs slot for its chart panel. chartPanel stays null
 * until whoever builds the view assigns it.
 */
package com.taltelin.mobilecore.tcuicomponent.ucchartmini;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** The small chart: its chart panel can be hidden. */
public class UCChartMiniView extends FrameLayout {
  public final ViewRefs viewRefs = new ViewRefs();

  public UCChartMiniView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static final class ViewRefs {
    public RelativeLayout chartPanel;
  }
}
