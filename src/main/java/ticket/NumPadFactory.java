/*
 * Creates number pad views and, given an Activity, docks each one at the bottom of its content
 * frame.
 */
package ticket;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/** Makes the number pad of a screen: it sits at the bottom of the activity's content. */
public class NumPadFactory {
  final Context context;

  public NumPadFactory(Context context) {
    this.context = context;
  }

  /**
   * Each call adds a new pad, so calling it twice places two pads on screen.
   */
  public TCUCNumPadView create() {
    TCUCNumPadView pad = new TCUCNumPadView(context);
    // For any other context the pad is returned unattached, and the caller must place it.
    if (context instanceof Activity) {
      ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
      // Full width, its own height, bottom gravity within the content FrameLayout.
      content.addView(pad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
    return pad;
  }
}
