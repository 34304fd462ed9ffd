/*
 * Holds a page toolbar's state flags and its labels.
 */
package toolbar;

/** A page toolbar: its breadcrumb and previous labels (hidden with hideLabels) and a pending flag. */
public class ToolbarHost {
  public boolean hideLabels;
  public boolean pending;
  /**
   * Final, so the labels holder always exists, though its views may be null.
   */
  public final ToolbarLabels labelHolder = new ToolbarLabels();
}
