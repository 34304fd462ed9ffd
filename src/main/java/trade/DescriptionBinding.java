/*
 * Holds the value text of a description or detail row.
 */
package trade;

import android.widget.TextView;

/** The value text of a description or detail row. */
public final class DescriptionBinding {
  public TextView valueText;
}
