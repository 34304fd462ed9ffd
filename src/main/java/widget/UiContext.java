/*
 * Gives each view its own number pad pool, built from its context.
 */
package widget;

import android.content.Context;

/** What a view reaches of its screen: the number pads it may use. */
public final class UiContext {
  public final NumPadPool numPadPool;

  public UiContext(Context context) {
    numPadPool = new NumPadPool(context);
  }
}
