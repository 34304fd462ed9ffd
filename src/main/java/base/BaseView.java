/*
 * Abstract FrameLayout base for compound views. Subclasses implement refresh to redraw their data,
 * and compactMode is a public flag they can read.
 */
package base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of the workspace's compound views: compact mode and a refresh of the shown data. */
public abstract class BaseView extends FrameLayout {
  public boolean compactMode;

  public BaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public abstract void refresh();
}
