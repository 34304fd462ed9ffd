/*
 * Groups the root screen's view references; each stays null until the screen assigns it.
 */
package holders;

import android.view.View;
import android.widget.FrameLayout;

/** The root screen's views: page container, menu, status bar and number pad. */
public final class ViewSet {
  public FrameLayout navContainer;
  public View menuView;
  public View statusView;
  public View numPadView;
}
