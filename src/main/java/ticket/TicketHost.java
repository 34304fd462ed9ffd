/*
 * A ticket page that holds an input hint view.
 */
package ticket;

import android.view.View;

/** A ticket page with an input hint. */
public class TicketHost {
  public final Refs refs = new Refs();

  public static final class Refs {
    public View hintView;
  }
}
