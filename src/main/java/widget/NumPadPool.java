package widget;

import android.content.Context;

import com.taltelin.mobilecore.mxuicore.RootMXViewCtrl;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import host.ActivityHost;

/** Hands out a number pad: the root screen's while it is free, else a new one; release gives it back. */
public final class NumPadPool {
  private final Context context;

  public NumPadPool(Context context) {
    this.context = context;
  }

  public TCUCNumPadView obtain() {
    TCUCNumPadView pad = null;
    if (ActivityHost.current != null && ActivityHost.current.activity instanceof RootMXViewCtrl) {
      pad = (TCUCNumPadView) ((RootMXViewCtrl) ActivityHost.current.activity).viewHolder.numPadView;
    }
    if (pad == null || pad.pool != null) {
      pad = new TCUCNumPadView(context, null);
    }
    pad.pool = this;
    return pad;
  }

  public void release(TCUCNumPadView pad) {
    pad.pool = null;
  }
}
