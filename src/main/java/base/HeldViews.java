/*
 * Plain holder of three view references; nothing here fills or reads them.
 */
package base;

import android.view.View;

/** Holds views: a page's root, or two buttons. */
public final class HeldViews {
  public View root;
  public View firstButton;
  public View secondButton;
}
