/*
 * Each instance creates its own spread table and a number pad factory bound to the given context.
 */
package core;

import android.content.Context;

import market.SpreadTable;
import ticket.NumPadFactory;

/** Services the order tickets use: the spread table and the number pad. */
public class AppServices {
  public final SpreadTable spreadTable = new SpreadTable();
  public final NumPadFactory numPadFactory;

  public AppServices(Context context) {
    numPadFactory = new NumPadFactory(context);
  }
}
