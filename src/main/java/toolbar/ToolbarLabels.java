/*
 * The toolbar's label views; each may stay null.
 */
package toolbar;

import android.view.View;

/** Holds a toolbar's labels: the breadcrumbs and the previous page. */
public final class ToolbarLabels {
  public View breadcrumbs;
  public View previous;
}
