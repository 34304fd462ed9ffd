/*
 * Holds a progress dialog and, in refs, its progress view; both start null.
 */
package app.info;

import android.app.Dialog;
import android.view.View;

/** A page showing a progress dialog. */
public class ProgressDialogHost {
  public final Refs refs = new Refs();
  public Dialog dialog;

  public static final class Refs {
    public View progressView;
  }
}
