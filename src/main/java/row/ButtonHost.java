/*
 * Holds one row's button reference inside a nested Refs object.
 */
package row;

import android.widget.Button;

/** A row with one button. */
public class ButtonHost {
  public final Refs refs = new Refs();

  public static final class Refs {
    public Button button;
  }
}
