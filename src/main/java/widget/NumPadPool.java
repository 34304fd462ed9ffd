/*
 * Hands out number pads to the views of one screen. obtain builds a pad through the factory and
 * links it back to this pool; release unlinks it and detaches it from its parent.
 */
package widget;

import android.content.Context;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import ticket.NumPadFactory;

/** Hands out the number pads of a screen (made by its NumPadFactory); release gives one back. */
public final class NumPadPool {
  private final NumPadFactory factory;

  public NumPadPool(Context context) {
    factory = new NumPadFactory(context);
  }

  public TCUCNumPadView obtain() {
    // A new pad is made on every call; released pads are not kept for later use.
    TCUCNumPadView pad = factory.create();
    pad.pool = this;
    return pad;
  }

  /** Takes the pad back off the screen. */
  public void release(TCUCNumPadView pad) {
    pad.pool = null;
    if (pad.getParent() instanceof ViewGroup) {
      ((ViewGroup) pad.getParent()).removeView(pad);
    }
  }
}
