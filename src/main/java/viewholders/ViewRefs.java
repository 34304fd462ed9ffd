/*
 * Holds the views a page looks up in its layout as public fields; each stays null until the page
 * assigns it.
 */
package viewholders;

import android.view.View;

/** The views a page looks up in its layout, kept for later updates. */
public final class ViewRefs {
  public View rootView;
  public View titleLabel;
  public View searchButton;
  public View iconView;
  public View topView;
  public View topMenuView;
  public View selectView;
  public View navView;

  /** owner is the page the views belong to; the holder keeps only the views. */
  public ViewRefs(Object owner) {
  }
}
