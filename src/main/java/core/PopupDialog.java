/*
 * A PopupWindow made focusable and outside-touchable, sized in dp through the shared settings and
 * shown under an anchor view.
 */
package core;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import util.ResourceUtil;

/** A popup shown under an anchor view. */
public class PopupDialog extends PopupWindow {
  public PopupDialog(Context context) {
    super(context);
    setFocusable(true);
    setOutsideTouchable(true);
  }

  /** Sets the size in dp. */
  public void setSize(int width, int height) {
    // Converted through AppSettings.scale: 200 dp at density 2 becomes 400 px.
    setWidth(ResourceUtil.settings.scale(width));
    setHeight(ResourceUtil.settings.scale(height));
  }

  /** Shows the content (or the one set before) under the anchor, once the anchor is on screen. */
  public void show(View anchor, View content) {
    if (content != null) setContentView(content);
    // Nothing is shown when the anchor is null or has no window token yet, or when no content has
    // ever been set; the call then does nothing.
    if (anchor != null && anchor.getWindowToken() != null && getContentView() != null) showAsDropDown(anchor);
  }
}
