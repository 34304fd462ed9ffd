/*
 * Holds the page's footer view in a Refs object, null until assigned.
 */
package footer;

import android.widget.TextView;

/** A page with a footer text. */
public class FooterHost {
  public final Refs refs = new Refs();

  public static final class Refs {
    public TextView footer;
  }
}
